/*
 * Pause menu choices that MenuItem.execute maps to scene requests or process exit.
 */
package app.pause;

public enum MenuAction {
    RESUME_GAME,
    RESTART_GAME,
    RETURN_TO_TITLE,
    RETURN_TO_MENU,
    EXIT_GAME,
    NONE
}
