/*
 * Lists the sides a creature can belong to; collide uses this to pick its target.
 */
package app.actor;

//角色阵营
public enum Camp {

	PLAYER, ENEMY, NONE
}
