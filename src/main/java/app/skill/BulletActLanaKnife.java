package app.skill;

import app.actor.Player;
import app.audio.SoundManager;
import app.audio.Vector3;
import app.effect.EffectData;
import game.bullet.Bullet;
import manager.EffectPool;

/**
 * The knife spins for rotateDuration and then aims at the player's position at that moment. After
 * waiting lockDuration it flies in a straight line that speeds up each frame. The aim is taken
 * once and is not updated while firing.
 */
public class BulletActLanaKnife extends BulletActBase {

    // Public behavior parameters
    public long rotateDuration = 1800;
    public long lockDuration = 300;
    public float knifeSpeed = 0.12f;
    public float rotateSpeed = 10.0f;

    private int shotCount;                        // Frames counted toward the next trail effect
    private BulletActLanaKnifeState state = BulletActLanaKnifeState.Start;
    private Vector3 knifePosition = null;         // Movement vector toward the player

    public BulletActLanaKnife(Bullet bullet) {
        super(bullet);
        knifePosition = new Vector3();
    }

    // Copy settings from another BulletActLanaKnife
    @Override
    public void copyFrom(BulletActBase other) {
        super.copyFrom(other);
        // The cast throws ClassCastException unless other is a BulletActLanaKnife.
        BulletActLanaKnife otherLana = (BulletActLanaKnife) other;

        copyLanaSettings(otherLana);
    }

    /**
     * Copies the Lana Knife-related configuration fields from another BulletActLanaKnife.
     * @param other The BulletActLanaKnife instance to copy from.
     */
    public void copyLanaSettings(BulletActLanaKnife other) {
        rotateDuration = other.rotateDuration;
        lockDuration = other.lockDuration;
        knifeSpeed = other.knifeSpeed;
        rotateSpeed = other.rotateSpeed;
    }

    @Override
    public void step() {
        if (state == BulletActLanaKnifeState.Start) {
            // Start casting (play cast effect)
            startCast();
        }
        else if (state == BulletActLanaKnifeState.Rotation) {
            // Rotate, then aim at the player
            rotateAndAim();
        }
        else if (state == BulletActLanaKnifeState.LockPlayer) {
            // Lock direction and wait briefly
            waitLock();
        }
        else if (state == BulletActLanaKnifeState.Fire) {
            // Fire the bullet
            fire();
        }
    }

    @Override
    public void reset() {
        super.reset();
        shotCount = 0;
        state = BulletActLanaKnifeState.Start;
    }

    @Override
    public String getActType() { return "BulletActLanaKnife"; }

    /**
     * Calculates the angle between the Lana Knife bullet and the Player.
     *
     * Steps performed:
     * 1. Get the Player instance's current position.
     * 2. Get the Lana Knife's current position.
     * 3. Calculate the offset (deltaX, deltaY) between player and bullet.
     * 4. Use Math.atan2() to compute the angle in radians, then convert to degrees.
     *
     * @return The angle in degrees from the Lana Knife bullet to the Player.
     */
    protected float getAngleToPlayer() {

        // 1. Get the Player instance's current position
        Vector3 playerPos = Player.instance.getPosition();

        // 2. Get the Lana Knife's current position
        Vector3 bulletPos = bullet.getPosition();

        // 3. Calculate the offset between player and bullet
        float deltaX = playerPos.getX() - bulletPos.getX();

        // atan2 yields -180 to 180 degrees after conversion, with 0 pointing along +X and 90 along
        // +Y.
        float deltaY = playerPos.getY() - bulletPos.getY();

        // 4. Use Math.atan2() for stable & direction-aware angle calculation
        double angleRadians = Math.atan2(deltaY, deltaX);

        // Convert from radians to degrees
        float angleDegrees = (float) Math.toDegrees(angleRadians);

        // Return calculated angle in degrees
        return angleDegrees;

    }

    /**
     * Start casting phase - spawn effect and initialize data
     */
    protected void startCast() {

        EffectData effect = null;

        // A missing pooled effect only skips the visual; the state still advances.
        effect = EffectPool.instance.cloneNamed("effec_Cast_one_out", false);
        if(effect != null) {
            effect.getPosition().set(bullet.getPosition());
            effect.setColors(new float[] {0.639f, 0.662f, 0.823f, 1f});
            
        }

        // Zeroing here makes rotateDuration count from the cast.
        timer = 0;

        // Move to rotation state
        state = BulletActLanaKnifeState.Rotation;
    }

    /**
     * Rotate, then aim at the player.
     */
    protected void rotateAndAim() {

        // Update rotation angle
        float angle = bullet.getAngle() + rotateSpeed;

        // Wrap angle back into range
        if (angle >= 360.0) {
            // Wrap example: 355 + 10 = 365 becomes 5.
            angle = angle % 360;
        } else if (angle <= 0.0f) {
            angle = angle + 360.0f;
        }

        bullet.setAngle(angle);

        // Check if rotation duration has expired
        if (timer >= rotateDuration) {

            // Reset timer and move to LockPlayer state
            timer = 0;
            // The spin applied earlier in this frame is overwritten by the aim angle below.
            state = BulletActLanaKnifeState.LockPlayer;

            /*
             * Calculate angle from Lana Knife bullet to Player.
             * This helper method handles the full atan2 logic automatically.
             */
            float angleDegrees = getAngleToPlayer();

            // Set bullet sprite rotation to face the player (mathematical angle offset by 90°)
            bullet.setAngle(angleDegrees - 90.0f);

            // Calculate directional movement vector based on angleDegrees
            float vx = knifeSpeed * (float) Math.cos(Math.toRadians(angleDegrees));
            // The vector's length equals knifeSpeed. Aiming at 90 degrees gives about (0, 0.12).
            float vy = knifeSpeed * (float) Math.sin(Math.toRadians(angleDegrees));

            // Cache the calculated movement vector for use in the Fire state
            knifePosition.setXYZ(vx, vy, 0);

            // Spawn visual "cast" effect at bullet position
            EffectData effect = EffectPool.instance.cloneNamed("effec_Cast_red", false);

            if (effect != null) {
                effect.getPosition().set(bullet.getPosition());
                effect.setColors(new float[]{0.639f, 0.662f, 0.823f, 1f});
            }

            // Play aiming sound effect
            SoundManager.getInstance().playSound("Speed");

            // Reset timer again to measure LockPlayer state duration
            timer = 0;

            // Move on to Fire state after short aiming/lock delay
            state = BulletActLanaKnifeState.LockPlayer;
        }
    }

    /**
     * Wait in the locked state for lockDuration.
     */
    protected void waitLock() {
        // lockDuration counts from the timer zeroed in rotateAndAim.
        if(timer >= lockDuration) {
            timer = 0;
            state = BulletActLanaKnifeState.Fire;
        }
    }

    /** Move the bullet and spawn a trail effect every few frames. */
    protected void fire() {
        // Update bullet position
        bullet.getPosition().add(knifePosition);

        // Growth compounds at 0.4 percent per frame, so after 100 frames the step is about 1.49
        // times knifeSpeed.
        knifePosition.scale(1.004f);

        shotCount++;

        // Spawn trail effect at specific frame intervals
        if(shotCount > 2) {
            // Counts go 1, 2, 3, and then 3 % 2 resets to 1. After the first effect on frame
            // three, a trail effect spawns every second frame.
            shotCount %= 2;

            EffectData effect = null;

            effect = EffectPool.instance.cloneNamed("effect_line_square", false);
            if(effect != null) {
                effect.getPosition().set(bullet.getPosition());
                // Set color using float array
                effect.setColors(new float[] {1f, 1f, 1f, 1f});
                // Trail effects are fixed at a small size, independent of the knife's scale.
                effect.getScale().setXY(0.11f, 0.11f);
            }
            
        }
    }
}
