/*
 * Names which side fired a bullet, which chooses its collision targets.
 */
package game.bullet;

public enum BulletSource
{
	BULLET_FROM_NONE,
	BULLET_FROM_PLAY,
	BULLET_FROM_ENEMY,

}
