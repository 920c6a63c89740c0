package app.hud;

/**
 * Only LEFT_RIGHT_ATTACK_JUMP creates buttons. The other values give a button count of zero.
 */
public enum JoyLayout {
    LEFT_RIGHT_OK,
    LEFT_RIGHT_ATTACK_JUMP,
    NONE
}
