package app.skill;

/**
 * Internal state machine for BulletActParabola.
 * Defines the lifecycle stages of the parabola-motion behavior.
 */
public enum BulletActParabolaState {

    /**
     * Initial delay state before the parabola motion starts.
     */
    Start,

    /**
     * Main movement state including rising, falling, and collisions.
     */
    Move,

    /**
     * End state where the bullet disappears after a short duration.
     */
    End
}
