/*
 * Runs a pause menu as a state machine driven by update. setState(PAUSE_START) lays out the added
 * items and starts a fade-in, after which the menu waits for a touch on an item, animates the
 * chosen one, then runs its action. Each setState resets elapsed and update adds frame time to it,
 * so every timing threshold counts from the start of the current state. Items must be added with
 * addItem before PAUSE_START, because layoutItems sizes them from itemCount. render draws a
 * darkening background and then each item at its own alpha.
 */
package app.pause;

import app.audio.ByteFlags;
import app.audio.MathUtil;
import app.audio.Vector3;
import app.sprite.Sprite;
import app.input.PadButton;
import app.input.TouchInput;
import app.stage.StageProgress;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Iterator;

@SuppressLint("WrongCall")
public class PauseMenu {

    /**
     * Static, so these layout bounds are shared by every instance; each constructor replaces them
     * from the screen extent.
     */
    private static float topY = 3.0f;
    private static float bottomY = -3.0f;
    private static float barScale = 0.4f;

    static public boolean hidden = false;

    PauseState state;
    ArrayList items;
    int itemCount;
    int selectedIndex;
    Sprite background;
    long elapsed;

    float progress;

    public PauseMenu() {
        // Items span 90% of the screen's Y extent both ways, so an extent of 5 gives topY 4.5 and
        // bottomY -4.5.
        topY = StageProgress.getInstance().getScreenExtentY() * 0.9f;
        bottomY = -topY;
        items = new ArrayList(4);
        state = PauseState.PAUSE_NONE;
        // -1 means no selection; updateChooseAction and runSelectedAction do nothing while it
        // holds.
        selectedIndex = -1;
        elapsed = 0;
        background = new Sprite();
        background.setTexture("white_rect");
        background.setPosition(0, 0, 0);
        background.setColor(0, 0, 0, 0);
        progress = 0.0f;
        reset();
    }

    private void fadeInItems() {
        // The background ramps linearly to 0.7 opacity over the first 200, so elapsed 100 gives
        // 0.35.
        float fadeTime = elapsed;
        if (elapsed >= 200)
            fadeTime = 200;
        background.setOpacity((fadeTime / 200) * 0.7f);

        for (int i = 0; i < itemCount; i++) {
            MenuItem item = (MenuItem) items.get(i);
            // Each item starts 80 after the previous one and takes 250 to reach full alpha; item 1
            // at elapsed 405 gets (405 - 280) / 250 = 0.5.
            if (elapsed <= 200 + 80 * i) {
                item.alpha = 0;
            } else {
                item.alpha = (float) (elapsed - (200 + 80 * i)) / 250.0f;
                if (item.alpha > 1) {
                    item.alpha = 1;
                }
            }
        }

        // Waiting begins after 200 plus 150 per item, so 800 for four items, by which time the
        // last item, full at 690, is fully visible.
        if (elapsed >= 200 + 150 * itemCount) {
            setState(PauseState.PAUSE_WAIT_CHOOSE);
        }
    }

    private void handleTouchSelect() {
        ByteFlags padInput = TouchInput.instance.getPadInput();
        if (padInput.hasFlag(PadButton.PAD_TOUCH_BACK.getCode())) {
        }
        // The first item whose sprite rectangle overlaps a 0.3 by 0.3 box at the first touch point
        // becomes the selection, with i tracking its index.
        if (padInput.hasFlag(PadButton.PAD_TOUCH_DOWN.getCode() | PadButton.PAD_TOUCH_MOVE.getCode())) {
            int i = 0;
            Iterator it = items.iterator();
            float[] touch = TouchInput.instance.getFirstTouchPoint();
            while (it.hasNext()) {
                MenuItem item = (MenuItem) it.next();
                Vector3 pos = item.sprite.getPosition();
                Vector3 scale = item.sprite.getScale();
                if (MathUtil.rectsOverlap(pos.getX(), pos.getY(), scale.getX(), scale.getY(),
                        touch[0], touch[1], 0.3f, 0.3f)) {
                    selectedIndex = i;
                    // Leaves waiting at once; setState resets elapsed so the choose animation
                    // starts from zero.
                    setState(PauseState.PAUSE_CHOOSE_ACTION);
                    break;
                }
                i++;
            }
        }
    }

    private void updateChooseAction() {
        if (selectedIndex != -1) {
            // For the first 100, every other item slides left by elapsed / 16.6 * 0.1 per frame, a
            // step that grows because elapsed is the running total, and fades out, for example to
            // alpha 0.5 at elapsed 50.
            if (elapsed < 100) {
                for (int i = 0; i < itemCount; i++) {
                    if (i != selectedIndex) {
                        MenuItem item = (MenuItem) items.get(i);
                        Vector3 pos = item.sprite.getPosition();
                        pos.setX(pos.getX() - (elapsed / 16.6f) * 0.1f);
                        item.alpha = 1.0f - ((float) elapsed / 100.0f);
                    }
                }
            } else if (elapsed < 200) {
                for (int i = 0; i < itemCount; i++) {
                    if (i != selectedIndex) {
                        MenuItem item = (MenuItem) items.get(i);
                        item.alpha = 0.0f;
                    }
                }

                // From 100 to 200 the other items stay hidden and the chosen one rises each frame
                // by elapsed / 16.6 * 0.1, about 0.9 at elapsed 150.
                MenuItem selected = (MenuItem) items.get(selectedIndex);
                Vector3 pos = selected.sprite.getPosition();
                pos.addY((elapsed / 16.6f) * 0.1f);

            } else if (elapsed > 200 + 30) {
                // After 230 the action runs; from 200 to 230 nothing moves.
                setState(PauseState.PAUSE_END_TO_ACTION);
            }
        }
    }

    /**
     * update calls this on every frame spent in PAUSE_END_TO_ACTION, because nothing here leaves
     * that state.
     */
    private void runSelectedAction() {
        if (selectedIndex != -1) {
            MenuItem item = (MenuItem) items.get(selectedIndex);
            item.execute();
        }
    }

    /**
     * Clears the item list only; state and selection are left unchanged.
     */
    public void reset() {
        itemCount = 0;
        items.clear();
    }

    /**
     * Entering PAUSE_START is what opens the menu: it lays the items out and clears the
     * background, while PAUSE_WAIT_CHOOSE drops any earlier selection.
     */
    public void setState(PauseState newState) {
        state = newState;
        elapsed = 0;
        if (state == PauseState.PAUSE_START) {
            layoutItems();
            background.setOpacity(0);
        } else if (state == PauseState.PAUSE_WAIT_CHOOSE) {
            selectedIndex = -1;
        } else if (state == PauseState.PAUSE_CHOOSE_ACTION) {
        } else if (state == PauseState.PAUSE_END_TO_ACTION) {

        }
    }

    public void addItem(String texturename, MenuAction action) {
        MenuItem item = new MenuItem();
        Sprite sprite = item.sprite;
        sprite.setTexture(texturename);
        // This first bar shape is replaced by layoutItems when PAUSE_START is entered.
        sprite.getScale().setXY(4.1666f, 1.0f);
        sprite.setColor(1, 1, 1, 1);
        item.action = action;
        items.add(item);
        itemCount++;
    }

    public void layoutItems() {
        // Splits the span into itemCount + 1 slots and centres item i in slot i from the top,
        // leaving the bottom slot empty; a span of 9 with four items gives height 1.8, item 0 at y
        // 3.6, scaled 3.0 by 0.72.
        float itemHeight = ((topY - bottomY) / (itemCount + 1));
        for (int i = 0; i < itemCount; i++) {
            MenuItem item = (MenuItem) items.get(i);
            item.sprite.getPosition().setXY(0, topY - i * itemHeight - itemHeight / 2.0f);
            item.sprite.getScale().setXY(4.166f * itemHeight * barScale, itemHeight * barScale);
        }
    }

    public void update() {
        // PAUSE_NONE is the initial state; time does not advance until setState opens the menu.
        if (state != PauseState.PAUSE_NONE) {
            elapsed += TouchInput.instance.getElapsedTime();
            if (state == PauseState.PAUSE_START) {
                fadeInItems();
            } else if (state == PauseState.PAUSE_WAIT_CHOOSE) {
                handleTouchSelect();
            } else if (state == PauseState.PAUSE_CHOOSE_ACTION) {
                updateChooseAction();
            } else if (state == PauseState.PAUSE_END_TO_ACTION) {
                runSelectedAction();
            }
        }
    }

    public void render() {
        // hidden is static, so it stops every PauseMenu from drawing, while update keeps running.
        if (hidden)
            return;
        // The background is rescaled to the screen extents on every draw.
        background.setScale(StageProgress.instance.getScreenExtentX(), StageProgress.instance.getScreenExtentY(), 1);
        background.draw();

        Iterator iter = items.iterator();
        while (iter.hasNext()) {
            MenuItem item = (MenuItem) iter.next();
            item.render();
        }
    }
}
