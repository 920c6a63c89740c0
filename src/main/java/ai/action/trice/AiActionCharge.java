/*
 * Drives a jump-and-dash attack one frame per update() call, as a state machine over
 * AiChargeState. It lands first if the owner is airborne, jumps after facing the target, and holds
 * still once the owner starts to fall while a ready effect plays. It then dashes sideways with
 * growing speed while dropping bullets, falls, and stops. Each transition zeroes elapsedTime, so
 * every threshold is measured from entry into the current state, and sets firstFrame so the next
 * state runs its one-time setup. The public fields are tuning values copied by copyFrom; the
 * protected ones are per-run state restored by reset().
 */
package ai.action.trice;

import app.ai.action.AiActionBase;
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

public class AiActionCharge extends AiActionBase{
	
	/**
	 * Limit on elapsedTime in Charge; the dash stops on the first update where elapsedTime exceeds
	 * it.
	 */
	public long chargeTime = 710;
	public float jumpPower = 0.5f;
	public long chargeThreshold = 110;
	public float moveSpeed = 0.09f;
	/**
	 * Multiplier applied to speed after every dash step; being above 1 it speeds the dash up, so
	 * 0.09 becomes about 0.0942 after one step and keeps growing by 4.7% per step.
	 */
	public float speedDecay = 1.047f;
	/**
	 * Length of the bullet countdown; the countdown loses step on each dash update.
	 */
	public float shotInterval = 1f;
	
	protected Creature target = null;
	protected AiChargeState state = AiChargeState.Start;
	protected boolean firstFrame = true;
	protected boolean facingRight = true;
	protected float speed = 0;
	protected float step = 0;
	protected float timer = 0;

	public AiActionCharge(StageScene owner) {
		super(owner);
		
	}
	
	/**
	 * Runs on the first update only. After owner.fall(), an owner still reported as FALL waits for
	 * landing in StartFall, while a standing owner faces the target and goes straight to Jump.
	 */
	protected void enterStart() {
		owner.fall();
		if (owner.getMoveState() == MoveState.FALL){
			
			state = AiChargeState.StartFall;
		} else {
			state = AiChargeState.Jump;
			faceTarget();
			elapsedTime = 0;
			firstFrame = true;
		}
	}
	
	@Override
	public void copyFrom(AiActionBase other) {
		super.copyFrom(other);
		// Throws ClassCastException if other is not an AiActionCharge.
		this.copyFrom((AiActionCharge) other);
	}
	
	public void copyFrom(AiActionCharge other) {
		this.chargeTime = other.chargeTime;
		this.jumpPower = other.jumpPower;
		this.chargeThreshold = other.chargeThreshold;
		this.moveSpeed = other.moveSpeed;
		this.speedDecay = other.speedDecay;
		this.shotInterval = other.shotInterval;
	}
	
	protected void updateStartFall(){
		if (owner.getMoveState() == MoveState.STAND){
			state = AiChargeState.Jump;
			elapsedTime = 0;
			faceTarget();
			firstFrame = true;
		}
		owner.updatePhysics();
	}
	
	/**
	 * The first Jump update launches the owner and starts the animation; later updates wait until
	 * the owner reports FALL and then hand over to ActionReady.
	 */
	protected void updateJump() {
		if (firstFrame){
			owner.jumpIfStanding(jumpPower);
			owner.updatePhysics();
			firstFrame = false;
			owner.getAnimator().play("Jump");
			SoundManager.getInstance().playSound("Jump");
		} else {
			if (owner.getMoveState() == MoveState.FALL){
				state = AiChargeState.ActionReady;
				elapsedTime = 0;
				firstFrame = true;
			}
			owner.updatePhysics();
		}
	}
	
	/**
	 * Neither ActionReady nor Charge calls updatePhysics, so physics does not move the owner
	 * during the wind-up and the dash.
	 */
	protected void updateActionReady() {
		if (firstFrame) {
			owner.getAnimator().play("ChargeReady");
			firstFrame = false;
			EffectData effect;
			effect = EffectPool.instance.spawnNamed("effec_Cast_one_out", false);
			effect.getPosition().set(owner.getPosition());
			effect.setColors(owner.tint);
		}
		if (elapsedTime > chargeThreshold){
			state = AiChargeState.Charge;
			elapsedTime = 0;
			firstFrame = true;
			owner.getAnimator().play("AttackCharge");
			SoundManager.getInstance().playSound("ThrowSE2", 0.8f);
		}
	}
	
	protected void updateCharge() {
		if (firstFrame){
			firstFrame = false;
			if (facingRight)
				speed = moveSpeed;
			else
				speed = -moveSpeed;
			// step is fixed at the starting abs(speed) while speed itself grows, so the countdown
			// drops by the same amount each update. With the defaults 1 and 0.09, the timer first
			// reaches zero or less on the 12th dash update, which gives one bullet every 12
			// updates.
			timer = shotInterval;
			step = Math.abs(speed);
			owner.radius = 1f;
		}
		if (elapsedTime > chargeTime){
			state = AiChargeState.Fall;
			elapsedTime = 0;
			firstFrame = true;
			
			// fall() hands vertical motion back to physics, and updateFall then runs physics until
			// the owner reports STAND.
			owner.fall();
			owner.getAnimator().play("Jump");
		} else {
			owner.getPosition().addX(speed);
			speed = speed * speedDecay;
			owner.clampToFloor();
			
			// drop a bullet each time the travelled distance covers one interval
			timer -= step;
			if (timer <= 0){
				timer = shotInterval;
				
				Bullet bullet = ObjectPool.instance.spawnNamed("bullet_boss_red1");
				bullet.setSourceTeam(owner.getCamp());
				bullet.getPosition().set(owner.getPosition());
				bullet.getPosition().addY(6.5f);
				SoundManager.getInstance().playSound("Speed", 0.5f);
				
			}
		}
	}
	
	protected void updateFall() {
		if (owner.getMoveState() == MoveState.STAND){
			owner.getAnimator().play("Stand");
			elapsedTime = 0;
			firstFrame = true;
			state = AiChargeState.End;
			// Restores the radius that was widened to 1 on the first dash update.
			owner.radius = 0.6f;
			SoundManager.getInstance().playSound("PlayerGround");
		} else {
			owner.updatePhysics();
		}
	}
	
	protected void updateEnd() {
		active = false;
	}
	
	/**
	 * Sets facing from the sign of the horizontal gap. With no target it faces right; with a gap
	 * of exactly 0, both facingRight and the owner's facing keep their previous values.
	 */
	protected void faceTarget() {
		findTarget();
		
		if (target == null) {
			facingRight = true;
			owner.setFacing(true);
		} else {
			float dx = target.getPosition().getX() - owner.getPosition().getX();
			
			if (dx > 0) {
				facingRight = true;
				owner.setFacing(true);
			} else if (dx < 0){
				facingRight = false;
				owner.setFacing(false);
			}
		}
	}

	@Override
	public void update() {
		if (state == AiChargeState.Start){
			enterStart();
		} else if (state == AiChargeState.StartFall){
			updateStartFall();
		} else if (state == AiChargeState.Jump){
			updateJump();
		} else if (state == AiChargeState.ActionReady){
			updateActionReady();
		} else if (state == AiChargeState.Charge){
			updateCharge();
		} else if (state == AiChargeState.Fall){
			updateFall();
		} else if (state == AiChargeState.End){
			updateEnd();
		}
	}

	/**
	 * Clears per-run state only; tuning fields set by copyFrom survive.
	 */
	@Override
	public void reset() {
		super.reset();
		state = AiChargeState.Start;
		target = null;
		firstFrame = true;
		facingRight = true;
		speed = 0;
		step = 0;
		timer = 0;
	}

	@Override
	public String getName() {
		return "AiActionCharge";
	}

	/**
	 * Queries TargetManager only while no target is cached, so the creature picked on the first
	 * call is kept until reset() clears it. A PLAYER-camp owner asks with false, and any other
	 * camp asks with true.
	 */
	protected void findTarget() {
		if (target == null) {
			if (owner.getCamp() == Camp.PLAYER) {
				target = TargetManager.instance.getTarget(false);
			} else {
				target = TargetManager.instance.getTarget(true);
			}
		}
	}
}
