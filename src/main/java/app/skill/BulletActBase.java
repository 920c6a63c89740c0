package app.skill;

import app.input.TouchInput;
import game.bullet.Bullet;

/**
 * Base class for bullet behaviors.
 * Manages the action timer, updates, and copying other behavior parameters
 */

public class BulletActBase {

    /**
     * Timer used for general action delays or durations.
     */
    protected long timer;

    /**
     * Reference to the bullet associated with this action.
     */
    protected Bullet bullet;

    /**
     * Constructor for BulletActBase.
     * @param bullet The bullet associated with this action.
     */
    public BulletActBase(Bullet bullet) {
        // The bullet is held for the life of the act; every subclass reads and writes its fields
        // directly.
        this.bullet = bullet;
    }

    /**
     * Update the bullet behavior.
     * Base logic increases timer
     */
    public void update() {
        // Elapsed time is added before step runs, so a state check in step already sees this
        // frame's time. Subclasses zero the timer on each transition, so each state measures from
        // its own start.
        timer += TouchInput.instance.getElapsedTime();

        step();
    }

    /**
     * Copy parameters from another BulletActBase instance.
     * @param other The BulletActBase instance to copy from.
     */
    public void copyFrom(BulletActBase other) { }

    /**
     * Define  action behavior.
     * To be implemented by subclasses.
     */
    public void step() { }

    /**
     * Called when the action is stopped.
     * Default implementation does nothing.
     */
    public void onStop() { }

    /**
     * Resets the bullet action state to its initial state.
     */
    public void reset() {
        // Only the timer is cleared here. Subclasses call this and then restore their own state.
        timer = 0;
    }

    /**
     * Return type BulletActBase class name
     * @return type name
     */
    public String getActType() { return "BulletActBase"; }
}
