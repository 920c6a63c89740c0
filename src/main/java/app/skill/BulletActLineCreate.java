package app.skill;

import app.audio.Vector3;
import game.bullet.Bullet;
import game.bullet.BulletSource;
import manager.ObjectPool;

/**
 * Bullet action that spawns a line of bullets behind the main bullet as it moves.
 * Parameters are public and can be configured externally.
 */
public class BulletActLineCreate extends BulletActBase {

    /**
     * Name of the tail bullet prefab to spawn.
     */
    public String bulletName = "Bell_Bullet3";

    /**
     * Interval between spawning tail bullets (ms).
     */
    public long createDelay = 90; // ms

    /**
     * Offset applied to the bullet’s position during the Move state.
     * Controls the direction and speed of movement.
     */
    public Vector3 offset = new Vector3(0.07f, 0.0f, 0.0f);

    /**
     * Random spread range for tail bullet spawning.
     */
    public float spread = 0.8f;

    /**
     * Whether the bullet grows in scale as the line progresses.
     */
    public boolean growScale = false;

    /**
     * Current state of the line behavior.
     */
    protected BulletActLineCreateState state = BulletActLineCreateState.Move;

    public BulletActLineCreate(Bullet bullet) {
        super(bullet);
    }

    // Copy settings from another BulletActLineCreate

    /**
     * Copies settings from another BulletActLineCreate instance.
     * @param other The source BulletActLineCreate instance.
     */
    public void copyFrom(BulletActBase other) {
        super.copyFrom(other);
        // The cast throws ClassCastException unless other is a BulletActLineCreate.
        BulletActLineCreate otherLine = (BulletActLineCreate) other;

        copyCreateSettings(otherLine);
    }

    /**
     * Copies line-spawn-related configuration fields from another BulletActLineCreate.
     * @param other The source BulletActLineCreate instance.
     */
    public void copyCreateSettings(BulletActLineCreate other) {
        bulletName = other.bulletName;
        createDelay = other.createDelay;
        offset.set(other.offset);
        spread = other.spread;
        growScale = other.growScale;
    }

    @Override
    public void step() {
        switch (state) {
            case Start:
                onStart();
                break;

            case WaitAndLight:
                onWaitAndLight();
                break;

            case Move:
                // Move is the field's initial value, so a fresh instance starts moving and
                // spawning on its first step.
                onMove();
                break;
        }
    }

    @Override
    public void reset() {
        super.reset();
        state = BulletActLineCreateState.Start;
    }

    @Override
    public String getActType() { return "BulletActLineCreate"; }

    /**
     * Entered after a reset; the next step moves again.
     */
    protected void onStart() {
        state = BulletActLineCreateState.Move;
    }

    /**
     * Waiting state (currently unused).
     */
    protected void onWaitAndLight() {

    }

    /**
     * Moves the bullet and spawns tail bullets at fixed intervals.
     * Position is advanced by `offset` each frame, and scale may increase over time.
     */
    protected void onMove() {
        // Advance position by offset
        bullet.position.add(offset);

        // The timer is zeroed only after a spawn. With createDelay 90, tail bullets appear on the
        // first step at or after each 90 ms.
        if(timer >= createDelay) {
            createBullet();
            timer = 0;
        }

        // Scale ramps from 0.5 toward 0.8 over each interval and drops back on the spawn frame:
        // timer 45 of 90 gives 0.65.
        if(growScale) {
            // Grow bullet size as the line progresses
            bullet.setSizeScale(0.5f + 0.3f * (timer / (float)createDelay));
        }
    }

    /**
     * Spawns a tail bullet at the current position with optional random spread.
     */
    protected void createBullet() {
        // A null from the pool skips the spawn, but the interval timer still resets.
        Bullet obj = ObjectPool.instance.cloneNamed(bulletName);

        if(obj != null) {
            // Tail bullets are marked as coming from an enemy.
            obj.setSource(BulletSource.BULLET_FROM_ENEMY);
            obj.getPosition().set(bullet.getPosition());

            //Apply optional horizontal random offset
            float xOffset = (float)(Math.random() * spread - spread);

            // Math.random() lies in [0, 1), so the offset falls in [-spread, 0). With spread 0.8
            // it is between -0.8 and 0.
            obj.getPosition().addX(xOffset);

            //Apply optional vertical random offset
            float yOffset = (float)(Math.random() * spread - spread);

            // The same range applies vertically.
            obj.getPosition().addY(yOffset);
        }
    }
}
