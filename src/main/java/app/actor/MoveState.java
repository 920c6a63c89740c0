package app.actor;

/** 移动状态 */
public enum MoveState {
	/** 下落 */
	FALL,
	/** 跳跃 */
	JUMP,
	/** 站立 */
	STAND,
	/** 无移动 */
	NONE
}
