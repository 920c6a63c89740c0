package app.skill;

import app.audio.SoundManager;
import app.stage.StageProgress;
import game.bullet.Bullet;

/**
 * Represents a bullet action that rotates, then falls until it reaches the ground, and finally ends.
 * Parameters are public and configurable.
 */


public class BulletActDrop extends BulletActBase {

    // Public configuration fields

    /**
     * Duration of the end state (ms).
     */
    public long endDuration = 700;

    /**
     * Rotation speed of the bullet during the Rotation state.
     */
    public float rotateSpeed = 12.0f;

    /**
     * Gravity acceleration factor during fall.
     */
    public float gravityFactor = 1.06f;

    /**
     * Initial vertical fall speed.
     */
    public float initialFallSpeed = -0.04f;

    /**
     * Duration of the rotation state before falling (ms).
     */
    public long rotateDuration = 700;

    // Internal state variables

    /**
     * Current state of the drop behavior.
     */
    protected BulletActDropState state = BulletActDropState.Start;

    /**
     * Flag indicating first frame of a state.
     */
    protected boolean firstFrame = true;

    /**
     * Current vertical speed.
     */
    protected float speed = 0;

    /**
     * Ground offset used for collision detection.
     */
    protected float groundOffset;

    // Constructor

    public BulletActDrop(Bullet bullet) {
        super(bullet);
    }

    // Copy settings from another BulletActDrop

    public void copyFrom(BulletActBase other) {
        super.copyFrom(other);
        // The cast throws ClassCastException unless other is a BulletActDrop.
        BulletActDrop otherDrop = (BulletActDrop) other;

        copyDropSettings(otherDrop);
    }

    /**
     * Copies all drop-related configuration fields from another BulletActDrop.
     * @param other The BulletActDrop instance to copy settings from.
     */
    public void copyDropSettings(BulletActDrop other) {
        endDuration = other.endDuration;
        rotateSpeed = other.rotateSpeed;
        gravityFactor = other.gravityFactor;
        initialFallSpeed = other.initialFallSpeed;
        rotateDuration = other.rotateDuration;
    }

    @Override
    public void step() {
        if(state == BulletActDropState.Start) {
            onStart();
        }
        else if(state == BulletActDropState.Rotation) {
            rotate();
        }
        else if(state == BulletActDropState.Fall) {
            fall();
        }
        else if(state == BulletActDropState.End) {
            end();
        }
    }

    @Override
    public void reset() {
        super.reset();

        state = BulletActDropState.Start;

        firstFrame = true;

        speed = 0;
    }

    @Override
    public String getActType() { return "BulletActDrop"; }

    /**
     * Called at the start of the drop lifecycle.
     */
    protected void onStart() {
        // Start lasts one step. The timer is zeroed so rotateDuration counts from here.
        state = BulletActDropState.Rotation;
        timer = 0;
        firstFrame = true;
    }

    /**
     * Rotates the bullet for rotateDuration milliseconds, then starts falling.
     */
    protected void rotate() {
        if(timer >= rotateDuration) {
            state = BulletActDropState.Fall;
            timer = 0;
            firstFrame = true;
            // Falling always begins at a fixed 180 degrees, wherever the spin stopped.
            bullet.setAngle(180.0f);
        }
        else {
            float angle = bullet.getAngle() + rotateSpeed;

            // This keeps the angle between 0 and 360: 354 + 12 = 366 wraps to 6.
            if (angle >= 360.0)
                angle = angle % 360;
            else if (angle <= 0.0f)
                angle = angle + 360.0f;

            bullet.setAngle(angle);
        }
    }

    /**
     * Falls the bullet until it hits the ground.
     * Applies gravity and switches to the end state when the ground is reached.
     */
    protected void fall() {
        // firstFrame makes the ground height and starting speed be read once per fall.
        if(firstFrame) {
            // Get ground offset once
            groundOffset = StageProgress.instance.getViewMinY();
            firstFrame = false;
            // Speed is negative and is multiplied by gravityFactor each frame, so the drop grows
            // geometrically: -0.04, -0.0424, -0.0449.
            speed = initialFallSpeed;
        }

        // Apply downward velocity
        bullet.getPosition().addY(speed);

        // Apply gravity acceleration
        speed *= gravityFactor;

        // Check collision with ground
        if(bullet.getPosition().getY() - bullet.getScale().getY() < groundOffset) {
            // The test subtracts scale Y and the snap adds it back, so the bullet rests at
            // groundOffset plus that value.
            firstFrame = true;

            // Transition to end state
            state = BulletActDropState.End;

            // Snap to ground
            bullet.getPosition().setY(groundOffset + bullet.getScale().getY());

            // Disable collision
            bullet.collidable = false;

            // End counts endDuration from the landing frame.
            timer = 0;

            // Play landing sound
            SoundManager.getInstance().playSound("PlayerGround", 0.5f);
        }
    }

    /**
     * Removes the bullet once endDuration has passed after landing.
     */
    protected void end() {
        // The bullet stays in place and non-collidable until it is removed.
        if(timer >= endDuration) {
            bullet.alive = false;
        }
    }
}
