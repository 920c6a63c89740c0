/*
 * States of PauseMenu; PAUSE_NONE is the initial state and keeps update idle.
 */
package app.pause;

public enum PauseState {
    PAUSE_START,
    PAUSE_WAIT_CHOOSE,
    PAUSE_CHOOSE_ACTION,
    PAUSE_END_TO_ACTION,
    PAUSE_NONE;
}
