/*
 * Circles the owner around the point in route at radius, advancing angle by angularSpeed on each
 * update, and leaves a small square effect on every second update. When remaining, counted down
 * from durationMs by TouchInput's elapsed time, reaches zero, the action deactivates and damages
 * the owner by 5.
 */
package ai.action;

import app.audio.Vector3;
import app.actor.Creature;
import app.ai.action.AiActionBase;
import app.effect.EffectData;
import manager.EffectPool;
import app.boss.setup.StageScene;
import app.input.TouchInput;

public class AiActionAroundCharacter extends AiActionBase {
	public Creature target = null;
	public float angularSpeed = 2.0f;
	public float radius = 3.5f;
	public long durationMs = 13000;
	long remaining = 0;
	public float angle = 0.0f;
	int effectCounter = 0;
	
	public Vector3 route = new Vector3();

  public AiActionAroundCharacter(StageScene owner) {
    super(owner);
  }

  public void updatePosition() {
	  float cx = route.getX();
	  float cy = route.getY();
	    // Example: angle 90 with radius 3.5 puts the owner 3.5 along Y from the center, since cos
	    // is 0 and sin is 1.
	    float nx = cx + (float)Math.cos(Math.toRadians(angle)) * radius;
	    float ny = cy + (float)Math.sin(Math.toRadians(angle)) * radius;
	    owner.getPosition().setXY(nx, ny);
	    owner.setAngle(angle - 90);
	    
  }
@Override
public void copyFrom(AiActionBase source) {
	super.copyFrom(source);
	// The cast selects the overload that takes AiActionAroundCharacter, which copies the settings.
	this.copyFrom((AiActionAroundCharacter) source);
}

public void copyFrom(AiActionAroundCharacter source) {
	this.angularSpeed = source.angularSpeed;
	this.radius = source.radius;
	this.durationMs = source.durationMs;
	// reset runs after the copy, so remaining starts from the copied durationMs.
	this.reset();
	}
  
  @Override
  public void update() {
	  remaining -= TouchInput.instance.getElapsedTime();
	    if (remaining <= 0) {
	    	active = false;
	        owner.takeDamage(new Vector3(0,0,0), 5);
	    }
	    angle += angularSpeed;
	    // Wraps the angle below 360; an angularSpeed of 2 makes a full turn in 180 updates.
	    if (angle >= 360) {
	        angle %= 360;
	    }
	    updatePosition();
	    effectCounter++;
	    if(effectCounter % 2 == 0) {
	    	EffectData data = EffectPool.instance.cloneNamed("effect_line_square", false);
		    if(data != null) {
		    	data.getPosition().set(owner.getPosition());
		    	data.setColors(new float[] {1,1,1,1});
		    	data.getScale().setXY(0.1f, 0.1f);
		    }
		    effectCounter = 0;
	    }
  }

  @Override
  public void reset() {
    super.reset();
    remaining = 0;
  	angle = 0.0f;
  	remaining = durationMs;
  	target = null;
  	effectCounter = 0;
  }

  @Override
  public String getName() {
    return "AiActionAroundCharacter";
  }
}
