package app.skill;

import app.actor.Player;
import app.audio.Vector3;
import app.effect.EffectData;
import app.effect2.EffectActTipCube;
import game.bullet.Bullet;
import java.util.ArrayList;
import manager.EffectPool;

/**
 * Warning line bullet behavior.
 * Shows a visual warning line before a line bullet starts moving.
 * Parameters are public and can be adjusted externally.
 */


public class BulletActLineMark extends BulletActBase {

    // Public configuration fields

    /**
     * Delay time before the warning line locks toward the player (ms).
     */
    public long startDelay = 120; // ms

    /**
     * Movement speed of the line bullet.
     */
    public float lineSpeed = 0.11f;

    /**
     * Scale setting for the warning line indicators (not used by this action).
     */
    public float lineScale = 1.4f;

    /**
     * Spacing between warning line segments.
     */
    public float spacing = 1.2f;

    /**
     * Number of warning indicators to spawn.
     */
    public int lineCount = 5;

    /**
     * If true, the line tracks and locks toward the player.
     */
    public boolean followPlayer = false;

    /**
     * Time in the Move state after which the warning indicators are removed (ms).
     */
    public long moveTimeout = 150; // ms

    /**
     * Initial angle for the line bullet movement in degrees.
     * Overwritten when followPlayer = true.
     */
    public float angle = 270f;

    // Internal state variables

    /**
     * Current state machine state for this behavior.
     */
    protected BulletActLineMarkState state = BulletActLineMarkState.Start;

    /**
     * Flag indicating the first frame of a new state.
     */
    protected boolean firstFrame = true;

    /**
     * Number of warning indicators set at start.
     */
    protected int remainingMarkers = 0;

    /**
     * Starting position of the warning line.
     */
    protected Vector3 origin = new Vector3();

    /**
     * Movement direction of the line bullet.
     */
    protected Vector3 direction = new Vector3();

    /**
     * Stores warning indicator effects.
     */
    ArrayList markers = new ArrayList();

    // Constructor

    public BulletActLineMark(Bullet bullet) {
        super(bullet);
    }

    // Copy settings from another BulletActLineMark

    @Override
    public void copyFrom(BulletActBase other) {
        super.copyFrom(other);
        // The cast throws ClassCastException unless other is a BulletActLineMark.
        BulletActLineMark otherLine = (BulletActLineMark) other;

        copyLineSettings(otherLine);
    }

    /**
     * Copies the line-related configuration fields from another BulletActLineMark.
     * @param other The BulletActLineMark instance to copy from.
     */
    public void copyLineSettings(BulletActLineMark other) {
        angle = other.angle;
        startDelay = other.startDelay;
        lineSpeed = other.lineSpeed;
        lineCount = other.lineCount;
        followPlayer = other.followPlayer;
        spacing = other.spacing;
        moveTimeout = other.moveTimeout;
    }

    /**
     * Executes the state machine for warning line behavior.
     */
    @Override
    public void step() {
        switch(state) {
            case Start:
                // Spawn warning line indicator effects
                onStart();
                break;

            case LockToPlayer:
                // Keep the warning line locked onto the player
                onLockToPlayer();
                break;

            case Move:
                // Move the actual line bullet
                onMove();
                break;
        }
    }

    /**
     * Cleans up warning indicator effects when stopped.
     */
    @Override
    public void onStop() {
        // Any indicators still held are deactivated, so stopping mid-warning leaves none on
        // screen.
        for(int i = 0; i < markers.size(); ++i) {
            ((EffectData)markers.get(i)).active = false;
        }

        markers.clear();
    }

    @Override
    public void reset() {
        super.reset();

        state = BulletActLineMarkState.Start;

        firstFrame = true;

        remainingMarkers = 0;
    }

    @Override
    public String getActType() { return "BulletActLineMark"; }

    /**
     * Calculates the angle between the laser bullet and the Player.
     *
     * Steps performed:
     * 1. Get the Player instance's current position.
     * 2. Get the laser's current position.
     * 3. Calculate the offset (deltaX, deltaY) between player and bullet.
     * 4. Use Math.atan2() to compute the angle in radians, then convert to degrees.
     *
     * @return The angle in degrees from the laser bullet to the Player.
     */
    protected float getAngleToPlayer() {

        // Get the Player instance's current position
        Vector3 playerPos = Player.instance.getPosition();

        // Get the laser's current position
        Vector3 bulletPos = bullet.getPosition();

        // Calculate the offset between player and bullet
        float deltaX = playerPos.getX() - bulletPos.getX();

        float deltaY = playerPos.getY() - bulletPos.getY();

        // Use Math.atan2() for stable & direction-aware angle calculation
        double angleRadians = Math.atan2(deltaY, deltaX);

        // Convert from radians to degrees
        float angleDegrees = (float) Math.toDegrees(angleRadians);

        // Return calculated angle in degrees
        return angleDegrees;
    }

    /**
     * Spawns warning line indicator effects at the start.
     */
    protected void onStart() {
        if(firstFrame) {
            // Initialize warning indicators once at the start
            if(followPlayer) {
                // The aim is taken from the bullet's position at spawn; otherwise the configured
                // angle is used.
                angle = getAngleToPlayer();
            }

            origin.set(bullet.getPosition());

            firstFrame = false;

            bullet.collidable = false;

            // Compute directional unit vector
            direction.setX((float)Math.cos(Math.toRadians(angle)));
            // Cos and sin give a unit vector, so spacing and lineSpeed act as distances along the
            // line.
            direction.setY((float)Math.sin(Math.toRadians(angle)));

            // Spawn warning line indicator effects
            for(int i = 0; i < lineCount; ++i) {
                EffectData effect = EffectPool.instance.cloneNamed("effect_tip_cube_angle", false);

                if(effect != null) {
                    effect.getPosition().set(origin);
                    // Indicators sit at origin plus i * spacing. With 5 indicators and spacing 1.2
                    // they span 0 to 4.8 units.
                    effect.getPosition().addScaled(direction, spacing * (float)i);
                    markers.add(effect);
                }
            }

            // Make the last indicator slightly larger
            if(!markers.isEmpty())
                ((EffectData)markers.get(markers.size() - 1)).getScale().scale(2.3f);
            remainingMarkers = lineCount;

            bullet.collidable = false;

            // Slightly smaller bullet during warning stage
            bullet.setSizeScale(0.5f);
        }

        // After startDelay, lock warning lines to player before moving
        if(timer >= startDelay) {
            // startDelay counts from the bullet's first step, including the frame that spawns the
            // indicators.
            timer = 0;
            state = BulletActLineMarkState.LockToPlayer;
            // firstFrame is reset so the next state can treat its first step separately.
            firstFrame = true;
        }
    }

    /**
     * Keeps the warning lines aimed at the player if followPlayer is set, then begins movement.
     */
    protected void onLockToPlayer() {
        // Without followPlayer, the indicators keep the direction fixed in onStart.
        if(followPlayer) {
            // Recalculate direction to keep tracking player
            angle = getAngleToPlayer();
            direction.setX((float)Math.cos(Math.toRadians(angle)));
            direction.setY((float)Math.sin(Math.toRadians(angle)));

            // Update warning line positions
            for(int i = 0; i < markers.size(); ++i) {
                ((EffectData)markers.get(i)).getPosition().set(origin);
                ((EffectData)markers.get(i)).getPosition().addScaled(direction, spacing * (float)i);
            }
        }

        // The lock phase lasts a fixed 1100 ms, regardless of startDelay or moveTimeout.
        if(timer >= 1100) {
            firstFrame = true;
            timer = 0;
            // Each marker's action is cast to EffectActTipCube below, so the pooled effect must
            // carry that action type. Markers are snapped to the final direction first, so they
            // show the path the bullet will take.
            state = BulletActLineMarkState.Move;

            // Finish warning indicator effects before transitioning
            for(int i = 0; i < markers.size(); ++i) {
                ((EffectData)markers.get(i)).getPosition().set(origin);
                ((EffectData)markers.get(i)).getPosition().addScaled(direction, spacing * (float)i);
                ((EffectActTipCube)((EffectData)markers.get(i)).getAction()).finish();
            }

            // The bullet becomes hittable only once it starts moving.
            bullet.collidable = true;

            // Restore original bullet scale
            bullet.setSizeScale(1.0f);
        }
    }

    /**
     * Moves the actual line bullet after warnings disappear.
     */
    protected void onMove() {
        // Move line bullet along its direction
        bullet.getPosition().addScaled(direction, lineSpeed);

        // firstFrame makes this cleanup run once. Markers stay visible for moveTimeout ms of
        // travel and are then removed.
        if(firstFrame && timer >= moveTimeout) {
            // Hide warnings once the timeout has passed
            for(int i = 0; i < markers.size(); ++i) {
                ((EffectData)markers.get(i)).active = false;
            }

            markers.clear();

            firstFrame = false;
        }

        // The 6.5 degree spin is visual only; direction, not angle, drives movement.
        bullet.setAngle((bullet.getAngle() + 6.5f) % 360);

        // lineSpeed changes persist. It grows 6 percent per step until 230 ms and holds from 230
        // to 250. It then shrinks 20 percent per step until 320 and stays constant after that.
        // Example: 0.11 after 10 growth steps is about 0.197.
        if(timer < 230) {
            lineSpeed *= 1.06f;
        }
        else if(timer > 250 && timer < 320) {
            lineSpeed *= 0.8f;
        }
    }
}
