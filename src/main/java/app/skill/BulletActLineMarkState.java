package app.skill;

/**
 * Internal state machine for BulletActLineMark.
 * Controls the lifecycle of warning line behavior.
 */
public enum BulletActLineMarkState {

    /**
     * Initial state before warning line appears.
     */
    Start,

    /**
     * Drawing the line state(unused).
     */
    DrawLine,

    /**
     * Locking the line toward the Player before movement.
     */
    LockToPlayer,

    /**
     * The actual line is moving.
     */
    Move
}
