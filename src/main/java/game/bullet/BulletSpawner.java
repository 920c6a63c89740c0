/*
 * Spawns named bullets from the pool and aims them, either toward the player or at a fixed angle,
 * by setting their start position and velocity.
 */
package game.bullet;

import app.audio.Vector3;
import app.actor.Player;
import manager.ObjectPool;

public class BulletSpawner
{
	
	public static Bullet spawnTowardPlayer(String bulletName, Vector3 position, float speed, float startOffset)
	{
		Bullet result = null;
		// Returns null when there is no player in play or the pool gives no bullet for that name.
		if(Player.instance != null && Player.instance.isGaming())
		{
			Vector3 playerPos = Player.instance.getPosition();
			Bullet bullet = ObjectPool.instance.spawnNamed(bulletName);
			if(bullet != null)
			{
				float dx = playerPos.getX() - position.getX();
				float dy = playerPos.getY() - position.getY();
				// If position is on the player, length is 0 and the direction becomes NaN.
				float length = (float)Math.sqrt(dx * dx + dy * dy);
				dx = dx / length;
				dy = dy / length;
				// startOffset is measured along the direction. With startOffset 0.5 and direction
				// (0.6, 0.8), the bullet starts 0.3, 0.4 ahead.
				bullet.getPosition().setXY(position.getX() + startOffset * dx, position.getY() + startOffset * dy);
				bullet.getVelocity().setXY(dx * speed, dy * speed);
				result = bullet;
			}
						
		}
		return result;
	}
	
	public static void spawnAtAngle(String bulletName, Vector3 position, float angle, float speed, float startOffset)
	{
		Bullet bullet = ObjectPool.instance.spawnNamed(bulletName);
		if(bullet != null)
		{
			// angle is in degrees, with 0 along +x and 90 along +y. An angle of 90 with speed 0.1
			// gives a velocity of about (0, 0.1).
			float dx = (float)Math.cos(Math.toRadians(angle));
			float dy = (float)Math.sin(Math.toRadians(angle));
			bullet.getPosition().setXY(position.getX() + startOffset * dx, position.getY() + startOffset * dy);
			bullet.getVelocity().setXY(dx * speed, dy * speed);
						
		}
	}
}
