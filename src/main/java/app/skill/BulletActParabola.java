package app.skill;

import app.stage.StageProgress;
import game.bullet.Bullet;
import manager.ObjectPool;

/**
 * Parabola-shaped bullet behavior.
 * The bullet rises, then falls back down while moving sideways, following a simple parabolic path.
 * Parameters are public and can be configured externally.
 */

public class BulletActParabola extends BulletActBase {

    // Public configuration fields

    /**
     * Delay before the parabola movement begins (ms).
     */
    public long startDelay = 100; // ms

    /**
     * Rotation speed of the bullet during movement.
     * (Values typically in degrees per frame.)
     */
    public float rotateSpeed = 10.0f;

    /**
     * Initial upward velocity when the bullet launches.
     */
    public float initialSpeed = 0.3f;

    /**
     * Gravity acceleration applied over time.
     * Bullet slows down, stops, and begins to fall back toward the ground.
     */
    public float gravity = 0.01f;

    /**
     * Horizontal movement speed.
     * Controls how far the bullet moves left or right during the parabolic motion.
     */
    public float horizontalSpeed = 0.3f;

    /**
     * Start offset setting (copied but not used by this action).
     */
    public float startOffset = 0.0f;

    // Internal state machine

    /**
     * Current state of the parabola behavior.
     */
    BulletActParabolaState state = BulletActParabolaState.Start;

    // Constructor
    public BulletActParabola(Bullet bullet) {
        super(bullet);
    }

    // Copy settings from another BulletActParabola
    @Override
    public void copyFrom(BulletActBase other) {
        super.copyFrom(other);
        // The cast throws ClassCastException unless other is a BulletActParabola.
        BulletActParabola otherPar = (BulletActParabola) other;

        copyParabolaSettings(otherPar);
    }

    /**
     * Copies all parabola-specific configuration values from another instance.
     * @param other The BulletActParabola instance to copy from.
     */
    public void copyParabolaSettings(BulletActParabola other) {
        startDelay = other.startDelay;
        rotateSpeed = other.rotateSpeed;
        initialSpeed = other.initialSpeed;
        gravity = other.gravity;
        horizontalSpeed = other.horizontalSpeed;
        startOffset = other.startOffset;
    }

    /**
     * Updates the bullet based on its current parabola state.
     * Handles start delay, parabolic motion, and the end delay.
     */
    @Override
    public void step() {
        switch(state) {
            case Start:
                onStart();
                break;

            case Move:
                onMove();
                break;

            case End:
                onEnd();
                break;
        }
    }

    /**
     * Resets state to Start.
     */
    @Override
    public void reset() {
        super.reset();

        state = BulletActParabolaState.Start;
    }

    @Override
    public String getActType() { return "BulletActParabola"; }

    /**
     * The landing height is read once at launch, so viewport changes during flight are not seen.
     */
    float targetHeight;   // Ground Y position used for detecting collision with ground
    float vy = 0;         // Vertical velocity component
    float vx = 0;         // Horizontal velocity component


    /**
     * Initializes the parabola motion once the startDelay expires.
     */
    protected void onStart() {
        // Wait for startDelay before launching
        if(timer >= startDelay) {
            timer = 0;
            state = BulletActParabolaState.Move;

            // Initialize physics variables
            vy = initialSpeed;
            // The sign of horizontalSpeed picks the edge: positive tests the right edge, zero or
            // negative tests the left.
            vx = horizontalSpeed;

            // Set landing height (bottom of viewport)
            targetHeight = StageProgress.instance.getViewMinY();

            // Slightly shrink the bullet visually
            bullet.setSizeScale(0.5f);
        }

        // Rotate bullet every frame during Start state
        float angle = bullet.getAngle() + rotateSpeed;
        // The bullet spins during the start delay as well as in flight. Wrap example: 355 + 10 =
        // 365 becomes 5.
        if (angle >= 360.0)
            angle = angle % 360;
        else if (angle <= 0.0f)
            angle = angle + 360.0f;

        bullet.setAngle(angle);
    }

    /**
     * Moves the bullet upward and then downward following a parabola.
     * Handles rising, falling, ground collision, and screen horizontal bounds.
     */
    protected void onMove() {
        // Rotate bullet each frame during movement
        float angle = bullet.getAngle() + rotateSpeed;
        if (angle >= 360.0)
            angle = angle % 360;
        else if (angle <= 0.0f)
            angle = angle + 360.0f;

        bullet.setAngle(angle);

        // Apply vertical and horizontal movement
        bullet.getPosition().addY(vy);
        // vy drops by gravity after each move. With 0.3 and 0.01 it peaks after 30 steps, about
        // 4.65 units above launch, then falls faster each step.
        bullet.getPosition().addX(vx);

        // Apply gravity to simulate slowing down and falling
        // Accumulate acceleration: gravity slows upward motion and then reverses it
        vy -= gravity;

        // Check ground collision: trigger End state when bullet touches bottom viewport
        if(bullet.getPosition().getY() - bullet.getScale().getY() < targetHeight) {
            // Switch to end state
            state = BulletActParabolaState.End;
            // End starts its 600 ms delay from this frame.
            timer = 0;

            // Clamp position to the ground before ending
            bullet.getPosition().setY(targetHeight + bullet.getScale().getY());

            // Spawn a bullet at the landing point
            Bullet obj = ObjectPool.instance.cloneNamed("Bell_Bullet3");
            // Each landing spawns one pooled bullet at the clamped position.
            obj.getPosition().set(bullet.getPosition());

            // Restore visual scale
            bullet.setSizeScale(1.0f);
        }

        // Check horizontal boundaries
        if(vx <= 0) {
            // Moving left
            if(bullet.getPosition().getX() - bullet.getScale().getX() < StageProgress.instance.getViewMinX()) {
                // Stop at left edge
                state = BulletActParabolaState.End;
                // The edge checks mirror the ground check: scale X is subtracted for the test
                // and added back for the clamp.
                timer = 0;

                // Clamp X position inside viewport
                bullet.getPosition().setX(StageProgress.instance.getViewMinX() + bullet.getScale().getX());

                // Spawn a bullet at the collision point
                Bullet obj = ObjectPool.instance.cloneNamed("Bell_Bullet3");
                obj.getPosition().set(bullet.getPosition());

                // Restore original scale
                bullet.setSizeScale(1.0f);
            }
        }
        else {
            // Moving right
            if(bullet.getPosition().getX() + bullet.getScale().getX() > StageProgress.instance.getViewMaxX()) {
                // Stop at right edge
                state = BulletActParabolaState.End;
                timer = 0;

                // Clamp X position inside viewport
                bullet.getPosition().setX(StageProgress.instance.getViewMaxX() - bullet.getScale().getX());

                // Spawn a bullet at the collision point
                Bullet obj = ObjectPool.instance.cloneNamed("Bell_Bullet3");
                obj.getPosition().set(bullet.getPosition());

                // Restore original scale
                bullet.setSizeScale(1.0f);
            }
        }
    }

    /**
     * Ends the bullet definitively after a short delay.
     */
    protected void onEnd() {
        // Remove bullet after end duration (600 ms fixed)
        if(timer > 600) {
            // In End the bullet no longer moves or spins, and it disappears on the first step
            // after 600 ms.
            bullet.alive = false;
        }
    }
}
