/*
 * What a spawn task creates; BornPlayerCamp has no branch in spawn.
 */
package app.spawn;

public enum SpawnKind {
    BornGoblin,
    BornPlayerCamp,
    BornBullet,
    None
}
