package app.skill;

/**
 * Internal state machine for BulletActBomb.
 * Controls the bomb lifecycle.
 */

public enum BulletActBombState {

    /**
     * Initial state before the bomb becomes active.
     */
    Start,

    /**
     * Displays the warning indicator before the bomb explodes.
     */
    DrawTip,

    /**
     * Bomb explosion phase.
     */
    Bomb
}
