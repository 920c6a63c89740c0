/*
 * Defines a bullet that moves once per update according to its type, then checks the stage bounds
 * and collisions, and draws itself in release. Each update first counts down delayTime. After that
 * it adds frame time to elapsedTime and either moves by velocity scaled by the time scale or hands
 * movement to an act object. The bullet's source picks its targets: player bullets look for
 * enemies, and enemy bullets look for allies, either the nearest one or all of them when multiHit
 * is set. copyFrom turns a template into a live bullet.
 */
package game.bullet;

import app.audio.Vector3;

import app.actor.Camp;
import app.actor.Creature;
import app.effect.EffectData;
import app.skill.BulletActBase;
import app.skill.BulletActFactory;
import app.input.TouchInput;
import app.stage.StageProgress;
import manager.EffectPool;
import manager.TargetManager;
import body.Body;

import app.sprite.Renderer;
import app.texture.Image;
import app.texture.TextureManager;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("WrongCall")
public class Bullet extends Body
{
	/**
	 * Cleared by the bounds, lifetime and collision checks. copyFrom sets it back to true.
	 */
	public boolean alive;
	
	BulletSource source;
	
	BulletType type;
	
	public Vector3 velocity = new Vector3();
	
	BulletActBase act = null;
	
	public float angle;
	
	public float angleSpeed = 0.0F;
	
	public long elapsedTime;
	
	Renderer renderer;
	
	public boolean collidable = true;
	
	public boolean animated = false;
	
	public boolean killOutOfBounds = true;
	
	public boolean dieOnHit = true;
	
	public boolean visible = true;
	
	public float lifetime;
	
	public String hitEffect = "None";
	
	/**
	 * Counted down by frame time before the bullet starts. While it is zero or more, the bullet
	 * neither moves nor collides.
	 */
	public long delayTime = 0;
	
	public int level;
	
	public boolean multiHit;
	
	// Size multiplier on top of scale each draw.
	public float sizeScale = 1.0f;
	
	public Bullet()
	{
		super();
		velocity.setZero();
		source = BulletSource.BULLET_FROM_NONE;
		type = BulletType.BULLET_TYPE_DIRECTION;
		elapsedTime = 0;
		renderer = new Renderer();
		level = 1;
		radius = 0.5f;
		multiHit = false;
		lifetime = 0.0f;
	}
	
	/**
	 * Places the effect named by hitEffect at the creature for stand bullets and at the bullet
	 * otherwise, shifted on x by a random amount in [-0.6, -0.3). If the creature is not alive
	 * afterwards, a second named effect is placed on it.
	 */
	private void onHit(Creature creature)
	{
		EffectData effect = EffectPool.instance.cloneNamed(hitEffect, true);
		if(effect != null)
		{
			if(type == BulletType.BULLET_TYPE_STAND_NO_DRAW)
			{
				effect.position.set(creature.getPosition());
			}
			else
			{
				effect.position.set(position);
			}
			effect.position.addX((float)(-0.6f + Math.random() * 0.3f));
		}
		if(!creature.isAlive())
		{
			EffectPool.instance.cloneNamed("effec_bomb_blue", true).position.set(creature.getPosition());
		}
		
	}
	
	@Override
	public void update()
	{	
		// A delayTime of 0 still costs one update. It passes this test and becomes negative, and
		// movement starts on the next call.
		if(delayTime >= 0)
		{
			delayTime -= TouchInput.instance.getElapsedTime();
		}
		else
		{
			elapsedTime += TouchInput.instance.getElapsedTime();
			// Only position changes are scaled by timeScale. angleSpeed adds the same amount every
			// update.
			float timeScale = TouchInput.instance.getTimeScale();
			
			
			if (this.type != BulletType.BULLET_TYPE_NONE)
			{
				switch (this.type)
				{
				case BULLET_TYPE_DIRECTION:
					position.addScaled(velocity, timeScale);
					angle += angleSpeed;
	
					break;
				case BULLET_TYPE_STAND_NO_DRAW:
					// The bullet is marked dead here, but the bounds and collision checks below
					// still run in this same update.
					if(elapsedTime >= lifetime)
					{
						alive = false;
					}
					break;
				case BULLET_TYPE_DIRECTION_SPEED:
					position.addScaled(velocity, timeScale);
					angle += angleSpeed;
					// Here lifetime is a per-update speed factor. A value of 0.9 cuts velocity by
					// a tenth each update, and the default 0 stops the bullet after one step.
					velocity.scale(lifetime);
					break;
				case BULLET_TYPE_USE_ACT_CLASS:
					if(act != null)
					{
						act.update();
					}
					break;
				default:
					break;
				}
				// Runs for every type except NONE. collideOne and collideAll each return early
				// depending on multiHit, so only one of them acts.
				checkBounds();
				collideOne();
				collideAll();
			}
			
		}
	}
	
	public void setAngle(float angle)
	{
		this.angle = angle;
	}
	
	public float getAngle()
	{
		return angle;
	}
	
	/**
	 * alive is forced to true and elapsedTime to 0, so no running state carries over from the
	 * template. The factory builds a new act bound to this bullet when there is none or its type
	 * differs. Otherwise the existing act is copied into and reset.
	 */
	public void copyFrom(Bullet other)
	{
		super.copyFrom(other);
		velocity.set(other.velocity);
		angle = other.angle;
		source = other.source;
		type = other.type;
		level = other.level;
		alive = true;
		elapsedTime = 0;
		renderer.copyFrom(other.renderer);
		if(other.act != null)
		{
			String actClass = other.act.getActType();
			if(act != null)
			{
				// Reuse the current act when it is of the same type
				if(this.act.getActType() == actClass)
				{
					act.copyFrom(other.act);
					act.reset();
				}
				else
				{
					act = BulletActFactory.create(this, other.act.getActType());
					act.copyFrom(other.act);
				}
			}
			else
			{
				act = BulletActFactory.create(this, other.act.getActType());
				act.copyFrom(other.act);
			}
		}
		multiHit = other.multiHit;
		sizeScale = other.sizeScale;
		animated = other.animated;
		killOutOfBounds = other.killOutOfBounds;
		collidable = other.collidable;
		dieOnHit = other.dieOnHit;
		visible = other.visible;
		lifetime = other.lifetime;
		hitEffect = other.hitEffect;
		delayTime = other.delayTime;
		angleSpeed = other.angleSpeed;
	}
	
	public void setSource(BulletSource var)
	{
		this.source = var;
	}
	
	/**
	 * Only Camp.PLAYER gives the player source. Every other value, null included, gives the enemy
	 * source.
	 */
	public void setSourceTeam(Camp team)
	{
		BulletSource newSource = BulletSource.BULLET_FROM_ENEMY;
		if(team == Camp.PLAYER)
		{
			newSource = BulletSource.BULLET_FROM_PLAY;
		}
		else if(team == Camp.ENEMY)
		{
			newSource = BulletSource.BULLET_FROM_ENEMY;
		}
		this.source = newSource;
	}
	
	
	public void setTexture(String name)
	{
		Image image = TextureManager.instance.getTexture(name);
		
		if (image != null)
		{
			renderer.setTexture(image);
		}

	}
	
	@Override
	public void release()
	{
		
		// Stand bullets are never drawn, whatever visible says.
		if( visible && type != BulletType.BULLET_TYPE_STAND_NO_DRAW )
		{
			if(animated)
			{
				this.drawPulse();
			}
			else
			{
				renderer.setPosition(position);
				renderer.setScale(scale);
				// sizeScale multiplies the renderer's scale after it is set, so a scale of 0.4
				// with sizeScale 2 draws at 0.8.
				renderer.getScale().scale(sizeScale);
				renderer.setRotation(angle);
				renderer.draw();
			}
		}
	}
	
	public void setSizeScale(float value)
	{
		sizeScale = value;
	}
	
	public BulletActBase getAct()
	{
		return act;
	}
	
	/**
	 * Builds a new act only when there is none or its type name differs. A matching act keeps its
	 * current state.
	 */
	public void setActName(String actName)
	{
		if(act == null)
		{
			act = BulletActFactory.create(this, actName);
		}
		else if(!act.getActType().equals(actName))
		{
			act = BulletActFactory.create(this, actName);
		}
	}
	
	/**
	 * Only calls onStop. The act stays attached and is reused by later calls.
	 */
	public void resetAct()
	{
		if(act != null)
		{
			act.onStop();
		}
	}
	
	public Vector3 getVelocity()
	{
		return velocity;
	}
	
	public boolean isAlive()
	{
		return alive;
	}
	
	// Draws the two halves of the texture, the second one pulsing in size over a 300 ms cycle
	public void drawPulse()
	{
		renderer.setColor(1.0f, 1.0f, 1.0f, 1.0f);
		renderer.setPosition(position);
		renderer.setRotation(this.angle);
		
		// With a scale x of 0.5, pulse 75 gives 0.55, pulse 150 peaks at 0.6, and pulse 225 falls
		// back to 0.55.
		long pulse = this.elapsedTime % 300;
		float delta = scale.getX();
		if(pulse < 150)
		{
			delta = delta + 0.1f * ((pulse) / 150.0f);
		}
		else
		{
			delta = delta + 0.1f * ((300 - pulse) / 150.0f);
		}
		
		// Both passes use only the x of scale, so a non-uniform scale is drawn square. The right
		// half of the texture is drawn first at base size, then the left half at the pulsing size.
		renderer.getScale().setXY(scale.getX() * sizeScale, scale.getX() * sizeScale);
		renderer.setUvScale(0.5f, 1.0f);
		renderer.setUvOffset(0.5f, 0.0f);
		renderer.draw();
		
		renderer.getScale().setXY(delta * sizeScale, delta * sizeScale);
		renderer.setUvScale(0.5f, 1.0f);
		renderer.setUvOffset(0.0f, 0.0f);
		renderer.draw();
	}
	
	public void checkBounds() {
		if (killOutOfBounds) {
			// Row 0 holds the x minimum and maximum, and row 1 the y ones. The comparisons are
			// strict, so a bullet exactly on an edge stays alive.
			float bx[][] = StageProgress.getInstance().stageBounds;
			
			if(position.components[0] < bx[0][0] || position.components[0] > bx[0][1])
				alive = false;
			
			if(position.components[1] < bx[1][0] || position.components[1] > bx[1][1])
				alive = false;
		}
	}
	
	public void collideAll()
	{
		if(multiHit && collidable)
		{
			ArrayList<Creature> targets = null;
			Iterator<Creature> iter = null;
			// A NONE source finds no list, so nothing is hit and the bullet is not killed here.
			if(source == BulletSource.BULLET_FROM_PLAY)
			{
				targets = TargetManager.instance.findEnemies(this);
				if(targets != null)
				{
					iter = targets.iterator();
				}
			}
			else if(source == BulletSource.BULLET_FROM_ENEMY)
			{
				targets = TargetManager.instance.findAllies(this);
				if(targets != null)
				{
					iter = targets.iterator();
				}
			}
			
			if(iter != null)
			{
				Creature creature;
				while(iter.hasNext())
				{
					creature = iter.next();
					if(creature.hitBy(this.position))
					{
						this.onHit(creature);
					}
				}
				// With dieOnHit set, the bullet ends after one sweep over a found list.
				if(dieOnHit)
				{
					alive = false;
				}
			}
			
		}
	}
	
	public void collideOne()
	{
		if(!multiHit && collidable)
		{
			Creature target = null;
			if(source == BulletSource.BULLET_FROM_PLAY)
			{
				target = TargetManager.instance.findNearestEnemy(this);
			}
			else if(source == BulletSource.BULLET_FROM_ENEMY)
			{
				target = TargetManager.instance.findNearestAlly(this);
			}
			if(target != null)
			{
				// onHit runs only when hitBy reports the position as a hit.
				boolean hit = target.hitBy(this.position);
				this.alive = false;
				if(hit)
				{
					this.onHit(target);
				}
			}
		}
	}
}
