/*
 * Runs a dive attack as a state machine. If the owner is airborne it waits to land, then plays a
 * wind-up while marking the target's X with effects. It then hops sideways or onto that X, falls
 * with heavier gravity until standing, and finishes after endDuration. update dispatches to one
 * handler per TriceFallState. The handlers share elapsedTime, which each transition zeroes, and
 * pending, which marks that a state's one-time work is still due.
 */
package ai.action.trice;

import app.audio.SoundManager;
import app.actor.Camp;
import app.actor.Creature;
import app.actor.MoveState;
import app.ai.action.AiActionBase;
import app.effect.EffectData;
import manager.EffectPool;
import manager.TargetManager;
import app.boss.setup.StageScene;
import java.util.ArrayList;
import java.util.Iterator;

public class AiActionTriceFall extends AiActionBase {
	protected Creature target;
	protected float targetX;
	TriceFallState state = TriceFallState.Start;

	public long readyDuration = 400;   // 선딜 시간
	public long endDuration = 200;
	public long holdDuration = 120;     // 중간 멈춤 시간
	public boolean lockToTarget = false;
	public float fallSpeed = 5.0f;
	/**
	 * Set by faceTarget; it sets the direction of the sideways hop in applyFallVelocity.
	 */
	protected boolean facingRight = true;
	protected boolean pending = true;
	
	/**
	 * Marker effects from spawnEffects, deactivated and cleared when the owner lands.
	 */
	protected ArrayList effects = new ArrayList();

  public AiActionTriceFall(StageScene owner) {
    super(owner);
  }

  @Override
  public void copyFrom(AiActionBase source) {
    super.copyFrom(source);
    this.copySettings((AiActionTriceFall)source);
  }

  public void copySettings(AiActionTriceFall source) {
    // reset runs first, so a copied action starts from Start with no cached target.
    reset();
    this.readyDuration = source.readyDuration;
    this.endDuration = source.endDuration;
    this.holdDuration = source.holdDuration;
    this.lockToTarget = source.lockToTarget;
    this.fallSpeed = source.fallSpeed;
  }

  protected void updateStart() {
  	// After fall(), the move state decides the next step: still falling means waiting in StartFall
  	// for a landing, otherwise the wind-up begins at once.
  	owner.fall();
  	if(owner.getMoveState() == MoveState.FALL) {
    	state = TriceFallState.StartFall;
  	}else {
    	state = TriceFallState.ActionReady;
    	this.faceTarget();
        elapsedTime = 0;
        pending = true;
  	}
  }
  
  protected void updateStartFall() {
  	if(owner.getMoveState() == MoveState.STAND) {
    	state = TriceFallState.ActionReady;
      	elapsedTime = 0;
      	this.faceTarget();
        pending = true;
  	}
	// Physics keeps running while waiting, so the owner can land.
	owner.updatePhysics();
  }

  protected void updateReady() {
    // 선딜 애니메이션 재생 (한 번만)
    if (pending) {
    	owner.getAnimator().play("AttackRowReady1");
      	pending = false;
      	// targetX is sampled once, when the wind-up starts; later target movement is not followed.
      	// With no target it is the owner's own X.
      	targetX = target == null ? owner.getPosition().getX() : target.getPosition().getX();
      	spawnEffects();
    }
    // From readyDuration on, AttackRowReady3 is requested on every update; with the defaults, the
    // hold ends once elapsedTime passes 520.
    if(elapsedTime > readyDuration) {
    	owner.getAnimator().play("AttackRowReady3");
    }
	if (elapsedTime > readyDuration + holdDuration) {
    	elapsedTime = 0;
    	state = TriceFallState.Move;
      	pending = true;
      	owner.getAnimator().play("AttackRowReady3-2");
      	EffectData data = EffectPool.instance.cloneNamed("effec_Cast_one_out", false);
      	data.getPosition().set(owner.getPosition());
      	data.setColors(owner.tint);
	}
  }
  
  protected void updateMove() {
	  // Move has two phases. After elapsedTime passes 180 the hop is applied and the clock
	  // restarts; after another 180 the action enters Fall with gravity scale 1.5.
	  if(pending && elapsedTime > 180) {
    	pending = false;
    	this.applyFallVelocity();
    	SoundManager.getInstance().playSound("Speed");
    	owner.getAnimator().play("Fall");
    	elapsedTime = 0;
    	EffectData effectData = EffectPool.instance.cloneNamed("effec_Cast_one_out", false);
    	effectData.getPosition().set(owner.getPosition());
    	effectData.setColors(owner.tint);
	  }
	  if(!pending && elapsedTime > 180){
		  pending = true;
		  elapsedTime = 0;
		  state = TriceFallState.Fall;
		  owner.setGravityScale(1.5f);
	  }
  }

  protected void updateFall() {
	  // Landing ends the fall: the markers are removed and End starts its endDuration wait from
	  // zero.
	  if(owner.getMoveState() == MoveState.STAND) {
		  elapsedTime = 0;
		  owner.getAnimator().play("Stand");
      	  state = TriceFallState.End;
      	  SoundManager.getInstance().playSound("PlayerGround");
      	  for(Iterator<EffectData> it = effects.iterator(); it.hasNext();) {
      		EffectData data = it.next();
      		data.active = false;
      	  }
      	effects.clear();
	  }
	  owner.updatePhysics();
  }

  protected void updateEnd() {
    if (elapsedTime >= endDuration) {
      active = false;
      elapsedTime = 0;
    }
  }

  protected void applyFallVelocity() {
    // The sideways step is 1.4 in the facing direction, unless lockToTarget places the owner at
    // the sampled targetX instead.
    float sign = 1.4f;
    if(!facingRight) {
    	sign = -1.4f;
    }
    if(lockToTarget){
    	owner.getPosition().setX(targetX);
    }else {
    	owner.getPosition().addX(sign);
    }
    owner.getPosition().addY(fallSpeed);
    owner.clampToFloor();
    owner.fall();
  }
  
  protected void spawnEffects() {
	  // Three markers sit at targetX, offset in Y from the owner by multiples of fallSpeed/3; with
	  // fallSpeed 5 the offsets are about 1.67, 3.33 and 5.
	  float value = (this.fallSpeed/3);
	  for(int i = 0; i < 3; i++) {
		EffectData data = EffectPool.instance.cloneNamed("effect_tip_circle", true);
	    data.getPosition().setY(owner.getPosition().getY());
	    data.getPosition().setX(targetX);
	    data.getPosition().addY((i+1)*value);
	    data.getScale().setXY(1.5f, 1.5f);
	    effects.add(data);
	  }
  }
  @Override
  public void update() {
    if (state == TriceFallState.Start) updateStart();
    else if (state == TriceFallState.StartFall) updateStartFall();
    else if (state == TriceFallState.ActionReady) updateReady();
    else if (state == TriceFallState.Move) updateMove();
    else if (state == TriceFallState.Fall) updateFall();
    else if (state == TriceFallState.End) updateEnd();
  }

  @Override
  public void reset() {
    super.reset();
    state = TriceFallState.Start;
    pending = true;
    target = null;
  }

  @Override
  public String getName() {
    return "AiActionTriceFall";
  }

  /**
   * findTarget keeps a target it has already found, so facing follows the same creature until
   * reset.
   */
  protected void faceTarget() {
    findTarget();
    if (target == null) {
      facingRight = true;
      owner.setFacing(true);
      return;
    }
    float dx = target.getPosition().getX() - owner.getPosition().getX();

    // A dx of exactly zero keeps the previous facing.
    if (dx > 0) {
      facingRight = true;
      owner.setFacing(true);
    } else if (dx < 0) {
      facingRight = false;
      owner.setFacing(false);
    }
  }

  protected void findTarget() {
    // The cached target is kept; a player owner asks for getTarget(false) and any other owner asks
    // for getTarget(true).
    if (target != null) return;
    if (owner.getCamp() == Camp.PLAYER) {
      target = TargetManager.instance.getTarget(false);
    } else {
      target = TargetManager.instance.getTarget(true);
    }
  }
}
