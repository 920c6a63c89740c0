/*
 * Performs a short lunging hop that fires a row-attack bullet at launch. Distance 1.6, speed 0.07
 * and jump strength 0.82 replace the base values, and gravity scale is lowered by 0.5 for the
 * rise. The overridden runJump also leaves a trail effect each frame and restores the gravity when
 * the owner starts to fall. StartFall, Fall and End come from AiActionJump unchanged.
 */
package app.ai.action;

import app.actor.MoveState;
import app.actor.Player;
import app.audio.SoundManager;
import app.boss.setup.StageScene;
import app.effect.EffectData;
import game.bullet.Bullet;
import manager.EffectPool;
import manager.ObjectPool;

public class AiActionJumpAttack extends AiActionJump {
    public AiActionJumpAttack(StageScene owner) {
        super(owner);
        // stopNearPlayer is forced off here, though copySettings can turn it back on from another
        // action.
        this.stopNearPlayer = false;
        this.distance = 1.6F;
        this.speed = 0.07F;
    }

    @Override
    protected void updateStart() {
        this.owner.fall();
        if (this.owner.getMoveState() == MoveState.FALL) {
            this.state = JumpState.StartFall;
        } else {
            this.moveVector.setXY(this.owner.getPosition().getX(), this.owner.getPosition().getY());
            float dx = Player.instance.getPosition().getX() - this.owner.getPosition().getX();
            if (this.stopNearPlayer && Math.abs(dx) <= this.stopRange) {
                this.state = JumpState.End;
            } else {
                if (dx >= 0.0F) {
                    this.facingRight = true;
                } else {
                    this.facingRight = false;
                }

                if (this.target == JumpTarget.BackPlayer) {
                    this.facingRight = !this.facingRight;
                }

                if (this.facingRight) {
                    this.moveVector.addX(this.distance);
                } else {
                    this.moveVector.addX(-this.distance);
                }

                this.owner.jumpIfStanding(0.82F);
                // This is paired with the +0.5 in runJump on the first FALL frame, so the lowered
                // gravity lasts only for the rise.
                this.owner.setGravityScale(this.owner.getGravityScale() - 0.5F);
                this.owner.moveToward(this.moveVector, this.speed);
                this.state = JumpState.Jump;
                // The bullet and sound sit inside this check, so an owner without an animator
                // jumps without attacking.
                if (this.owner.getAnimator() != null) {
                    this.owner.getAnimator().play("JumpAttack");
                    Bullet bullet = ObjectPool.instance.spawnNamed("player_row_attack");
                    bullet.setSourceTeam(this.owner.getCamp());
                    // The bullet starts at the owner's position with no forward offset.
                    bullet.position.copy(this.owner.getPosition());
                    SoundManager.getInstance().playSound("CloseAttack3");
                }
            }

        }
    }

    @Override
    protected void runJump() {
        EffectData trail = EffectPool.instance.cloneNamed("effect_line_square", false);
        if (trail != null) {
            trail.position.set(this.owner.getPosition());
            trail.setColors(this.owner.tint);
        }

        this.owner.moveToward(this.moveVector, this.speed);
        this.owner.updatePhysics();
        if (this.owner.getMoveState() == MoveState.FALL) {
            this.state = JumpState.Fall;
            this.owner.setGravityScale(this.owner.getGravityScale() + 0.5F);
            if (this.owner.getAnimator() != null) {
                this.owner.getAnimator().play("Jump");
            }
        }

    }

    @Override
    public String getName() {
        return "AiActionJumpAttack";
    }
}
