/*
 * Movement kinds that Bullet.update switches on. NONE skips movement, bounds and collision.
 */
package game.bullet;

public enum BulletType
{
	BULLET_TYPE_STAND_NO_DRAW,
	BULLET_TYPE_DIRECTION,
	BULLET_TYPE_DIRECTION_SPEED,
	BULLET_TYPE_USE_ACT_CLASS,
	BULLET_TYPE_NONE,

}
