/*
 * Shows one line of text as a StaticText over a translucent black bar spanning the screen, with an
 * optional hint image. The constructor needs StageProgress.instance, because layout reads the
 * screen extents. The state drives behavior: inSide slides the text up into place over 350 ms and
 * then switches to WaitKey, WaitKey does no per-frame work, and outSide dims everything to 0.35
 * opacity. A caller such as DialogList calls showText, setHint and update, and moves the state on
 * with setState.
 */
package app.ui.dialog;

import app.audio.Vector3;
import app.sprite.Renderer;
import app.sprite.Sprite;
import app.hud.HudElement;
import app.input.TouchInput;
import app.stage.StageProgress;
import app.ui.text.StaticText;

public class DialogFrame  extends HudElement {

    float topMargin = 0.12f;
    float labelOffset = 0.15f;
    float frameHeight = 0.28f;
    float textAspect = 1.203125f;
    float textWidth = 0.48f;
    Renderer frameSprite;
    Renderer hintSprite;
    StaticText titleText;
    Sprite shadowRect;
    DialogState state = DialogState.inSide;
    long elapsedTime;
    public boolean hintVisible = true;
    /**
     * The text's resting position, captured at layout; both the opening slide and showText measure
     * from it.
     */
    Vector3 renderOffset = new Vector3();
    public DialogFrame() {
        // Create GameObjects
        this.createSprites();
        // レイアウトを設定する
        this.layoutSprites();
    }

    private void createSprites()
    {
        // Create a new text label of static type
        this.titleText = new StaticText();
        this.titleText.setColor(1,1,1,1);

        // UI枠
        this.frameSprite = new Renderer();
        this.frameSprite.setTexture("white_rect");
        this.frameSprite.setColor(0,0,0,0.75f);

        this.shadowRect = new Sprite();
        this.shadowRect.setTexture("white_rect");
        this.shadowRect.setColor(0, 0, 1.0f,0.95f);

        this.hintSprite = new Renderer();
        this.hintSprite.init();

    }

    private void layoutSprites()
    {
        // 幅は画面全体を利用する
        float width = StageProgress.instance.getScreenExtentX();
        // The frame is 28% of getScreenExtentY tall, with its top 12% below that value. With Y = 1000
        // the height is 280 and y = 1000 - 280 - 120 = 600.
        float height = StageProgress.instance.getScreenExtentY() * this.frameHeight;

        this.frameSprite.setSize(width,height,1.0f);
        this.frameSprite.getPosition().setXY(0, StageProgress.instance.getScreenExtentY() - height - (StageProgress.instance.getScreenExtentY() * topMargin));
        // The text starts at the bar's position and shifts right by height / textAspect.
        this.titleText.getPosition().copy(this.frameSprite.getPosition());
        this.titleText.getPosition().addX(height / textAspect);
        this.renderOffset.copy(this.titleText.getPosition());
        // setText resets the scale vector, so setScale must follow it; the text height is set to
        // 0.48 of the bar height.
        this.titleText.setText("");
        this.titleText.setScale(frameSprite.getScale().getY() * this.textWidth);
    }

    protected void updateOpen()
    {
        // The clamp makes the final tick land exactly at rest, and switching to WaitKey here stops
        // the slide after this tick.
        if (this.elapsedTime > 350 ) {
            // タイマーを大きく超えないようにする
            this.elapsedTime = 350;
            // 完了したから、時間を以降する
            this.setState(DialogState.WaitKey);
        }
        // This is the fraction of the 350 ms slide completed; at 175 ms it is 0.5, so the text
        // sits 0.275 below its resting y.
        float elapsed = (this.elapsedTime/350f);
        float x = renderOffset.getX();
        float y = renderOffset.getY() - 0.55f + elapsed * 0.55f;
        this.titleText.getPosition().setXYZ(x,y,0.0f);
        // The shadow rectangle follows the text's position and scale on every tick of the slide.
        this.shadowRect.setPosition(this.titleText.getPosition());
        this.shadowRect.getScale().copy(this.titleText.getScaleVector());
        if (this.state == DialogState.WaitKey) {
            // 開放状態は、常に時間を0
            this.elapsedTime = 0;
        }
    }

    protected void updateOutside()
    {
      // nothing
    }

    protected void updateWait()
    {

    }

    public void showText(String text) {
        // The text is put back at rest first, and its scale is reapplied after setText, which
        // resets it.
        this.titleText.getPosition().copy(this.renderOffset);
        this.titleText.setText(text);
        this.titleText.setScale(this.frameSprite.getScale().getY() * this.textWidth);
        this.setState(DialogState.inSide);
        // 開放状態は、常に時間を0
        this.elapsedTime = 0;
    }

    /**
     * Only opacity changes here; the timer is left alone, so a caller that wants the slide to
     * restart must reset elapsedTime, as showText does.
     */
    public void setState( DialogState newState) {
        this.state = newState;
        // Reset opacity based on new state
        if (this.state == DialogState.inSide) {
            this.frameSprite.setOpacity(0.8f);
            this.titleText.setOpacity(1.0f);
            this.hintSprite.setOpacity(1.0f);
        } else if (this.state == DialogState.WaitKey) {
            this.frameSprite.setOpacity(0.8f);
            this.titleText.setOpacity(1.0f);
            this.hintSprite.setOpacity(1.0f);
        } else if (this.state == DialogState.outSide) {
            this.frameSprite.setOpacity(0.35f);
            this.titleText.setOpacity(0.35f);
            this.hintSprite.setOpacity(0.35f);
        }
    }

    public void setHint(String texture) {
        // ヒントが無ければ非表示
        if ("none".equals(texture) || "null".equals(texture)) {
            this.hintVisible = false;
        } else {
            this.hintVisible = true;
            float width = StageProgress.instance.getScreenExtentX();
            this.hintSprite.setTexture(texture);
            float frameSize = this.frameSprite.getScale().getY();


            float height = StageProgress.instance.getScreenExtentX();

            // The hint is frameSize tall and frameSize / textAspect wide, matching the bar height.
            this.hintSprite.setSize(frameSize / this.textAspect, frameSize, 1.0f);
            // Both width and height read getScreenExtentX. With X = 1000 and frameSize = 280:
            // 150 + 232.7 - 1000 = -617.3.
            this.hintSprite.getPosition().setXY((width * labelOffset)+(frameSize / this.textAspect + (-height)), this.frameSprite.getPosition().getY());
        }
    }

    @Override
    public void update() {
        // Hidden frames neither advance their timer nor animate.
        if (visible != true) return;
        // The timer runs in every state, but only the inSide handler reads it.
        elapsedTime = elapsedTime + TouchInput.instance.getElapsedTime();
        if (state == DialogState.inSide) {
            this.updateOpen();
        } else if (state == DialogState.WaitKey) {
            this.updateWait();
        } else if(state == DialogState.outSide) {
            this.updateOutside();
        }
    }

    @Override
    public void render() {
        if (visible != true) return;
        // Drawn back to front: the bar, then the text, then the hint.
        this.frameSprite.draw();
        this.titleText.draw();
        // hintVisible is false only after setHint received "none" or "null".
        if (this.hintVisible) {
            this.hintSprite.draw();
        }
    }

    @Override
    public String getName() {
        return "UIDialogFrame";
    }

}
