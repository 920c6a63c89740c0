/*
 * Common base for AI actions: tick adds the frame time from TouchInput to elapsedTime and then
 * calls update, but only while active. Subclasses put their phase logic in update and restore
 * their state in reset.
 */
package app.ai.action;

import app.boss.setup.StageScene;
import app.input.TouchInput;

public class AiActionBase {
    protected long elapsedTime;
    protected StageScene owner = null;
    public boolean repeat = true;
    public boolean active;

    public AiActionBase(StageScene owner) {
        this.owner = owner;
        this.active = true;
    }

    /**
     * Takes only repeat from src; the timer is zeroed and the action reactivated.
     */
    public void copyFrom(AiActionBase src) {
        this.elapsedTime = 0L;
        this.active = true;
        this.repeat = src.repeat;
    }

    public void update() {
    }

    public void reset() {
        this.elapsedTime = 0L;
        this.active = true;
    }

    public String getName() {
        return "AiActionBase";
    }

    public void tick() {
        if (this.active) {
            this.elapsedTime += TouchInput.instance.getElapsedTime();
            this.update();
        }

    }

    public boolean isActive() {
        return this.active;
    }
}
