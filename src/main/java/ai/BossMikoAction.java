/*
 * Runs a list of sub-actions one after another in a loop, as a single boss action. createAction
 * builds each sub-action through AiActionFactory and stores it with repeat turned off. Each update
 * ticks the current sub-action, if there is one, then calls advance. advance starts the first
 * sub-action when none is set. Once the current one reports inactive, advance waits until elapsed
 * reaches interval before moving on, and nextAction wraps around so the first sub-action is reset
 * and runs again after the last.
 */
package ai;

import app.ai.action.AiActionBase;
import app.ai.action.AiActionFactory;
import app.boss.setup.StageScene;
import app.input.TouchInput;

import java.util.ArrayList;
import java.util.Iterator;

public class BossMikoAction extends AiActionBase {
    /**
     * Null until the first advance and again after copyFrom; advance treats null as a cue to start
     * the next sub-action in the same call.
     */
    AiActionBase currentAction = null;
    /**
     * Summed from TouchInput's elapsed time only while the current sub-action is inactive, and
     * cleared each time interval is met.
     */
    public long elapsed;
    /**
     * Pause between one sub-action ending and the next starting; with 0 the next one starts on the
     * first advance that sees the current one inactive.
     */
    public long interval = 0l;

    protected ArrayList actions = new ArrayList();
    // Starts before the first action, so the first nextAction runs action 0.
    int index = -1;

    public BossMikoAction(StageScene owner) {
        super(owner);
    }

    public AiActionBase createAction(String name) {
        AiActionBase action = AiActionFactory.create(this.owner, name);
        // A null from the factory is returned without being stored, so the list holds only built
        // actions.
        if (action != null) {
            this.actions.add(action);
            action.repeat = false;
        }

        return action;
    }

    protected void advance() {
        if (currentAction == null) {
            nextAction();
        } else if (!currentAction.isActive()) {
            elapsed += TouchInput.instance.getElapsedTime();
            // Example: with interval 300 and 100 per frame, elapsed reads 100, 200, then 300, so
            // the next sub-action starts on the third frame after the current one goes inactive.
            if (elapsed >= interval) {
                elapsed = 0;
                nextAction();
            }
        }

    }
    @Override
    public void copyFrom(AiActionBase source) {
        super.copyFrom(source);
        copyFrom((BossMikoAction)source);
    }

    public void copyFrom(BossMikoAction source) {
        this.interval = source.interval;
        // Sub-actions are rebuilt by name through the factory, and each rebuilt one takes its
        // source sub-action's settings through that sub-action's copyFrom.
        this.currentAction = null;
        this.actions.clear();
        Iterator iterator = source.actions.iterator();

        while(iterator.hasNext()) {
            AiActionBase sub = (AiActionBase)iterator.next();
            AiActionBase copyAction = AiActionFactory.create(this.owner, sub.getName());
            copyAction.copyFrom(sub);
            this.actions.add(copyAction);
        }

    }

    /**
     * Returns false and leaves currentAction unchanged when idx is outside the list; otherwise the
     * chosen sub-action is reset before it runs.
     */
    public boolean setActionIndex(int idx) {
        boolean result = true;
        if (idx >= 0 && idx < this.actions.size()) {
            this.currentAction = (AiActionBase)this.actions.get(idx);
            this.currentAction.reset();
        }
        else
            result = false;

        return result;
    }

    public boolean nextAction() {
        boolean result;
        if (this.actions.isEmpty()) {
            result = false;
        } else {
            // Example: with three actions, index runs 0, 1, 2, 0 and so on; an empty list returns
            // false and leaves index unchanged.
            this.index = (this.index + 1) % this.actions.size();
            result = this.setActionIndex(this.index);
        }

        return result;
    }

    @Override
    public void update() {
        if (currentAction != null)
        {
            currentAction.tick();
        }

        advance();
    }

    @Override
    public void reset() {
        super.reset();
    }
    @Override
    public String getName() {
        return "AiActionBossMiko";
    }
}
