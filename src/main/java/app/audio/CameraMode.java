package app.audio;

/**
 * CameraController.followTarget acts only on FOLLOW_PLAYER. Other modes leave the position alone.
 */
public enum CameraMode {
	STAND,
	FOLLOW_PLAYER,
	TARGET_FOLLOW,
	NONE
}
