/*
 * Holds the state of one effect instance: position, scale, RGBA color, timing, a type and state
 * number, an action built by name through EffectActFactory, and an AnimatedActor that draws
 * through its own Renderer. Configured instances serve as templates. copyFrom clones one into
 * another, marks it active and restarts its clock. Each update call then advances elapsed and
 * progress and steps the action and the animator, but only while the instance is active.
 */
package app.effect;

import app.actor.AnimatedActor;
import app.actor.Creature;
import app.audio.Vector3;
import app.effect2.EffectActBase;
import app.effect2.EffectActFactory;
import app.input.TouchInput;
import app.sprite.Renderer;

import android.annotation.SuppressLint;

@SuppressLint("WrongCall")
public class EffectData
{
	public EffectData()
	{
		position.setZero();
		scale = new Vector3();
		scale.setOne();
		renderer = null;
		color = new float[4];
		// Color starts as opaque white, indexed red, green, blue, alpha as in setColor.
		color[3] = color[2] = color[1] = color[0] = 1.0F;
		renderer = new Renderer();
		animator = new AnimatedActor(renderer);
	}

	public void updateAction()
	{
		if(active && action != null)
			action.render();
	}

	public void setColor(float r, float g, float b, float a)
	{
		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = a;
	}

	public void update(long deltaTime)
	{
		if(active)
		{
			elapsed += TouchInput.instance.getElapsedTime();
			// Elapsed time is read from TouchInput.instance on each call. With elapsed 240 and
			// duration 480, progress is 0.5. A zero duration yields infinity, or NaN when elapsed
			// is also zero.
			progress = (float)elapsed / duration;
			if(action != null)
				action.update();
			animator.update();
		}
	}

	public void copyFrom(EffectData other)
	{
		active = true;
		elapsed = 0L;
		state = 0;
		callback = null;
		position.set(other.position);
		scale.set(other.scale);
		duration = other.duration;
		type = other.type;
		for(int i = 0; i < 4; i++)
			color[i] = other.color[i];
		animator.copyFrom(other.animator);
		// Reuse the existing action when the action name is unchanged
		if(actionName != null && actionName.equals(other.actionName) && !actionName.equals(""))
		{
			if(action == null)
				action = EffectActFactory.create(actionName, this);
			if(action != null)
				action.copyFrom(other.action);
		}else{
			// An empty or differing name lands here, and a fresh action is built from the source's
			// name before its settings are copied.
			actionName = other.actionName;
			action = EffectActFactory.create(actionName, this);
			if(action != null)
				action.copyFrom(other.action);
		}
	}

	public void setActionName(String name)
	{
		actionName = name;
		action = EffectActFactory.create(actionName, this);
	}

	public void setColors(float[] colors)
	{
		// Copies colors.length entries, so an array longer than four throws
		// ArrayIndexOutOfBoundsException and a shorter one leaves the remaining channels
		// unchanged.
		for(int i = 0; i < colors.length; i++)
			color[i] = colors[i];
	}

	public boolean isActive()
	{
		return active;
	}

	public EffectActBase getAction()
	{
		return action;
	}

	public Vector3 getPosition()
	{
		return position;
	}

	public Vector3 getScale()
	{
		return scale;
	}


	public AnimatedActor getAnimator()
	{
		return animator;
	}

	public Renderer renderer;
	public Creature callback = null;
	public boolean active = false;
	public long duration = 0L;
	public long elapsed = 0L;
	public float progress;
	public int type = 0;
	public int state = 0;
	public float[] color;
	public Vector3 position = new Vector3();
	public Vector3 scale;
	public String actionName;
	public EffectActBase action;
	public AnimatedActor animator;
}
