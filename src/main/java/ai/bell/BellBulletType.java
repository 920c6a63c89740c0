/*
 * Chooses which bullets BellThrowAction spawns in its Summer state.
 */
package ai.bell;

public enum BellBulletType {
    LockBullet,
    ParabolaBullet;
}
