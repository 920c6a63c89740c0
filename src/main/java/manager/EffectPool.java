/*
 * Recycles EffectData objects: obtain and obtainFrom take from the head of free, growing it by
 * growSize when empty, and update sends inactive effects back. Registered templates are never
 * handed out; spawnNamed and cloneNamed return copies. update drains pending only after ticking,
 * so a spawned effect first advances on the call after it joins, while cloneNamed copies are
 * ticked by the next update of their list.
 */
package manager;

import app.game.body.BasePool;
import app.effect.EffectData;
import app.effect.EffectRegistry;
import app.sprite.Renderer;
import app.input.TouchInput;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Effects run in two lists chosen by a flag: true selects activeFront, false activeBack. free holds
 * idle EffectData; pendingBack (pendingFront for activeFront) holds spawnNamed results until that
 * list's next update().
 */
@SuppressLint(value = {"WrongCall"})
public class EffectPool extends BasePool {

    // Set only by init(); null until then.
    public static EffectPool instance = null;

    // Counts every EffectData built here; the constructor resets it to zero.
    static int totalCreated = 0;
    public static int growSize = 20;
    ArrayList activeBack = new ArrayList();
    ArrayList activeFront = new ArrayList();
    ArrayList free = new ArrayList(20);
    ArrayList pendingBack = new ArrayList();
    ArrayList pendingFront = new ArrayList();
    HashMap named = new HashMap();
    Renderer timer = new Renderer();

    public EffectPool() {
        totalCreated = 0;
        // Pre-fills free with 30 effects before EffectRegistry gets the pool.
        for (int i = 0; i < 0x1e; i++) {
            EffectData newData = new EffectData();
            free.add(newData);
            totalCreated++;
        }
        new EffectRegistry(this);
    }

    public static void init() {
        instance = new EffectPool();
    }

    // Taken from free but placed on no list; spawnNamed puts it on a pending list itself.
    public EffectData obtain() {
        // When free is empty, adds growSize new effects and recurses once: with growSize 20, one
        // is taken and 19 remain; growSize must be positive for the recursion to end.
        EffectData data;
        if (free.isEmpty()) {
            for (int i = 0; i < growSize; i++) {
                data = new EffectData();
                free.add(data);
                totalCreated++;
            }
            data = obtain();
        } else {
            data = (EffectData) free.get(0);
            free.remove(0);
        }
        return data;
    }

    // Same growth rule as obtain, but the effect joins the active list isFront selects at once.
    public EffectData obtainFrom(boolean isFront) {
        ArrayList selected;
        EffectData data;
        if (isFront) {
            selected = activeFront;
        } else {
            selected = activeBack;
        }
        if (free.isEmpty()) {
            for (int i = 0; i < growSize; i++) {
                data = new EffectData();
                free.add(data);
                totalCreated++;
            }
            data = obtainFrom(isFront);
        } else {
            data = (EffectData) free.get(0);
            selected.add(data);
            free.remove(0);
        }
        return data;
    }

    // The effect joins the list that isFront selects at that list's next update().
    public EffectData spawnNamed(String key, boolean isFront) {
        EffectData registered = (EffectData) named.get(key);
        if (registered == null)
            return null;
        EffectData data = obtain();
        data.copyFrom(registered);
        (isFront ? pendingFront : pendingBack).add(data);
        return data;
    }

    public EffectData cloneNamed(String key, boolean isFront) {
        EffectData registered = (EffectData) named.get(key);
        if (registered == null) return null;
        EffectData data = obtainFrom(isFront);
        data.copyFrom(registered);
        return data;
    }

    // A repeated key replaces the earlier template.
    public void register(String key, EffectData source) {
        named.put(key, source);
    }

    public void update(boolean isFront) {
        ArrayList selected = activeBack;

        if (isFront) {
            selected = activeFront;
        }
        // Iterator.remove lets finished effects leave the list mid-loop without
        // ConcurrentModificationException.
        Iterator itr = selected.iterator();
        long time = TouchInput.instance.getElapsedTime();

        while (itr.hasNext()) {
            EffectData effect = (EffectData) itr.next();
            // Every effect in the list gets the same elapsed time from TouchInput.instance, which
            // must exist.
            effect.update(time);
            if (!effect.isActive()) {
                free.add(effect);
                itr.remove();
            }
        }

        // Pending effects join only after the tick loop, so they are not advanced in this call.
        Iterator pendingIter = (isFront ? pendingFront : pendingBack).iterator();
        while (pendingIter.hasNext()) {
            EffectData effect = (EffectData) pendingIter.next();
            selected.add(effect);
            pendingIter.remove();
        }
    }

    // Calls updateAction on each effect in the chosen list; unlike update, it recycles nothing and
    // ignores pending.
    public void tick(boolean isFront) {
        ArrayList selected = activeBack;
        if (isFront) {
            selected = activeFront;
        }
        for (Iterator itr = selected.iterator(); itr.hasNext(); ) {
            EffectData data = (EffectData) itr.next();
            data.updateAction();
        }
    }
}
