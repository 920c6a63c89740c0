/*
 * Draws temporary health bars under creatures. addItem queues a creature with a visibility time;
 * update counts each entry down by the frame's elapsed time from TouchInput and drops it once its
 * time runs out or the creature is no longer alive; render draws one bar per remaining entry. A
 * single sprite is reused for every bar, recoloured and rescaled between draws.
 */
package app.hud;

import app.actor.Creature;
import app.audio.CameraController;
import app.audio.Vector3;
import app.sprite.Sprite;
import app.input.TouchInput;

import java.util.ArrayList;
import java.util.Iterator;

public class HpBar extends HudElement {
    ArrayList timedItems = new ArrayList();
    Sprite batch = new Sprite();
    Vector3 transform;

    public HpBar() {
        batch.setTexture("white_rect");
        transform = new Vector3();
    }

    /**
     * Draws a black backing strip 1.1 wide, then the fill scaled by the HP ratio and moved left by
     * (1 - ratio); at ratio 0.4 the fill is 0.4 wide, yellow, and shifted by -0.6.
     */
    protected void drawBar(Creature creature) {
        transform.set(creature.getPosition());
        transform.addY(-1.2f);
        batch.setColor(0f, 0f, 0f, 1f);
        batch.setPosition(transform);
        batch.getScale().setXY(1.0f + 0.1f, 0.1f);
        batch.draw();
        float ratio = creature.getHpRatio();
        if (ratio > 0.5f) {
            batch.setColor(0f, 1f, 0f, 1f);
        } else if (ratio > 0.25f) {
            batch.setColor(1f, 1f, 0.2f, 1f);
        } else {
            batch.setColor(1f, 0.2f, 0.2f, 1f);
        }
        batch.getScale().setXY(1.0f * ratio, 0.05f);
        batch.getPosition().addX((1f - ratio) * -1.0f);
        batch.draw();
    }

    /**
     * The same creature added twice gets two entries, each timed and drawn on its own.
     */
    public void addItem(Creature creature, long visibilityTime) {
        TimedItem timed = new TimedItem();
        timed.item = creature;
        timed.remainingTime = visibilityTime;
        timedItems.add(timed);
    }

    @Override
    public void update() {
        if (!timedItems.isEmpty()) {
            long period = TouchInput.instance.getElapsedTime();
            Iterator iter = timedItems.iterator();
            while (iter.hasNext()) {
                TimedItem timed = (TimedItem)iter.next();
                timed.remainingTime -= period;
                // Either condition removes the entry; removing through the iterator keeps the loop
                // valid while the list shrinks.
                if (timed.remainingTime <= 0) {
                    iter.remove();
                } else if (!timed.item.isAlive()) {
                    iter.remove();
                }
            }
        }
    }

    @Override
    public void render() {
        // Bars are drawn between applyCamera and applyBase, so the camera state is
        // restored afterwards.
        CameraController.instance.applyCamera();
        Iterator iter = timedItems.iterator();
        while (iter.hasNext()) {
            TimedItem timed = (TimedItem)iter.next();
            drawBar(timed.item);
        }
        CameraController.instance.applyBase();
    }

    @Override
    public String getName() {
        return "UIHpBar";
    }
}
