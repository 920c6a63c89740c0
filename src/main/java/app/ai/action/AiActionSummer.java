/*
 * Makes the owner face a target chosen by its camp and then fire one horizontal bullet, stepping
 * through its phases on each update. The base elapsedTime drives every timed wait and is zeroed at
 * each handover. firstFrame lets each phase's entry actions run only once. Landing is awaited
 * through StartFall before the ready phase.
 */
package app.ai.action;

import app.actor.Camp;
import app.actor.Creature;
import app.actor.MoveState;
import app.audio.SoundManager;
import app.boss.setup.StageScene;
import app.effect.EffectData;
import game.bullet.Bullet;
import manager.EffectPool;
import manager.ObjectPool;
import manager.TargetManager;

/**
 * Summons one bullet: Start, then SummerReady for attackDelay ms, Summer for 100 ms, and End for
 * 1000 ms, then reset. Timing uses the base elapsedTime, which tick advances before update.
 */
public class AiActionSummer extends AiActionBase {
    public String summonName;
    /**
     * Starts null; reset or copySettings must set Start before the first update.
     */
    protected SummerState state;
    public long attackDelay = 550L;
    protected Creature target = null;
    /**
     * Set true on each phase change so the next phase runs its one-time actions once.
     */
    protected boolean firstFrame = true;
    protected boolean facingRight = true;

    public AiActionSummer(StageScene owner) {
        super(owner);
    }

    protected void updateStart() {
        this.owner.fall();
        if (this.owner.getMoveState() == MoveState.FALL) {
            this.state = SummerState.StartFall;
        } else {
            this.state = SummerState.SummerReady;
            this.faceTarget();
            // The timer is zeroed so that the attackDelay wait counts from the moment the owner is
            // grounded.
            this.elapsedTime = 0L;
        }

    }

    /**
     * Copies the summon name and delay and restarts from Start with no target; repeat comes
     * through the base copyFrom.
     */
    public void copySettings(AiActionSummer other) {
        this.state = SummerState.Start;
        this.summonName = other.summonName;
        this.firstFrame = true;
        this.target = null;
        this.attackDelay = other.attackDelay;
    }

    @Override
    public void copyFrom(AiActionBase src) {
        super.copyFrom(src);
        this.copySettings((AiActionSummer)src);
    }

    protected void waitForStand() {
        if (this.owner.getMoveState() == MoveState.STAND) {
            this.state = SummerState.SummerReady;
            this.elapsedTime = 0L;
            this.faceTarget();
        }

        this.owner.updatePhysics();
    }

    protected void runSummonReady() {
        if (this.firstFrame) {
            this.firstFrame = false;
            if (this.owner.getAnimator() != null) {
                this.owner.getAnimator().play("AttackSummer");
            }
        }

        // Example: with attackDelay 550 and frames of 16, elapsedTime reaches 560 on the 35th tick
        // after grounding, and Summer begins.
        if (this.elapsedTime >= this.attackDelay) {
            this.elapsedTime = 0L;
            this.state = SummerState.Summer;
            this.firstFrame = true;
        }

    }

    protected void runSummon() {
        if (this.firstFrame) {
            this.firstFrame = false;
            this.spawnEffect();
            SoundManager.getInstance().playSound("FireSE");
        }

        if (this.elapsedTime >= 100L) {
            this.elapsedTime = 0L;
            this.state = SummerState.End;
            this.firstFrame = true;
            if (this.owner.getAnimator() != null) {
                this.owner.getAnimator().play("Stand");
            }
        }

    }

    protected void runEnd() {
        // With repeat false, active drops on the first End frame, so under tick the 1000 wait and
        // reset run only when repeat is true.
        if (!this.repeat) {
            this.active = false;
        }

        if (this.elapsedTime >= 1000L) {
            this.elapsedTime = 0L;
            this.reset();
        }

    }

    /**
     * The bullet starts one unit behind the owner and travels forward: facing right puts it at
     * owner x − 1 with velocity +0.14, so owner x 5 gives x 4 moving right.
     */
    protected void spawnEffect() {
        Bullet bullet = ObjectPool.instance.spawnNamed("goblinBaseDirectionBlue");
        bullet.setSourceTeam(this.owner.getCamp());
        bullet.getPosition().set(this.owner.getPosition());
        if (this.facingRight) {
            bullet.getPosition().addX(-1.0F);
            bullet.getVelocity().setXY(0.14F, 0.0F);
        } else {
            bullet.getPosition().addX(1.0F);
            bullet.getVelocity().setXY(-0.14F, 0.0F);
        }

        // The cast effect is placed at the bullet's start, not at the owner.
        EffectData castEffect = EffectPool.instance.cloneNamed("effec_Cast_one_out", false);
        castEffect.getPosition().set(bullet.getPosition());
        castEffect.setColors(this.owner.tint);
    }

    /**
     * When the owner's camp is PLAYER it asks TargetManager with false, otherwise with true; only
     * a null target triggers a lookup, so a null result is retried on the next call.
     */
    protected void resolveTarget() {
        if (this.target == null) {
            if (this.owner.getCamp() == Camp.PLAYER) {
                this.target = TargetManager.instance.getTarget(false);
            } else {
                this.target = TargetManager.instance.getTarget(true);
            }
        }

    }

    /**
     * Without a target the owner faces right; with one, a dx of exactly 0 gives false, so a target
     * directly in line makes the owner face left.
     */
    protected void faceTarget() {
        this.resolveTarget();
        if (this.target == null) {
            this.facingRight = true;
            this.owner.setFacing(true);
        } else {
            this.facingRight = this.target.getPosition().getX() - this.owner.getPosition().getX() > 0.0F;
            this.owner.setFacing(this.facingRight);
        }

    }

    @Override
    public void update() {
        switch (this.state) {
            case Start:
                this.updateStart();
                break;
            case SummerReady:
                this.runSummonReady();
                break;
            case Summer:
                this.runSummon();
                break;
            case StartFall:
                this.waitForStand();
                break;
            case End:
                this.runEnd();
        }

    }

    @Override
    public void reset() {
        super.reset();
        this.state = SummerState.Start;
        this.firstFrame = true;
        this.target = null;
    }

    @Override
    public String getName() {
        return "AiActionSummer";
    }
}
