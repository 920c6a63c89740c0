/*
 * Plays a list of DialogItem steps on one or two DialogFrame panels. setMode builds the frames and
 * must run before showCurrentStep, which shows the current step in the frame at that step's index.
 * Each update ticks every frame. When a frame is waiting and the attack input is pressed, that
 * frame is dimmed, the input is cleared and the next step is shown; finished turns true once the
 * steps run out.
 */
package app.ui.dialog;

import app.hud.HudElement;
import app.input.TouchInput;
import app.stage.StageProgress;
import java.util.ArrayList;
import java.util.Iterator;

public class DialogList extends HudElement {

    public boolean finished = false;
    DialogMode currentMode;
    private int currentStep = 0;
    private ArrayList dialogs = new ArrayList();
    private ArrayList steps = new ArrayList();
    public DialogList() {}

    private void createDialogs(int num) {
        this.dialogs.clear();
        for(int i = 0; i < num; i++) {
            DialogFrame dlg = new DialogFrame();
            this.dialogs.add(dlg);
        }
    }

    /**
     * This is a no-op once finished. With 3 steps, moving from step 2 to 3 sets finished and shows
     * nothing.
     */
    public void advanceStep() {
        if (this.finished==false) {
            this.currentStep++;
            if (this.currentStep >= this.steps.size()) {
                this.finished = true;
            } else {
                this.showCurrentStep();
            }
        }
    }

    public void setMode(DialogMode mode) {
        // Choosing the current mode again keeps the existing frames; a new mode clears and
        // rebuilds them, so their text and state start fresh.
        if (mode != this.currentMode) {
            float height = StageProgress.instance.getScreenExtentY() / 2;
            this.currentMode = mode;
            if (this.currentMode == DialogMode.Single) {
                // シングル・モードなら、ダイアログは1つ
                this.createDialogs(1);
            } else if (this.currentMode == DialogMode.Two) {
                // ダブル・モードなら、ダイアログは2つ
                this.createDialogs(2);
            }
        }
    }

    public void showCurrentStep() {
        if (this.steps.size() == 0) {
            // ステップが無いなら、何も無い事
            this.finished = true;
            return;
        }
        // currentStep must be below steps.size() and step.index below the frame count, or get
        // throws.
        DialogItem step = (DialogItem) this.steps.get(this.currentStep);
        if (step != null) {
            DialogFrame dlg = (DialogFrame) this.dialogs.get(step.index);
            if (dlg != null) {
                dlg.showText(step.text);
                dlg.setState(DialogState.inSide);
                dlg.setHint(step.label);
                dlg.update(); // 1回分、時間を以降しておく
            }
        }
    }

    @Override
    public void update() {
        // ダイアログ更新
        boolean dialogWaiting = false;
        DialogFrame waitDialog = null;
        Iterator i = this.dialogs.iterator();
        while(i.hasNext()) {
            DialogFrame dlg = (DialogFrame) i.next();
            dlg.update();
            // If several frames are waiting, the last one in list order is the one that a press
            // closes.
            if (dlg.state == DialogState.WaitKey) {
                dialogWaiting = true;
                waitDialog = dlg;
            }
        }
        // 待機中のダイアログがあれば、入力を待つ
        if (dialogWaiting==true) {
            if (TouchInput.instance.isAttackPressed()) {
                // プレスされたのでダイアログを閉じる
                waitDialog.setState(DialogState.outSide);
                // clearJoy runs before advanceStep, so the input is cleared before the next step
                // is shown.
                TouchInput.instance.clearJoy();
                this.advanceStep();
            }
        }
    }

    @Override
    public void render() {
        // Frames are drawn in creation order, so frame 1 covers frame 0 where they overlap.
        Iterator i = this.dialogs.iterator();
        while(i.hasNext()) {
            DialogFrame dlg = (DialogFrame) i.next();
            dlg.render();
        }
    }

    @Override
    public String getName() { return "UIDialogList"; }
}
