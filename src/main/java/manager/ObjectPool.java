/*
 * Recycles Bullet objects through free, active and pending lists, pre-filled with 60 and grown by
 * growSize when free runs out. obtain puts a bullet straight into active, obtainDeferred into
 * pending; both mark it alive. recycle updates active bullets, returns dead ones to free after
 * resetAct, then moves pending into active. Named templates are copied, never handed out, by
 * spawnNamed (immediate) and cloneNamed (deferred).
 */
package manager;

import game.bullet.Bullet;
import game.bullet.BulletLoader;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

@SuppressLint("WrongCall")
public class ObjectPool {

    public static ObjectPool instance = null;
    /**
     * Counts bullets built; reset to zero by each constructor.
     */
    static int totalCreated = 0;
    public static int growSize = 20;
    ArrayList active = null;
    ArrayList free = null;
    ArrayList pending = null;
    HashMap named = null;
    boolean initialized = false;


    public ObjectPool() {
        active = new ArrayList(60);
        free = new ArrayList(60);
        pending = new ArrayList(60);
        named = new HashMap();

        totalCreated = 0;
        for (int i = 0; i < 60; i++) {
            free.add(new Bullet());
            totalCreated++;
        }
        new BulletLoader(this);
    }

    public static void init() {
        instance = new ObjectPool();
    }

    public Bullet cloneNamed(String key) {
        Bullet registered = (Bullet) named.get(key);
        if (registered == null) return null;
        // Deferred: the copy reaches active only at the next recycle, after that pass's updates.
        Bullet bullet = obtainDeferred();
        bullet.copyFrom(registered);
        return bullet;
    }

    public Bullet obtainDeferred() {
        Bullet bullet;
        // Empty free: adds growSize bullets and recurses; with growSize 20 the call takes one and
        // leaves 19, so growSize must be positive.
        if (free.isEmpty()) {
            for (int i = 0; i < growSize; i++) {
                free.add(new Bullet());
                totalCreated++;
            }
            bullet = obtainDeferred();
        } else {
            bullet = (Bullet) free.get(0);
            pending.add(bullet);
            bullet.alive = true;
            free.remove(0);
        }
        return bullet;
    }

    public Bullet spawnNamed(String key) {
        Bullet registered = (Bullet) named.get(key);
        if (registered == null) return null;
        // The copy is in active at once and is updated by the next recycle.
        Bullet bullet = obtain();
        bullet.copyFrom(registered);
        return bullet;
    }

    public Bullet obtain() {
        Bullet bullet;
        if (free.isEmpty()) {
            for (int i = 0; i < growSize; i++) {
                free.add(new Bullet());
                totalCreated++;
            }
            bullet = obtain();
        } else {
            bullet = (Bullet) free.get(0);
            active.add(bullet);
            bullet.alive = true;
            free.remove(0);
        }
        return bullet;
    }

    public void register(String key, Bullet source) {
        named.put(key, source);
    }

    public void recycle() {
        Iterator itr = active.iterator();
        while (itr.hasNext()) {
            Bullet bullet = (Bullet) itr.next();
            bullet.update();
            if (!bullet.isAlive()) {
                // resetAct runs before the bullet goes back to free, so a later obtain gets one
                // that has been reset.
                bullet.resetAct();
                free.add(bullet);
                itr.remove();
            }
        }

        // Bullets taken through obtainDeferred() join the active list only after this pass.
        if (!pending.isEmpty()) {
            Iterator itrDeferred = pending.iterator();
            while (itrDeferred.hasNext()) {
                Bullet bullet = (Bullet) itrDeferred.next();
                active.add(bullet);
                itrDeferred.remove();
            }
        }
    }

    /**
     * Calls release on each active bullet without changing any list.
     */
    public void updateAll() {
        for (Iterator itr = active.iterator(); itr.hasNext(); ) {
            Bullet bullet = (Bullet) itr.next();
            bullet.release();
        }
    }
}
