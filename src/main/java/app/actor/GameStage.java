package app.actor;

//角色游戏状态
public enum GameStage {
	/** 游戏开始 */
	BEGINNING,
	/** 可操作状态 */
	GAMING,
	/** 游戏剧情状态 */
	STORY,
	/** 受伤状态 */
	HURT,
	/** 不可移动剧情 */
	STORY_NO_MOVE,
	/** 死亡不可移动 */
	DEAD,
	/** 死亡可移动 */
	DEAD_MOVE,
	/** 无状态 */
	NONE,
}
