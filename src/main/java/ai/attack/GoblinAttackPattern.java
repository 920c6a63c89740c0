/*
 * Goblin pattern: slot 0 fires one shot aimed at the player with a sound, and slot 1 fires two
 * shots, 200 apart, at the owner's angle plus 90.
 */
package ai.attack;

import app.audio.SoundManager;
import app.actor.Creature;
import game.bullet.BulletSpawner;

public class GoblinAttackPattern extends AttackPattern{
	public GoblinAttackPattern(Creature owner) {
		super(owner);
		// Slot 0 stays armed until elapsed passes 2433, so restarts before then are ignored.
		maxHits[0] = 1;
		intervals[0] = 400;
		cooldowns[0] = 2433;
		
		maxHits[1] = 2;
		intervals[1] = 200;
		cooldowns[1] = 1833;
		
		
	}
	
	@Override
	public void fireSlot0() {
		if(hits[0] == 0) {
			
		}
		String name = "goblinBaseDirectionBlue";
		BulletSpawner.spawnTowardPlayer(name, points[0],  0.05f, 1);
		SoundManager.getInstance().playSound("FireSE2");
	}
	
	@Override
	public void fireSlot1() {
		float angle = owner.getAngle() + 90;
		String name = "goblinBaseDirectionBlue";
		BulletSpawner.spawnAtAngle(name, points[1], angle, 0.16f, 1);
	}
	
	@Override
	public void fireSlot2() {
	}
	
	@Override
	public void fireSlot3() {
	}
}
