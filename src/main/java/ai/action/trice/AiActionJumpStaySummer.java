/*
 * Makes the owner jump and then come down in steps that alternate between a gravity-reduced fall
 * and a gravity-free hover. It fires a horizontal bullet at the start of each hover and, on
 * landing, drops a row of five bullets around the target. update() dispatches once per frame on
 * AiJumpStaySummerState, and elapsedTime is zeroed at every transition so summerDelay and
 * fallDelay time the current phase. The owner's gravity scale changes through these phases and is
 * set back to 1.0 in updateEnd.
 */
package ai.action.trice;

import app.ai.action.AiActionBase;
import app.actor.Creature;
import app.actor.MoveState;
import app.boss.setup.StageScene;
import app.effect.EffectData;
import game.bullet.Bullet;
import manager.EffectPool;
import manager.ObjectPool;
import manager.TargetManager;
import app.actor.Camp;

public class AiActionJumpStaySummer extends AiActionBase{
	
	AiJumpStaySummerState state = AiJumpStaySummerState.Start;
	boolean spawned = false;
	protected Creature target = null;
	protected boolean facingRight = true;
	public long summerDelay = 200;
	public long fallDelay = 80;
	public float jumpPower = 1.35f;
	
	public AiActionJumpStaySummer(StageScene owner) {
		super(owner);
	}

	/**
	 * If owner.fall() leaves the owner in FALL, the action goes straight to Fall and skips the
	 * jump, so the hover cycle starts from wherever the owner is.
	 */
	protected void enterStart(){
		owner.fall();
		if(owner.getMoveState() == MoveState.FALL){
			state = AiJumpStaySummerState.Fall;
		}else{
			faceTarget();
			state = AiJumpStaySummerState.Jump;
			owner.jumpIfStanding(jumpPower);
			elapsedTime = 0;
			owner.getAnimator().play("Jump");  //startJump
		}
	}
	
	@Override
	public void copyFrom(AiActionBase other) {
		// reset() runs first so the copy starts from Start; only the two delays are copied across.
		this.reset();
		this.copyFrom((AiActionJumpStaySummer) other);
	}

	public void copyFrom(AiActionJumpStaySummer other) {
		this.summerDelay = other.summerDelay;
		this.fallDelay = other.fallDelay;
	}
	
	protected void updateStartFall(){
		if(owner.getMoveState() == MoveState.STAND){
			faceTarget();
			state = AiJumpStaySummerState.Jump;
			owner.jumpIfStanding(jumpPower);
			elapsedTime = 0;
			owner.getAnimator().play("Jump");
		}
		owner.updatePhysics();
	}
	/**
	 * Once the owner reports FALL after the jump, gravity drops to 0.15 of normal and the slow
	 * descent begins.
	 */
	protected void updateJump(){
		if(owner.getMoveState() == MoveState.FALL){
			faceTarget();
			state = AiJumpStaySummerState.Fall;
			elapsedTime = 0;
			owner.setGravityScale(0.15f);
			owner.getAnimator().play("AttackSummer");
		}
		owner.updatePhysics();
	}
	
	/**
	 * With the defaults, the owner falls for 200 of elapsedTime, hovers for 80, and repeats this
	 * until it reports STAND.
	 */
	protected void updateFall(){
		if(owner.getMoveState() == MoveState.STAND){
			elapsedTime = 0;
			state = AiJumpStaySummerState.End;
		}
		
		if(elapsedTime >= summerDelay){
			elapsedTime = 0;
			state = AiJumpStaySummerState.Summer;
			spawnEffect();
			owner.setGravityScale(0);
		}
		owner.updatePhysics();
	}
		
	/**
	 * There is no updatePhysics call here, so with gravity at 0 physics does not move the owner
	 * until fallDelay passes.
	 */
	protected void updateSummer(){
		if(owner.getMoveState() == MoveState.STAND){
			elapsedTime = 0;
			state = AiJumpStaySummerState.End;
		}
		
		if(elapsedTime >= fallDelay){
			elapsedTime = 0;
			state = AiJumpStaySummerState.Fall;
			owner.setGravityScale(0.15f);
		}
	}
	
	/**
	 * Fires the landing row, puts gravity back to full scale and calls landAt with the owner's
	 * current X before deactivating.
	 */
	protected void updateEnd(){
		fireBullets();
		owner.setGravityScale(1.0f);
		owner.landAt(owner.getPosition().getX());
		active = false;
		owner.getAnimator().play("Stand");
	}
	
	/**
	 * Queries TargetManager on every call and overwrites target, even with null. A PLAYER-camp
	 * owner asks with false, any other camp with true.
	 */
	protected void findTarget() {
		if (owner.getCamp() == Camp.PLAYER) {
			target = TargetManager.instance.getTarget(false);
		} else {
			target = TargetManager.instance.getTarget(true);
		}
	}
	
	/**
	 * With no target it faces right; a gap of exactly 0 leaves the facing unchanged.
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
			} else if (dx < 0) {
				facingRight = false;
				owner.setFacing(false);
			}
		}
	}

	@Override
	public void update() {
	
		if(state == AiJumpStaySummerState.Start){
			enterStart();
		}else if(state == AiJumpStaySummerState.StartFall){
			updateStartFall();
		}else if(state == AiJumpStaySummerState.Jump){
			updateJump();
		}else if(state == AiJumpStaySummerState.Fall){
			updateFall();
		}else if(state == AiJumpStaySummerState.Summer){
			updateSummer();
		}else if(state == AiJumpStaySummerState.End){
			updateEnd();
		}
		
	}
	
	@Override
	public void reset() {
		super.reset();
		state = AiJumpStaySummerState.Start;
		target = null;
	}
	@Override
	public String getName() {
		return "AiActionJumpStaySummer";
	}
	/**
	 * Spawns the bullet 1 unit to the side opposite the facing, with X velocity 0.14 toward the
	 * facing side, so it starts behind the owner and travels past it. The cast effect marks the
	 * spawn point.
	 */
	protected void spawnEffect(){
		Bullet bullet = ObjectPool.instance.spawnNamed("goblinBaseDirectionBlue");
		bullet.setSourceTeam(owner.getCamp());
		bullet.getPosition().set(owner.getPosition());
		if (facingRight){
			bullet.getPosition().addX(-1);
			bullet.getVelocity().setXY(0.14f, 0);
		}else{
			bullet.getPosition().addX(1);
			bullet.getVelocity().setXY(-0.14f, 0);
		}
		
		EffectData effect;
		effect = EffectPool.instance.spawnNamed("effec_Cast_one_out", false);
		effect.getPosition().set(bullet.getPosition());
		effect.setColors(owner.tint);
	}
	protected void fireBullets(){
		// The target is looked up again, since an action that started airborne never faced one.
		findTarget();
		if (target == null) return;
		// The X offsets run as -20 + 8i, giving -20, -12, -4, 4 and 12 from the target's X, all
		// 4.8 above the target.
		for (int i = 0; i < 5; i++){
			Bullet bullet = ObjectPool.instance.spawnNamed("bullet_boss_lana3");
			
			bullet.getPosition().set(target.getPosition());
			bullet.getPosition().addY(4.8f);
			bullet.getPosition().addX(-20.0f +  i* 8.0f);
		}
	}
}
