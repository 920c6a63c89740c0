package app.skill;

/**
 * Internal state machine for BulletActLineCreate.
 * Controls the lifecycle of the line bullet behavior.
 */
public enum BulletActLineCreateState {

    /**
     * Initial state before movement and tail spawning begin.
     */
    Start,

    /**
     * Waiting state (currently does nothing).
     */
    WaitAndLight,

    /**
     * Active state where the bullet moves and spawns tail bullets.
     */
    Move
}
