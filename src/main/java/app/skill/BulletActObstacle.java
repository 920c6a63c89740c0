package app.skill;

import game.bullet.Bullet;

/**
 * Obstacle bullet behavior.
 * Displays a bullet for a limited duration and handles rotation for obstacles.
 * Parameters are public and can be configured externally.
 */

public class BulletActObstacle extends BulletActBase {

    // Public configuration fields

    /**
     * Total lifetime of the obstacle bullet (ms).
     * After this duration, the bullet will be destroyed.
     */
    public long lifeTime = 1200; // ms

    /**
     * Rotation speed of the obstacle bullet.
     * Only positive values rotate the bullet.
     */
    public float rotateSpeed = 3.0f;

    // Constructor

    public BulletActObstacle(Bullet bullet) {
        super(bullet);
    }

    // Copy settings from another BulletActObstacle

    /**
     * Copies obstacle-related configuration fields from another BulletActObstacle.
     * @param other The source BulletActBase (cast to BulletActObstacle).
     */
    public void copyFrom(BulletActBase other) {
        super.copyFrom(other);
        // The cast throws ClassCastException unless other is a BulletActObstacle.
        BulletActObstacle otherObs = (BulletActObstacle) other;

        copyObstacleSettings(otherObs);
    }

    /**
     * Copies all obstacle-specific configuration values from another instance.
     * @param other The source BulletActObstacle.
     */
    public void copyObstacleSettings(BulletActObstacle other) {
        lifeTime = other.lifeTime;
        rotateSpeed = other.rotateSpeed;
    }

    /**
     * Executes the obstacle behavior each frame.
     * Handles lifetime expiration and rotation logic.
     */
    @Override
    public void step() {
        // Destroy bullet after lifeTime expires
        if(timer > lifeTime) {
            // The comparison is strict, so with lifeTime 1200 the bullet dies on the first step
            // past 1200 ms. It still rotates on that step.
            bullet.alive = false;
        }

        // Apply rotation
        if(rotateSpeed > 0.0f) {
            // The angle wraps with %: 358 + 3 = 361 becomes 1.
            bullet.setAngle((bullet.getAngle() + rotateSpeed) % 360);
        }
        else {
            float angle = bullet.getAngle() + rotateSpeed;

            if(angle < 0.0f) {
                angle = 360.0f + angle;
            }
        }
    }

    /**
     * Called when the bullet behavior is stopped.
     */
    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Resets the bullet behavior to its initial state.
     */
    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public String getActType() { return "BulletActObstacle"; }
}
