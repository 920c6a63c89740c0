package app.skill;

/**
 * Internal state machine for BulletActLanaKnife.
 */
public enum BulletActLanaKnifeState {

    /**
     * Initial state; plays the cast effect.
     */
    Start,

    /**
     *The lana knife rotates
     */
    Rotation,

    /**
     * LockPlayer state.
     */
    LockPlayer,

    /**
     * Fire bullet
     */
    Fire
}
