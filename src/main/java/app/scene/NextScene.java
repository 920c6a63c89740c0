package app.scene;

/**
 * The screens GameManager can switch to.
 */
public enum NextScene {
	APP_NEXT_OPEN,
	APP_NEXT_TITLE,
	APP_NEXT_MENU,
	APP_NEXT_GAME
}
