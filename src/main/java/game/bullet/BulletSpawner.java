package game.bullet;

import app.audio.Vector3;
import app.actor.Player;
import manager.ObjectPool;

public class BulletSpawner
{
	
	/**
	 * Returns null when no player is in game or the pool yields no bullet.
	 */
	public static Bullet spawnTowardPlayer(String bulletName, Vector3 position, float speed, float cooldown)
	{
		Bullet ret = null;
		if(Player.instance != null && Player.instance.isGaming())
		{
			Vector3 playerPos = Player.instance.getPosition();
			Bullet b = ObjectPool.instance.spawnNamed(bulletName);
			if(b != null)
			{
				float dx = playerPos.getX() - position.getX();
				float dy = playerPos.getY() - position.getY();
				// If position is on the player, leng is 0 and the direction becomes NaN.
				float leng = (float)Math.sqrt(dx * dx + dy * dy);
				dx = dx / leng;
				dy = dy / leng;
				// cooldown is a start offset along the direction. With cooldown 0.5 and direction
				// (0.6, 0.8), the bullet starts 0.3, 0.4 ahead.
				b.getPosition().setXY(position.getX() + cooldown * dx, position.getY() + cooldown * dy);
				b.getVelocity2().setXY(dx * speed, dy * speed);
				ret = b;
			}
						
		}
		return ret;
	}
	
	public static void spawnAtAngle(String bulletName, Vector3 position, float angle, float speed, float cooldown)
	{
		Bullet b = ObjectPool.instance.spawnNamed(bulletName);
		if(b != null)
		{
			// The angle is in degrees: 0 points along +x and 90 along +y.
			float dx = (float)Math.cos(Math.toRadians(angle));
			float dy = (float)Math.sin(Math.toRadians(angle));
			b.getPosition().setXY(position.getX() + cooldown * dx, position.getY() + cooldown * dy);
			b.getVelocity2().setXY(dx * speed, dy * speed);
						
		}
	}
}
