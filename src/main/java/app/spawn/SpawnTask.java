/*
 * One timed spawn rule. tickTiming adds elapsed time until it exceeds interval and marks the task
 * triggered; from then on tickCooldown adds time to the same elapsed counter and calls spawn each
 * time cooldown is reached, until maxCount spawns clear active.
 */
package app.spawn;

import app.audio.Vector3;
import game.bullet.Bullet;
import manager.ObjectPool;
import manager.TargetManager;

public class SpawnTask {
    public TimingMode timing = TimingMode.None;
    public SpawnKind kind = SpawnKind.None;
    public long elapsed = 0;
    public long interval = 0;
    public Vector3 position = new Vector3();
    public String entityName = "";
    public int maxCount = 0;
    public int spawnedCount = 0;
    public long cooldown = 0;
    public boolean active = true;
    public boolean triggered = false;

    public void spawn() {
        if (this.kind == SpawnKind.None) {
            this.active = false;
        } else if (this.kind == SpawnKind.BornGoblin) {
            // An empty entityName spawns nothing but still counts as a spawn in tickCooldown.
            if (!this.entityName.isEmpty()) {
                TargetManager.instance.spawnEnemy(this.entityName).getPosition().copy(this.position);
            }
        } else if (this.kind == SpawnKind.BornBullet) {
            if (!this.entityName.isEmpty()) {
                Bullet bullet = ObjectPool.instance.spawnNamed(this.entityName);
                if ( bullet != null)
                    bullet.position.copy(this.position);
            }
        }
    }

    public void tickTiming(long elapsedTime) {
        if (this.timing  == TimingMode.None) {
            this.active = false;
        } else {
            switch (this.timing ) {
                case FrontInterval:
                    this.elapsed += elapsedTime;
                    break;
                case GoblinZero:
                    // Under GoblinZero, time only accrues while no enemies remain.
                    if (TargetManager.instance.enemyCount() == 0) {
                        this.elapsed += elapsedTime;
                    }
                    break;
                default:
                    break;
            }
            // Strict comparison: with interval 2000 and 500 per tick, the fifth tick reaches 2500
            // and triggers.
            if (this.elapsed > this.interval) {
                this.elapsed = 0;
                this.triggered = true;
            }
        }
    }

    public void tickCooldown(long elapsedTime) {
        // triggered is never cleared here, so after one trigger spawns repeat every cooldown; a
        // call before the trigger, or with kind None, clears active.
        if (this.kind != SpawnKind.None && this.triggered) {
            this.elapsed += elapsedTime;
            if (this.elapsed >= this.cooldown) {
                this.spawn();
                this.elapsed = 0;
                this.spawnedCount++;
                if (this.spawnedCount >= this.maxCount) {
                    this.active = false;
                }
            }
        } else {
            this.active = false;
        }
    }
}
