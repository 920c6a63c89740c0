package app.skill;

/**
 * Internal state machine for BulletActElectric.
 */

public enum BulletActElectricState {

    /**
     * Initial state before the lightning begins moving upward.
     */
    Start,

    /**
     * Vertical upward movement state.
     */
    UpMove,

    /**
     * Horizontal movement state.
     */
    HorizontalMove,

    /**
     * Falling state after horizontal movement is complete.
     */
    Fall
}
