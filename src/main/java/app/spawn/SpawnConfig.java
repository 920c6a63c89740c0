/*
 * Registers spawn tasks with the given registry in a fixed order on construction: configure, then
 * the right-side bullet task, then the first-run hook when the current stage is 0.
 */
package app.spawn;

import app.stage.StageProgress;
import manager.ProjectileManager;

public class SpawnConfig {
    ProjectileManager spawnRegistry;
    public SpawnConfig(ProjectileManager registry) {
        spawnRegistry = registry;
        this.configure();
        this.registerRightBullet();
        this.initOnFirstRun();
    }

    public void configure() {

    }

    public void registerRightBullet() {
        // Spawns the named bullet at (-9.5, -4) after a 2000 interval and a 1000 cooldown, up to
        // 100 times.
        SpawnTask task = new SpawnTask();
        task.position.setXY(-9.5f, -4.0f);
        task.kind = SpawnKind.BornBullet;
        task.interval = 2000;
        task.maxCount = 100;
        task.cooldown = 1000;
        task.entityName = "goblinBaseRightBlue";
        task.timing = TimingMode.FrontInterval;
        spawnRegistry.register("BulletRight", task);
    }

    public void initOnFirstRun() {
        if (StageProgress.instance.getCurrentStage() == 0) {
            this.onFirstRun();
        }
    }

    public void onFirstRun() {

    }
}
