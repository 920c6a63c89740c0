package app.skill;

/**
 * States run once each in declaration order, and End removes the bullet.
 */
public enum BulletActDropState {

    /**
     * Initial state before the bullet begins dropping.
     */
    Start,

    /**
     * Rotating state before falling.
     */
    Rotation,

    /**
     * Falling state until the bullet reaches the ground.
     */
    Fall,

    /**
     * End state after landing.
     */
    End
}
