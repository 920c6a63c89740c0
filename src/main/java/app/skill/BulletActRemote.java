/*
 * Moves a bullet each step by a fixed offset vector, path1 in state Move1 and path2 in Move2, and
 * optionally spins it by step1 or step2 degrees per call. The state starts at Move1 and reset
 * returns it there; copyFrom copies the paths and spin steps.
 */
package app.skill;

import app.audio.Vector3;
import game.bullet.Bullet;

public class BulletActRemote extends BulletActBase {

	public float step1=0;
	public float step2=0;
	
	protected RemoteState state;
	public Vector3 path1=new Vector3();
	public Vector3 path2=new Vector3();
	float angle;
	
	public BulletActRemote(Bullet bullet){
		super(bullet);
		state=RemoteState.Move1;
	}
	
	@Override
	public void copyFrom(BulletActBase base){
		super.copyFrom(base);
		BulletActRemote other=(BulletActRemote)base;
		copyParams(other);
	}
	
	public void copyParams(BulletActRemote other){
		path1.set(other.path1);
		path2.set(other.path2);
		step1=other.step1;
		step2=other.step2;
	}
	
	@Override
	public void step(){
		if(state==RemoteState.Move1){
			updateMove1();
		}else if(state==RemoteState.Move2){
			updateMove2();
        }
	}
	
	@Override
	public void reset(){
		super.reset();
		state=RemoteState.Move1;
	}
	
	@Override
	public String getActType(){
		return "BulletActRemote";
	}
	
	/**
	 * A spin of 0 leaves the angle untouched. Otherwise 350 plus 20 wraps to 10 and -10 becomes
	 * 350, while exactly 360 is kept as is.
	 */
	protected void updateMove1(){
		bullet.getPosition().add(path1);
		if(step1!=0){
			angle=bullet.getAngle();
			angle+=step1;
			if(angle>360){
				angle%=360;
			}else if(angle<0){
				angle+=360;
			}
			bullet.setAngle(angle);
		}
	}
	
	protected void updateMove2(){
		bullet.getPosition().add(path2);
		if(step2!=0){
			angle=bullet.getAngle();
			angle+=step2;
			if(angle>360){
				angle%=360;
			}else if(angle<0){
				angle+=360;
			}
			bullet.setAngle(angle);
		}
	}
	
}
