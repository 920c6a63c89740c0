/*
 * Overrides the inherited jump steps so the Lana boss leaps away from the player and can burst
 * once more mid-fall. updateStart targets a point distance away on the far side and jumps. runJump
 * steers toward that target every frame until the apex. runFall waits for landing; in the first
 * phase with repeatEnabled, once elapsed passes burstDelay it retargets burstDistance further and
 * jumps again into a slower second phase that leaves a trail. firstPhase and trailCounter persist
 * across frames until reset.
 */
package app.ai.lana;

import app.audio.SoundManager;
import app.ai.action.AiActionJump;
import app.ai.action.JumpState;
import app.actor.MoveState;
import app.actor.Player;
import app.effect.EffectData;
import manager.EffectPool;
import app.boss.setup.StageScene;
import app.input.TouchInput;

/** LANA的二段跳: 先向远离玩家的方向跳起,下落一定时间后再加速跳出 */
public class TwoJumpAction extends AiActionJump {
	public boolean repeatEnabled = true;
	/**
	 * Steering speed used in the second phase in place of speed.
	 */
	public float slowSpeed = 0.15f;
	/**
	 * The x offset of the second-burst target. Movement toward that target uses slowSpeed.
	 */
	public float burstDistance = 6;
	/**
	 * Compared against elapsed, which is summed from TouchInput during the first-phase fall.
	 */
	public float burstDelay = 30;
	
	public boolean firstPhase=true;  // 是否是第一个阶段的跳
	private int trailCounter=0;

	public TwoJumpAction(StageScene owner) {
		super(owner);
	}

	@Override
	protected void updateStart() {
		owner.fall();
		// 已经在空中了
		if (owner.getMoveState() == MoveState.FALL) {
			this.state = JumpState.StartFall;
			return;
		}
		this.moveVector.set(owner.getPosition().getX(), owner.getPosition().getY());

		float nearDistance = Player.instance.getPosition().getX() - owner.getPosition().getX();
		// With stopNearPlayer set, a player within stopRange in x ends the action before any jump.
		if (this.stopNearPlayer && Math.abs(nearDistance) <= this.stopRange) {
			// 距离足够近时直接结束
			this.state = JumpState.End;
			return;
		}

		if (nearDistance >= 0) {
			this.facingRight = true;
		} else {
			this.facingRight = false;
		}
		// Flipped so the boss faces away from the player. A player at or right of the boss gives
		// false, so the target lies distance to the left.
		this.facingRight = !this.facingRight;

		// 向远离玩家的方向跳
		if (this.facingRight) {
			this.moveVector.addX(this.distance);
		} else {
			this.moveVector.addX(-this.distance);
		}
		owner.jumpIfStanding(this.jumpHeight);

		owner.moveToward(this.moveVector, this.speed);
		this.state = JumpState.Jump;
		SoundManager.getInstance().playSound("Jump");
		if (owner.getAnimator() != null) {
			owner.getAnimator().play("BackMove");
		}
	}

	@Override
	public void copySettings(AiActionJump other) {
		super.copySettings(other);
		this.copySettings((TwoJumpAction) other);
	}

	public void copySettings(TwoJumpAction other) {
		this.repeatEnabled = other.repeatEnabled;
		this.slowSpeed = other.slowSpeed;
		this.burstDistance = other.burstDistance;
		this.burstDelay = other.burstDelay;
	}

	@Override
	protected void runJump() {
		// 每帧都需要更新到指定速度
		if(this.firstPhase) {
			// Called every frame so the target speed is held while rising.
			owner.moveToward(this.moveVector, this.speed);
		}else {
			owner.moveToward(this.moveVector, this.slowSpeed);
		}
		owner.updatePhysics();
		if (owner.getMoveState() == MoveState.FALL) {
			// 跳跃到最高点，进行掉落
			this.state = JumpState.Fall;
		}
	}

	@Override
	protected void runFall() {
		// Fall time is summed from TouchInput's per-frame elapsed time.
		this.elapsed += TouchInput.instance.getElapsedTime();
		// 第二段跳时保持速度并留下拖尾特效
		if (!this.firstPhase) {
			owner.moveToward(this.moveVector, this.slowSpeed);
			trailCounter++;
			// Every third falling frame of the second phase drops a trail effect.
			if(this.trailCounter>=3) {
				trailCounter=0;
				EffectData lineEffect = EffectPool.instance.cloneNamed("effect_line_square", false);
				if (lineEffect != null) {
				lineEffect.position.set(owner.getPosition());
				lineEffect.setColors(owner.tint);
				}
			}
		}

		if (owner.getMoveState() == MoveState.STAND) {
			this.state = JumpState.End;
			// 播放落地动画
			this.elapsed = 0;
			if (owner.getAnimator() != null) {
				owner.getAnimator().play("Stand");
				// The landed boss turns back toward the player's side, but only when an animator
				// exists.
				owner.setFacing(!this.facingRight);
			}
		} else {
			// 如果设定，则连续侧滚接下来的滑行
			if (this.firstPhase && this.repeatEnabled) {
				// The burst happens at most once per run. Setting firstPhase to false means later
				// falls only wait to land.
				if (this.elapsed > this.burstDelay) {
					// 沿同一方向再次跳出并加速
					this.moveVector.set(owner.getPosition().getX(), owner.getPosition().getY());

					if (this.facingRight) {
						this.moveVector.addX(this.burstDistance);
					} else {
						this.moveVector.addX(-this.burstDistance);
					}

					// The second impulse is 0.65. The new target lies burstDistance past the
					// current position, and runJump steers toward it at slowSpeed.
					owner.jump(0.65f, true);
					this.state = JumpState.Jump;
					SoundManager.getInstance().playSound("Speed");
					if (owner.getAnimator() != null) {
						owner.getAnimator().play("BackMove");
					}
					this.firstPhase=false;
					EffectData effect = EffectPool.instance.cloneNamed("effec_Cast_one_out", false);
					effect.getPosition().set(owner.getPosition());
					effect.setColors(owner.tint);
				}
			}
		}
		owner.updatePhysics();
	}

	@Override
	public void reset() {
		super.reset();
		// Restores first-phase behaviour so the next run can burst again.
		this.firstPhase=true;
		this.trailCounter=0;
	}

	@Override
	public String getName() {
		return "AiActionTwoJump";
	}

}
