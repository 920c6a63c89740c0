/*
 * Runs a jump-and-dive attack toward the player's side, one phase per update. Start waits
 * jumpDelay on the ground, then jumps toward a point jumpDistance away in the player's direction.
 * Jump drifts there and switches to Fall once above the player or descending, raising gravity.
 * Fall lands, restores gravity and plays the attack, CastingSkill holds for 3000 time units, and
 * End snaps the owner to the ground and resets or deactivates. StartFall waits for landing and
 * returns to Start. The gravity and fall-limit changes made in Jump are undone in Fall, so the two
 * must run as a pair.
 */
package app.ai.action;

import app.actor.MoveState;
import app.actor.Player;
import app.audio.Vector3;
import app.boss.setup.StageScene;
import app.effect.EffectData;
import app.input.TouchInput;
import manager.EffectPool;

public class AiActionFallAttack extends AiActionBase {
    /**
     * Starts null, so update does nothing until reset sets Start.
     */
    FallAttackState state;
    /**
     * Phase timer used by Start, Fall and CastingSkill; the base elapsedTime is not read here.
     */
    public long elapsed;
    Vector3 moveVector = new Vector3();
    public float jumpSpeed = 0.2F;
    /**
     * Horizontal distance of the jump target from the owner's launch x.
     */
    public float jumpDistance = 6.0F;

    /**
     * Time spent in Fall before physics is stepped and landing is checked.
     */
    public long castDuration = 350L;

    public long jumpDelay = 0L;
    public long fallDelay = 200L;

    public AiActionFallAttack(StageScene owner) {
        super(owner);
    }

    protected void updateStart() {
        this.owner.fall();
        if (this.owner.getMoveState() == MoveState.FALL) {
            this.state = FallAttackState.StartFall;
        } else {
            this.elapsed += TouchInput.instance.getElapsedTime();
            // elapsed must exceed jumpDelay strictly, so with the default 0 the jump starts on the
            // first grounded frame with nonzero frame time.
            if (this.elapsed > this.jumpDelay) {
                // The direction comes from Player.instance, not from a camp-based target. Example:
                // player x 10 and owner x 4 give dx 6, so moveVector is the owner's position moved
                // +6 in x.
                float dx = Player.instance.getPosition().getX() - this.owner.getPosition().getX();
                this.moveVector.set(this.owner.getPosition());
                if (dx >= 0.0F) {
                    this.moveVector.addX(this.jumpDistance);
                } else {
                    this.moveVector.addX(-this.jumpDistance);
                }

                this.owner.jumpIfStanding(1.3F);
                this.owner.moveToward(this.moveVector, this.jumpSpeed);
                this.state = FallAttackState.Jump;
                this.owner.getAnimator().play("FallAttackReady");
            }

        }
    }

    @Override
    public void copyFrom(AiActionBase src) {
        // Only the base fields are taken over; the tuning values and state keep their own values.
        super.copyFrom(src);
    }

    protected void waitForStand() {
        if (this.owner.getMoveState() == MoveState.STAND) {
            this.state = FallAttackState.Start;
        }

        this.owner.updatePhysics();
    }

    protected void runJump() {
        this.owner.moveToward(this.moveVector, this.jumpSpeed);
        this.owner.updatePhysics();
        float dx = Player.instance.getPosition().getX() - this.owner.getPosition().getX();
        dx = Math.abs(dx);
        // dy is positive when the owner is above the player.
        float dy = this.owner.getPosition().getY() - Player.instance.getPosition().getY();
        this.owner.timeline.startSlot(0, this.owner.getPosition());
        // Dive once right above the player, or as soon as the jump starts falling.
        if (dx <= 0.5F && dy >= 4.0F || this.owner.getMoveState() == MoveState.FALL) {
            // Example: an owner 0.3 units off the player horizontally and 5 above meets both
            // limits and dives even while still rising.
            this.state = FallAttackState.Fall;
            this.elapsed = 0L;
            EffectData castEffect = EffectPool.instance.cloneNamed("effec_Cast_red", false);
            castEffect.position.set(this.owner.getPosition());
            castEffect.setColors(this.owner.tint);
            // The lifted fall limit and +0.9 gravity are undone in runFall only when the owner
            // stands after castDuration.
            this.owner.setLimitFall(false);
            this.owner.setGravityScale(this.owner.getGravityScale() + 0.9F);
        }

        EffectData trail = EffectPool.instance.cloneNamed("effect_line_square", false);
        if (trail != null) {
            trail.position.set(this.owner.getPosition());
            trail.setColors(this.owner.tint);
        }

    }

    protected void runFall() {
        this.elapsed += TouchInput.instance.getElapsedTime();
        EffectData trail = EffectPool.instance.cloneNamed("effect_line_square", false);
        if (trail != null) {
            trail.position.set(this.owner.getPosition());
            trail.setColors(this.owner.tint);
        }

        // Physics is not stepped until castDuration has passed, so landing cannot be detected
        // earlier.
        if (this.elapsed > this.castDuration) {
            this.owner.updatePhysics();
            if (this.owner.getMoveState() == MoveState.STAND) {
                this.owner.getAnimator().play("FallAttack");
                this.state = FallAttackState.CastingSkill;
                this.elapsed = 0L;
                this.owner.setLimitFall(true);
                this.owner.setGravityScale(this.owner.getGravityScale() - 0.9F);
            }
        }

    }

    protected void runCastDelay() {
        this.elapsed += TouchInput.instance.getElapsedTime();
        // This is a fixed hold of 3000 time units; elapsed is left as is here, and reset zeroes it
        // when repeat is true.
        if (this.elapsed >= 3000L) {
            this.state = FallAttackState.End;
            this.owner.getAnimator().play("Stand");
        }

    }

    protected void runEnd() {
        // landAt is given the current x, so the horizontal position is kept.
        this.owner.landAt(this.owner.getPosition().getX());
        // With repeat false the action deactivates without reset, so state stays End.
        if (!this.repeat) {
            this.active = false;
        } else {
            this.reset();
        }

    }

    @Override
    public void update() {
        if (this.state == FallAttackState.Start) {
            this.updateStart();
        } else if (this.state == FallAttackState.StartFall) {
            this.waitForStand();
        } else if (this.state == FallAttackState.Jump) {
            this.runJump();
        } else if (this.state == FallAttackState.Fall) {
            this.runFall();
        } else if (this.state == FallAttackState.CastingSkill) {
            this.runCastDelay();
        } else if (this.state == FallAttackState.End) {
            this.runEnd();
        }

    }

    @Override
    public void reset() {
        super.reset();
        this.state = FallAttackState.Start;
        this.elapsed = 0L;
    }

    @Override
    public String getName() {
        return "AiActionFallAttack";
    }
}
