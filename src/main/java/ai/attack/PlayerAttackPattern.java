/*
 * Player pattern: slot 0 places one shot beside the point on the side set by facing. Slot 1 places
 * a shot one unit from the point along an angle. Slot 2 plays a close attack together with the
 * Attack animation.
 */
package ai.attack;

import app.audio.SoundManager;
import app.audio.Vector3;
import app.actor.Creature;
import app.actor.Player;
import game.bullet.Bullet;
import manager.ObjectPool;

public class PlayerAttackPattern extends AttackPattern {
	public PlayerAttackPattern(Creature owner) {
		super(owner);
		intervals[0] = 121;
		cooldowns[0] = 205;
		maxHits[0] = 1;
		
		intervals[1] = 50;
		cooldowns[1] = 205;
		maxHits[1] = 2;
		
		intervals[2] = 100;
		cooldowns[2] = 400;
		maxHits[2] = 1;
		
	}

	@Override
	public void fireSlot0() {
		boolean isLeft = Player.instance.isFacingLeft();
		Bullet bullet = ObjectPool.instance.spawnNamed("player_bullet");
		bullet.position.copy(points[0]);
		// Facing left shifts the shot by +0.8 with a positive X scale; facing right mirrors both.
		if(isLeft) {
			bullet.position.addX(0.8f);	
			bullet.scale.setXY(0.18f, 0);
		}else {
			bullet.position.addX(-0.8f);
			bullet.scale.setXY(-0.18f, 0);
		}
	}

	@Override
	public void fireSlot1() {
		Vector3 vec = new Vector3();
		Bullet bullet = ObjectPool.instance.spawnNamed("player_bullet");
		vec.set(points[1]);
		// The value from getSpeed is used as an angle in radians, both for the one-unit offset and
		// for the 0.18-long scale vector.
		float angle = Player.instance.getSpeed();
		if(bullet != null) {
			vec.addY((float)(Math.sin(angle) * 1.0f));
			vec.addX((float)(Math.cos(angle) * 1.0f));
			bullet.position.copy(vec);
			vec.setY((float)(Math.sin(angle) * 0.18f));
			vec.setX((float)(Math.cos(angle) * 0.18f));
			bullet.scale.copy(vec);
		}
	}
	
	@Override
	public void fireSlot2() {
		Player player = (Player)owner;
		boolean isLeft = Player.instance.isFacingLeft();
		// The close attack is skipped while Attack is already the current animation, so repeated
		// hits do not restart it.
		if(!"Attack".equals(player.getAnimator().getCurrentName())) {
			player.getAnimator().play("Attack");
			Bullet bullet = ObjectPool.instance.spawnNamed("player_row_attack");
			bullet.position.copy(points[2]);
			if(isLeft) {
				bullet.position.addX(1.5f);
			}else {
				bullet.position.addX(-1.5f);
			}
			SoundManager.getInstance().playSound("CloseAttack1", 1, 1.5f);
		}
	}
}
