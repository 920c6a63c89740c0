package app.skill;

import app.audio.SoundManager;
import app.effect.EffectData;
import game.bullet.Bullet;
import manager.EffectPool;

/**
 * The lifecycle runs Start, then DrawTip while the warning effect shows, then Bomb. Bomb repeats
 * growth cycles until the bullet dies. Durations are compared against the inherited timer in
 * milliseconds.
 */
public class BulletActBomb extends BulletActBase {

    // Public configuration fields

    /**
     * Whether to display a visual indicator before the bomb explodes.
     */
    public boolean showTip = true;

    /**
     * Duration of the tip animation before the bomb explodes (ms).
     */
    public long tipDuration = 800; // ms

    /**
     * Name of the effect used for the warning tip before bomb explosion.
     */
    public String tipEffectName = "effect_tip_circle";

    /**
     * Initial scale of the bomb.
     */
    public float baseScale = 0.8f;

    /**
     * Additional scale growth during explosion.
     */
    public float scaleGrowth = 0.46f;

    /**
     * Duration of a single explosion cycle (ms).
     */
    public long bombDuration = 80; // ms

    /**
     * Number of larger explosions before the bomb disappears.
     */
    public int maxExplosions = 6;

    // Internal state variables

    /**
     * Current state of the bomb lifecycle.
     */
    protected BulletActBombState state = BulletActBombState.Start;

    /**
     * Tip effect object (visual indicator before explosion).
     */
    protected EffectData tipEffect = null;

    /**
     * Counter of explosions already executed.
     */
    protected int explosionCount = 0;

    // Constructor

    public BulletActBomb(Bullet bullet) {
        super(bullet);
    }

    // Copy settings from another BulletActBomb

    public void copyFrom(BulletActBase other) {
        super.copyFrom(other);
        // The cast throws ClassCastException unless other is a BulletActBomb.
        BulletActBomb otherBomb = (BulletActBomb) other;

        copyBombSettings(otherBomb);
    }

    /**
     * Copies the bomb-related configuration fields from another BulletActBomb.
     * @param other The BulletActBomb instance to copy from.
     */
    public void copyBombSettings(BulletActBomb other) {
        showTip = other.showTip;
        tipDuration = other.tipDuration;
        tipEffectName = other.tipEffectName;
        baseScale = other.baseScale;
        scaleGrowth = other.scaleGrowth;
        bombDuration = other.bombDuration;
        maxExplosions = other.maxExplosions;
    }

    @Override
    public void step() {
        switch (state) {
            case Start:
                onStart();
                break;

            case DrawTip:
                drawTip();
                break;

            case Bomb:
                explode();
                break;
        }
    }

    /**
     * Resets the bomb to its initial state.
     * Clears explosion count, resets tip effect, and restores state.
     */
    @Override
    public void reset() {
        super.reset();

        state = BulletActBombState.Start;

        if(tipEffect != null) {
            tipEffect.active = false;
            tipEffect = null;
        }

        explosionCount = 0;
    }

    @Override
    public String getActType() { return "BulletActBomb"; }

    /**
     * Called at the start of the bomb lifecycle.
     */
    protected void onStart() {
        // Hits no longer remove the bullet, so it persists through every explosion cycle.
        bullet.dieOnHit = false;

        timer = 0;

        bullet.collidable = true;

        // With the default baseScale 0.8 this gives radius 0.64, the same value explode sets at p
        // = 0.
        bullet.radius = 0.8f * baseScale;

        if(showTip) {
            state = BulletActBombState.DrawTip;

            // Spawn tip effect
            tipEffect = EffectPool.instance.cloneNamed(tipEffectName, false);

            // Without a pooled tip effect the bomb skips the warning and explodes at once, staying
            // visible and collidable.
            if(tipEffect == null) {
                state = BulletActBombState.Bomb;
            }
            else {
                bullet.visible = false;
                bullet.collidable = false;

                tipEffect.getPosition().set(bullet.getPosition());
                // The tip is drawn at the full-grown size plus 0.15: 0.8 + 0.46 + 0.15 = 1.41 by
                // default.
                tipEffect.getScale().setXY(baseScale + scaleGrowth + 0.15f, baseScale + scaleGrowth + 0.15f);
            }
        }
        else {
            state = BulletActBombState.Bomb;
        }
    }

    /**
     * Called while the tip effect is visible, waiting before explosion.
     */
    protected void drawTip() {
        if(timer >= tipDuration) {
            // Zeroing the timer makes the first growth cycle start at p = 0.
            timer = 0;
            state = BulletActBombState.Bomb;

            SoundManager.getInstance().playSound("Bomb", 0.8f);

            if (tipEffect != null) {
                tipEffect.active = false;
                tipEffect = null;
            }

            bullet.collidable = true;
            bullet.visible = true;
        }
    }

    /**
     * Explodes the bomb by scaling it up over time.
     */
    protected void explode() {
        // bombDuration must be positive. Example: timer 40 of 80 gives progress 0.5 and scale 0.8 +
        // 0.5 * 0.46 = 1.03.
        float progress = (float)timer / (float)bombDuration;
        float scale = baseScale + progress * scaleGrowth;

        bullet.getScale().setXY(scale, scale);
        bullet.setSizeScale( scale / (1.2f + scaleGrowth));
        bullet.radius = scale * 0.8f;

        // On the frame the timer passes bombDuration, p is already above 1 when scale is applied,
        // before the timer resets.
        if(timer >= bombDuration) {
            explosionCount++;
            timer = 0;

            // The comparison is strict, so with maxExplosions 6 the bullet dies when the seventh
            // cycle ends.
            if(explosionCount > maxExplosions) {
                bullet.alive = false;
            }
        }
    }
}
