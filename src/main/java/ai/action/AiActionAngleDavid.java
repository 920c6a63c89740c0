/*
 * Moves an actor toward a preset point, then turns it in limited steps toward an opposing
 * creature. Once the aim has held, it starts timeline slot 1 during a timed lock. update runs one
 * step of the AngleDavidState machine each time the base elapsedTime reaches cycleDuration.
 * Turning and locking share aimTime and aimed.
 */
package ai.action;

import app.audio.Vector3;
import app.actor.Camp;
import app.actor.Creature;
import app.ai.action.AiActionBase;
import manager.TargetManager;
import app.boss.setup.StageScene;
import app.input.TouchInput;

public class AiActionAngleDavid extends AiActionBase {
	public AngleDavidState state = AngleDavidState.Start;
	public float angleOffset;
	/**
	 * Counts up in rotateTowardTarget while the aim is within tolerance. It is then set to
	 * lockDuration and counts down during the lock.
	 */
	public long aimTime;
	public boolean hasTarget;
	Creature target = null;
	public float aimTolerance = 5.0f;
	public long cycleDuration = 20;
	public long lockDuration = 2000;
	public long aimDuration = 700;
	public float lerpFactor = 0.09f;
	public boolean aimed = false;
	
	/**
	 * Destination for the MoveToTarget step, used only when hasTarget is set.
	 */
	public Vector3 offset = new Vector3();

	public AiActionAngleDavid(StageScene owner) {
		super(owner);
	}
	
	/**
	 * Passes true when the owner is outside the player camp and false for a player owner.
	 */
	public void findTarget() {
		boolean isEnemy = (owner.getCamp() != Camp.PLAYER);
		target = TargetManager.instance.getTarget(isEnemy);
	}
	
	@Override
	  public void copyFrom(AiActionBase source) {
	    super.copyFrom(source);
	    this.copySettings((AiActionAngleDavid) source);
	  }
	  public void copySettings(AiActionAngleDavid source) {
		// Runtime state is cleared rather than copied, so the copy starts at Start with no target
		// or lock.
		target = null;
		aimed = false;
		state = AngleDavidState.Start;
		angleOffset = source.angleOffset;
		aimTime = 0;
		aimTolerance = source.aimTolerance;
		cycleDuration = source.cycleDuration;
		lockDuration = source.lockDuration;
		aimDuration = source.aimDuration;
		hasTarget = source.hasTarget;
		offset.set(source.offset);
	  }
	  
	  protected void updateStart() {
		  if(hasTarget) {
			  state = AngleDavidState.MoveToTarget;
		  }else {
			  state = AngleDavidState.Rotation_Attact;
		  }
	  }
	  
	  protected void updateMoveToTarget() {
		  if(hasTarget == false) {
			  state = AngleDavidState.Rotation_Attact;
		  }else {
			  // A moveTowards result of 1 keeps the move going; any other result hands over to
			  // rotation.
			  int value = owner.getPosition().moveTowards(offset, lerpFactor);
			  if(value != 1) {
				  state = AngleDavidState.Rotation_Attact;
			  }
		  }
	  }
	  
	  protected void updateRotationAttack() {
		  	if(target == null) {
		  		this.findTarget();
		  	}
		  	// With no target found, the state stays the same and the search repeats next cycle.
		  	if(target == null) return;
		  	if(aimed) {
		  		if(aimTime >= 0) {
					aimTime -= TouchInput.instance.getElapsedTime();
					// With lockDuration 2000, the slot is started on every cycle once 1000 or less
					// of the lock remains.
					if(aimTime <= lockDuration/2.0f) {
						owner.timeline.startSlot(1, owner.getPosition());
					}
				}else{
					aimed = false;
					aimTime = 0;
				}
			}else {
				rotateTowardTarget();
			}
	  }
	  
	  /**
	   * Inside aimTolerance, aim time builds and locks after aimDuration; outside it, the face
	   * turns at most aimTolerance per tick. Example: target at 90°, face at 0°, tolerance 5 gives
	   * a face of 5°. The difference is taken the short way round, within ±180°. The target must
	   * be non-null.
	   */
	  protected void rotateTowardTarget() {
		  float bodyAngle = this.angleOffset ;
			float faceAngle = bodyAngle + owner.getAngle();

			float dx = target.getPosition().getX() - owner.getPosition().getX();
			float dy = target.getPosition().getY() - owner.getPosition().getY();

			float targetAngle = (float) Math.toDegrees(Math.atan2(dy, dx));

			float diff = targetAngle - faceAngle;
			// Example: a diff of 270 gives (270 + 540) % 360 - 180 = -90, a quarter turn the other
			// way.
			diff = ((diff % 360) + 540) % 360 - 180;
			if (Math.abs(diff) <= aimTolerance) {
				aimTime += TouchInput.instance.getElapsedTime();
				if (aimTime >= aimDuration) {
					aimTime = lockDuration;
					aimed = true;
				}
			} else {
				aimTime = 0;
				if (diff > 0f)  targetAngle = faceAngle + aimTolerance; 
				else targetAngle = faceAngle - aimTolerance;
			}
			// Subtracting angleOffset sets the body so that its face, which is body angle plus
			// offset, lands on targetAngle.
			owner.setAngle(targetAngle - this.angleOffset);
	  }
  @Override
  public void update() {
	if(elapsedTime >= cycleDuration) {
			if(state == AngleDavidState.Start) this.updateStart();
			else if(state == AngleDavidState.MoveToTarget)this.updateMoveToTarget();
			else if(state == AngleDavidState.Rotation_Attact) this.updateRotationAttack();
			// Keeps the overshoot: with cycleDuration 20, an elapsedTime of 47 becomes 7 after one
			// step.
			elapsedTime %= cycleDuration;
		}
  }

  @Override
  public void reset() {
    super.reset();
    target = null;
	aimTime = 0;
	aimed = false;
	state = AngleDavidState.Start;
  }

  @Override
  public String getName() {
    return "AiActionAngleDavid";
  }
}
