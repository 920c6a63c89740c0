package app.actor;

/** 碰撞类型 */
public enum ContactType {
	/** 碰撞范围 */
	RANGE,
	/** 碰撞角色 */
	CHARACTER,
	/** 无碰撞 */
	NONE
}
