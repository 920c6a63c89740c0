package app.skill;

import app.actor.Player;
import game.bullet.Bullet;

/**
 * Represents an electric lightning‑like bullet action.
 * The bullet waits, moves upward, moves horizontally until it is above the player,
 * then falls downward.
 * All speed and timing parameters can be set from outside.
 */

public class BulletActElectric extends BulletActBase {

    // Public configuration fields

    /**
     * Delay time before lightning begins moving upward (ms).
     */
    public long upDelay = 50;

    /**
     * Whether the lightning moves right after vertical movement.
     * If false, it moves left.
     */
    public boolean moveRight = true;

    /**
     * Movement speed used for both vertical and horizontal movement.
     */
    public float speed = 0.21f;

    /**
     * Maximum height the bullet travels upward before moving horizontally.
     */
    public float upHeight = 7.0f;

    // Internal state variables

    /**
     * Current state of the lightning behavior.
     */
    protected BulletActElectricState state = BulletActElectricState.Start;

    /**
     * Tracks remaining vertical movement during the UpMove state.
     * Reused as horizontal speed during the HorizontalMove state.
     */
    protected float verticalOffset = 0.0f;

    // Constructor

    public BulletActElectric(Bullet bullet) {
        super(bullet);
    }

    // Copy settings from another BulletActElectric
    
    @Override
    public void copyFrom(BulletActBase other) {
        super.copyFrom(other);
        // The cast throws ClassCastException unless other is a BulletActElectric.
        BulletActElectric otherElectric = (BulletActElectric) other;
        
        copyElectricSettings(otherElectric);
    }

    /**
     * Hook for copying electric-specific settings; currently copies nothing.
     * @param other The BulletActElectric instance to copy from.
     */
    public void copyElectricSettings(BulletActElectric other) {
    }
    
    @Override
    public void step() {
        if(state == BulletActElectricState.Start) {
            // Initial establishment
            onStart();
        }
        else if(state == BulletActElectricState.UpMove) {
            // Moving upward
            moveUp();
        }
        else if(state == BulletActElectricState.HorizontalMove) {
            // Moving horizontally until above the player
            moveHorizontal();
        }
        else if(state == BulletActElectricState.Fall) {
            // Falling downward
            fall();
        }
    }

    @Override
    public void reset() {
        super.reset();

        state = BulletActElectricState.Start;

        verticalOffset = 0;
    }

    @Override
    public String getActType() { return "BulletActElectric"; }

    /** Waits for the initial delay before moving upward. */
    protected void onStart() {
        if(timer >= upDelay) {
            state = BulletActElectricState.UpMove;
            timer = 0;
            // Rise distance is counted down from upHeight rather than measured from the start
            // position.
            verticalOffset = upHeight;
        }
    }

    /** Moves the lightning upward until reaching upHeight. */
    protected void moveUp() {
        bullet.getPosition().addY(speed);
        // The last step can overshoot. With upHeight 7 and speed 0.21 it takes 34 steps, so the
        // bullet rises 7.14.
        verticalOffset -= speed;

        if(verticalOffset <= 0) {
            timer = 0;
            state = BulletActElectricState.HorizontalMove;

            if(moveRight) {
                // The same field now holds the signed horizontal step per frame.
                verticalOffset = speed;
            }
            else {
                verticalOffset = -speed;
            }
        }
    }

    /** Moves horizontally.
     *  When horizontal distance to the player is small enough, begin falling.
     */
    protected void moveHorizontal() {
        bullet.getPosition().addX(verticalOffset);

        // The window is 1.0 wide. While speed stays below 1.0, an approaching bullet cannot step
        // over the player's X.
        if( Math.abs(bullet.getPosition().getX() - Player.instance.getPosition().getX()) < 0.5f) {
            state = BulletActElectricState.Fall;
            timer = 0;
        }
    }

    /** Moves the lightning downward. */
    protected void fall() {
        // Fall has no following state; the bullet keeps moving down on every step.
        bullet.getPosition().addY(-speed);
    }
}
