/*
 * Miko pattern: slot 0 fires one delayed shot aimed at the player. Slot 1 fires seven pairs of
 * shots that start 7 above the slot point in Y with a negative Y velocity, each pair spread wider
 * than the last.
 */
package ai.attack;

import app.audio.SoundManager;
import app.actor.Creature;
import game.bullet.Bullet;
import game.bullet.BulletSpawner;
import manager.ObjectPool;

public class MikoAttackPattern extends AttackPattern{
	public MikoAttackPattern(Creature owner) {
		super(owner);
		maxHits[0] = 1;
		intervals[0] = 160;
		cooldowns[0] = 160;
		
		maxHits[1] = 7;
		intervals[1] = 200;
		cooldowns[1] = 4000;
	}
	
	@Override
	public void fireSlot0() {
		if(hits[0] == 0) {
			
		}
		String name = "goblinBaseDirectionBlue";
		Bullet bullet = BulletSpawner.spawnTowardPlayer(name, points[0],  0.14f, 0);
		if(bullet != null) {
			bullet.delayTime = 400;
		}
		SoundManager.getInstance().playSound("FireSE2");
	}
	
	@Override
	public void fireSlot1() {
        String name = "goblinBaseDirectionBlue";
        Bullet leftBullet = ObjectPool.instance.spawnNamed(name);
        // The horizontal offset is (0.6 + 0.25h) * h for hit h, and hits is already incremented,
        // so h starts at 1. This gives 0.85 for the first pair, 2.2 for the second and 16.45 for
        // the seventh.
        leftBullet.getPosition().setXY(points[1].getX() - (0.6f + hits[1] * 0.25f) * hits[1], points[1].getY() + 7);
        leftBullet.getVelocity().setXY(0, -0.14f);
        leftBullet.delayTime = 400;
        
        Bullet rightBullet = ObjectPool.instance.spawnNamed(name);
        rightBullet.getPosition().setXY(points[1].getX() + (0.6f + hits[1] * 0.25f) * hits[1], points[1].getY() + 7);
        rightBullet.getVelocity().setXY(0, -0.14f);
        rightBullet.delayTime = 50;
	}
	
	@Override
	public void fireSlot2() {
	}
	
	@Override
	public void fireSlot3() {
	}
}
