/*
 * Makes a boss throw bells at the player in one or more rounds, as a per-frame state machine over
 * BellThrowState. With stopWhenFar set, Start ends the action at once if the player is beyond
 * maxRange. Otherwise it waits for a landing if needed, faces the current target and enters
 * SummerReady. Each round waits in SummerReady and then Summer, spawns line-mark bullets that
 * follow the player or parabola bullets depending on bulletType, and waits betweenThrowDelay in
 * Fire. throwIndex counts rounds up to throwCount, shortens the ready wait and stacks lock bullets
 * higher.
 */
package ai.bell;

import app.audio.SoundManager;
import app.actor.Creature;
import app.actor.MoveState;
import app.actor.Player;
import app.ai.action.AiActionBase;
import game.bullet.Bullet;
import app.effect.EffectData;
import manager.EffectPool;
import manager.ObjectPool;
import manager.TargetManager;
import app.boss.setup.StageScene;
import app.skill.BulletActLineMark;
import app.skill.BulletActParabola;

public class BellThrowAction extends AiActionBase {
    /**
     * Wait in SummerReady, shortened by 20% for each earlier round: with 250, rounds wait 250,
     * 200, 150 and so on. From the sixth round on the factor is 0 or below, so the wait ends at
     * once.
     */
    public long readyDelay = 250l;
    /**
     * Wait in Summer before the round's bullets spawn.
     */
    public long throwDelay = 230l;
    /**
     * Wait in Fire after each throw, before the next round or End.
     */
    public long betweenThrowDelay = 450l;
    /**
     * End clears active only when elapsedTime is above this value, so even 0 needs elapsedTime to
     * be above 0.
     */
    public long endDelay = 0l;
    /**
     * Vertical gap between stacked lock bullets.
     */
    public float bulletSpacing = 2.1f;
    public BellBulletType bulletType = BellBulletType.LockBullet;
    /**
     * When set, Start ends the action without attacking if the player is more than maxRange away
     * horizontally.
     */
    public boolean stopWhenFar = false;
    public float maxRange = 7f;
    public long endTimeout = 700l;
    public int throwCount = 1;
    /**
     * Bullets spawned per round, for either bullet type.
     */
    public int bulletsPerThrow = 3;
    /**
     * Effect cloned at the owner and tinted with owner.tint at each cast and throw.
     */
    public String castEffect = "effec_Cast_one_out";

    protected BellThrowState state = BellThrowState.Start;
    /**
     * Set by updateFacing and read only by spawnLockBullets; parabola bullets use
     * owner.isFacingLeft instead.
     */
    protected boolean facingRight = true;
    /**
     * Rounds completed; Fire increments it before checking it against throwCount.
     */
    protected int throwIndex = 0;

    public BellThrowAction(StageScene owner) {
        super(owner);
    }

    protected void updateStart() {
        this.owner.fall();
        float distX = Math.abs(owner.getPosition().getX() - Player.instance.getPosition().getX());
        // The range test is horizontal only and runs before the fall check, so a far player ends
        // the action even while the owner is airborne.
        if (this.stopWhenFar && distX > this.maxRange) {
            this.active = false;
        } else if (this.owner.getMoveState() == MoveState.FALL) {
            this.state = BellThrowState.StartFall;
        } else {
            this.state = BellThrowState.SummerReady;
            // Facing is chosen here or in StartFall only, so later rounds keep the facing from the
            // first one.
            this.updateFacing();
            this.elapsedTime = 0l;
            // Without an animator, the cast effect and sound are skipped along with the animation.
            if (this.owner.getAnimator() != null) {
                this.owner.getAnimator().play("AttactBellThrowSummer");
                EffectData effectData = EffectPool.instance.cloneNamed(this.castEffect, false);
                effectData.getPosition().set(this.owner.getPosition());
                effectData.setColors(this.owner.tint);
                SoundManager.getInstance().playSound("PowerUp", 0.4f, 4.5f);
            }
        }
    }
    @Override
    public void copyFrom(AiActionBase source)
    {
        // Copies the base fields, then casts source to BellThrowAction; a source of any other
        // class throws ClassCastException.
        super.copyFrom(source);
        this.copyFrom((BellThrowAction) source);
    }
    /**
     * Copies tuning fields only; state and throwIndex are set by reset, and facingRight is set by
     * the next Start or StartFall.
     */
    public void copyFrom(BellThrowAction source)
    {
        this.readyDelay = source.readyDelay;
        this.throwDelay = source.throwDelay;
        this.betweenThrowDelay = source.betweenThrowDelay;
        this.endDelay = source.endDelay;
        this.bulletSpacing = source.bulletSpacing;
        this.bulletType = source.bulletType;
        this.stopWhenFar = source.stopWhenFar;
        this.maxRange = source.maxRange;
        this.endTimeout = source.endTimeout;
        this.throwCount = source.throwCount;
        this.bulletsPerThrow = source.bulletsPerThrow;
        this.castEffect = source.castEffect;
    }
    /**
     * Unlike Start, the landing path plays no PowerUp sound; it still clears elapsedTime, so
     * readyDelay counts from the landing.
     */
    protected void updateStartFall() {
        if (this.owner.getMoveState() == MoveState.STAND) {
            this.state = BellThrowState.SummerReady;
            this.elapsedTime = 0l;
            this.updateFacing();
            if (this.owner.getAnimator() != null) {
                this.owner.getAnimator().play("AttactBellThrowSummer");
                EffectData effectData = EffectPool.instance.cloneNamed(this.castEffect, false);
                effectData.getPosition().set(this.owner.getPosition());
                effectData.setColors(this.owner.tint);
            }
        }

        this.owner.updatePhysics();
    }

    protected void updateSummerReady() {
        if (this.elapsedTime >= this.readyDelay * (1.0F - this.throwIndex * 0.2F)) {
            // Neither ready animation plays without an animator, but the state still advances.
            if (this.owner.getAnimator() != null && this.bulletType == BellBulletType.LockBullet) {
                this.owner.getAnimator().play("AttackBellThrowReady");
            } else if (this.owner.getAnimator() != null && this.bulletType == BellBulletType.ParabolaBullet) {
                this.owner.getAnimator().play("AttackBellThrowReady2");
            }

            this.elapsedTime = 0l;
            this.state = BellThrowState.Summer;
        }
    }

    /**
     * Spawns the round's bullets, plays the cast effect and sound, then waits in Fire; throwIndex
     * here is the number of rounds already thrown.
     */
    protected void updateSummer() {
        if (this.elapsedTime >= this.throwDelay) {
            if (this.owner.getAnimator() != null) {
                this.owner.getAnimator().play("AttackBellThrow");
            }
            this.elapsedTime = 0l;
            this.state = BellThrowState.Fire;

            switch (bulletType) {
                case LockBullet:
                    this.spawnLockBullets();
                    break;
                case ParabolaBullet:
                    this.spawnParabolaBullets();
                    break;
            }

            EffectData effectData = EffectPool.instance.cloneNamed(this.castEffect, false);
            effectData.getPosition().set(this.owner.getPosition());
            effectData.setColors(this.owner.tint);
            SoundManager.getInstance().playSound("Speed", 0.8f, 2.2f);
        }
    }

    /**
     * Example: throwCount 3 gives rounds with throwIndex 0, 1 and 2; after the third Fire wait,
     * throwIndex becomes 3 and the action goes to End.
     */
    protected void updateFire() {
        if (this.elapsedTime >= this.betweenThrowDelay) {
            ++this.throwIndex;
            this.elapsedTime = 0l;
            if (this.throwIndex < this.throwCount) {
                if (this.owner.getAnimator() != null) {
                    this.owner.getAnimator().play("AttactBellThrowSummer");
                }
                EffectData effectData = EffectPool.instance.cloneNamed(this.castEffect, false);
                effectData.getPosition().set(this.owner.getPosition());
                effectData.setColors(this.owner.tint);
                this.state = BellThrowState.SummerReady;
            } else {
                this.state = BellThrowState.End;
                if (this.owner.getAnimator() != null) {
                    this.owner.getAnimator().play("Stand");
                }
            }
        }
    }

    protected void updateEnd() {
        if (this.elapsedTime > this.endDelay) {
            this.active = false;
        }
    }

    /**
     * With no target it faces right; a target at the same x faces left, because the test is
     * strictly greater than 0.
     */
    protected void updateFacing() {
        Creature target = TargetManager.instance.getTarget(true);
        if (target == null) {
            this.facingRight = true;
            this.owner.setFacing(true);
        } else {
            this.facingRight = target.getPosition().getX() - this.owner.getPosition().getX() > 0;
            this.owner.setFacing(this.facingRight);
        }
    }

    /**
     * Stacks the bullets 1.2 in front of the owner, starting 0.8 up and spaced by bulletSpacing,
     * with the stack starting one slot higher each round. Example: the defaults on round index 1
     * give heights 0.8 + 2.1 × 1, 2 and 3, which are 2.9, 5.0 and 7.1.
     */
    protected void spawnLockBullets() {
        for (int i = 0; i < this.bulletsPerThrow; ++i) {
            Bullet bullet = ObjectPool.instance.spawnNamed("Bell_Bullet2");
            bullet.getPosition().set(this.owner.getPosition());
            if (this.facingRight) {
                bullet.getPosition().addX(1.2f);
            } else {
                bullet.getPosition().addX(-1.2f);
            }

            bullet.getPosition().addY(0.8f + this.bulletSpacing * (this.throwIndex + i));
            BulletActLineMark act = (BulletActLineMark)bullet.getAct();
            act.followPlayer = true;
        }

    }

    /**
     * When the owner is not facing left, bullets start 1 unit toward negative x and get negative
     * speeds. Bullet i gets a horizontal speed of (i + 1) × 0.054 in that direction. Its cloned
     * initialSpeed is raised by 0.045 plus a random amount in [0, 0.05), gravity becomes 0.01, and
     * rotateSpeed is scaled by a random factor in [1, 1.8).
     */
    protected void spawnParabolaBullets() {
        float speedStep;
        float speedSign;
        if (!this.owner.isFacingLeft()) {
            speedSign = -1.0F;
            speedStep = -0.054F;
        } else {
            speedSign = 1.0F;
            speedStep = 0.054F;
        }

        for (int i = 0; i < this.bulletsPerThrow; ++i) {
            Bullet bullet = ObjectPool.instance.cloneNamed("Bell_Bullet_Parabola");
            bullet.getPosition().set(owner.getPosition());
            bullet.getPosition().addY(1.0f);
            bullet.getPosition().addX(speedSign);
            BulletActParabola parabola = (BulletActParabola)bullet.getAct();
            parabola.horizontalSpeed = (i + 1) * speedStep;
            parabola.initialSpeed += 0.045f;
            parabola.gravity = 0.01f;
            parabola.rotateSpeed *= (float)(Math.random() * 0.8f + 1f);
            parabola.initialSpeed = (float)(parabola.initialSpeed + Math.random() * 0.05f);
        }

    }
    @Override
    public void update() {        // Update state.
        switch (state) {
            case Start:
                updateStart();
                break;
            case StartFall:
                updateStartFall();
                break;
            case Summer:
                updateSummer();
                break;
            case SummerReady:
                updateSummerReady();
                break;
            case Fire:
                updateFire();
                break;
            case End:
                updateEnd();
                break;
        }
    }
    /**
     * Restarts at Start with no rounds thrown; facingRight is recomputed when the action next
     * leaves Start or StartFall.
     */
    @Override
    public void reset() {
        super.reset();
        this.state = BellThrowState.Start;
        this.throwIndex = 0;
    }
    /**
     * This name is what copy code passes to AiActionFactory.create.
     */
    @Override
    public String getName() {
        return "AiActionBellThrow";
    }
}
