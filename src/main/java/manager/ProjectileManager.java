/*
 * Holds SpawnTask templates by key and advances queued tasks: update ticks only the head of
 * pending with TouchInput's elapsed time, moving it to active once triggered, then ticks cooldowns
 * on every active task and drops those no longer active.
 */
package manager;

import app.spawn.SpawnConfig;
import app.spawn.SpawnTask;
import app.input.TouchInput;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ProjectileManager {

  public static ProjectileManager instance = null;
  public static int growSize = 10;

  HashMap named = new HashMap();
  ArrayList active = new ArrayList();
  ArrayList pending = new ArrayList();
  ArrayList free = new ArrayList();

  public ProjectileManager() {
    new SpawnConfig(this);
  }

  public static void init() {
    instance = new ProjectileManager();
  }

  public void register(String key, SpawnTask source)  {
    named.put(key, source);
  }

  public void update() {
    long realTime = TouchInput.instance.getElapsedTime();

    // Only the head pending task is timed per call; the rest wait in order.
    if (!pending.isEmpty()) {
      SpawnTask task = (SpawnTask) pending.get(0);
      task.tickTiming(realTime);
      if (task.triggered) {
        active.add(task);
        pending.remove(0);
      }
    }

    Iterator itr;
    for (itr = active.iterator(); itr.hasNext();) {
      SpawnTask task = (SpawnTask) itr.next();
      task.tickCooldown(realTime);
      if (!task.active) {
        itr.remove();
      }
    }
  }
}
