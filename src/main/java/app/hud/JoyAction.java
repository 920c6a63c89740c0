/*
 * Actions an on-screen button can send; NONE sends nothing.
 */
package app.hud;

public enum JoyAction {
    LEFT,
    RIGHT,
    OK,
    CANCEL,
    ATTACK,
    JUMP,
    NONE
}
