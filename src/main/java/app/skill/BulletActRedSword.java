/*
 * Drives a bullet through a sword attack, one stage per step call. It spins in place until
 * riseDuration passes on the inherited timer, then spins while flying up with growing speed until
 * it is 4.5 above the view top. It then jumps to the player's x or fixedAngle and points down,
 * drops until its scaled bottom passes the view bottom, and finally waits endDelay before marking
 * the bullet dead. firstFrame marks the first call of a stage so that stage can set its speed and
 * target height.
 */
package app.skill;

import app.actor.Player;
import app.effect.EffectData;
import manager.EffectPool;
import app.stage.StageProgress;
import game.bullet.Bullet;

import java.util.ArrayList;

public class BulletActRedSword extends BulletActBase {

	/**
	 * When true, the drop x is the player's x at that moment; otherwise fixedAngle is used as the
	 * x.
	 */
	public boolean randomAngle=true;
	public float fixedAngle=0;
	public long endDelay=300;
	public float initialSpeed=0.25f;
	/**
	 * A factor above 1 makes the rise accelerate: 0.25, then 0.255, then 0.2601.
	 */
	public float speedDecay=1.02f;
	public float rotationStep=10;
	public long riseDuration=400;
	
	protected RedSwordState state;
	protected float fireAngle;
	protected boolean firstFrame;
	protected float stopDistance;
	protected float currentSpeed;
	protected ArrayList affected;
	
	public BulletActRedSword(Bullet bullet){
		super(bullet);
		state=RedSwordState.Start;
        fireAngle=0;
        firstFrame=true;
        stopDistance=0;
        currentSpeed=0;
        affected=new ArrayList();
	}
	
	@Override
	public void copyFrom(BulletActBase base){
		super.copyFrom(base);
		BulletActRedSword other=(BulletActRedSword)base;
		copyParams(other);
	}
	
	/**
	 * Copies only the tuning fields; state and progress come from reset.
	 */
	public void copyParams(BulletActRedSword other){
		randomAngle=other.randomAngle;
		fixedAngle=other.fixedAngle;
		endDelay=other.endDelay;
		initialSpeed=other.initialSpeed;
		speedDecay=other.speedDecay;
		rotationStep=other.rotationStep;
		riseDuration=other.riseDuration;
	}
	
	@Override
	public void step(){
		if(state==RedSwordState.Start){
			updateRiseState();
		}else if(state==RedSwordState.RotationRise){
			updateRotationRise();
		}else if(state==RedSwordState.MoveToTarget){
			updateMoveToTarget();
        }else if(state==RedSwordState.MoveToTarget){
        	updateMoveToTarget();
        }else if(state==RedSwordState.Fire){
        	updateFire();
        }else if(state==RedSwordState.End){
            updateEnd();
        }
	}
	
	@Override
	public void reset(){
		super.reset();
		state=RedSwordState.Start;
		firstFrame=true;
		stopDistance=0;
        currentSpeed=0;
	}
	
	@Override
	public String getActType(){
		return "BulletActRedSword";
	}
	
	/**升起*/
	protected void updateRiseState() {
		// The state switch takes effect on the next call, and this call still applies its
		// rotation.
		if (timer >= riseDuration) {
			state = RedSwordState.RotationRise;
			timer = 0;
			firstFrame = true;
		}
		float angle=bullet.getAngle()+rotationStep;
		// Wraps the angle: 355 plus a step of 10 gives 5, and 5 with a step of -10 gives 355.
		if(angle>=360){
			angle=angle%360;
		}else if(angle<=0){
			angle=360+angle;
		}
		bullet.setAngle(angle);
	}
	
	/**飞到相机正上方*/
	protected void updateRotationRise() {
		if (firstFrame == true) {
			stopDistance = StageProgress.getInstance().getViewMaxY()+4.5f;
			firstFrame = false;
			currentSpeed=initialSpeed;
			EffectData effect=EffectPool.instance.cloneNamed("effec_Cast_one_out",false);
			effect.getPosition().set(bullet.getPosition());
		}
		float angle=bullet.getAngle()+rotationStep;
		if(angle>=360){
			angle=angle%360;
		}else if(angle<=0){
			angle=360+angle;
		}
		bullet.setAngle(angle);
		bullet.getPosition().addY(currentSpeed);
		currentSpeed*=speedDecay;
		if (bullet.getPosition().getY() > stopDistance) {
			timer = 0;
			firstFrame = true;
			state = RedSwordState.MoveToTarget;
		}
	}

	/**调整发射位置*/
	protected void updateMoveToTarget() {
		// Repositioning happens in a single call: x is set at once and the sword is turned to 180
		// before falling.
		computeFireAngle();
		bullet.getPosition().setX(fireAngle);
		timer = 0;
		firstFrame = true;
		state = RedSwordState.Fire;
		bullet.setAngle(180);
	}

	/**向下*/
	protected void updateFire() {
		if(firstFrame==true){
			stopDistance=StageProgress.instance.getViewMinY();
            firstFrame=false;
            // Negative, so the drop keeps a constant speed and is not scaled by speedDecay.
            currentSpeed=-initialSpeed;
		}
		bullet.getPosition().addY(currentSpeed);
		// Lands once the point scale Y below the position passes the view bottom, then snaps so
		// that point rests on it.
		if(bullet.getPosition().getY()-bullet.getScale().getY()<stopDistance){
			firstFrame=true;
			state=RedSwordState.End;
			bullet.getPosition().setY(stopDistance+bullet.getScale().getY());
			timer=0;
			EffectData effect=EffectPool.instance.cloneNamed("effec_Cast_one_out",false);
			effect.getPosition().set(bullet.getPosition());
			clearAffected();
		}
	}

	/**停留*/
	protected void updateEnd() {
		// timer is advanced by BulletActBase; the bullet is removed only once more than endDelay
		// has passed.
		if(timer>endDelay){
			bullet.alive=false;
		}
	}
	
	protected void computeFireAngle(){
		if(randomAngle==true){
			fireAngle=Player.instance.getPosition().getX();
		}else{
			fireAngle=fixedAngle;
		}
	}
	
	/**
	 * Deactivates every effect held in affected and then empties the list.
	 */
	protected void clearAffected(){
		for(Object o:affected){
			((EffectData)o).active=false;
		}
		affected.clear();
	}

}
