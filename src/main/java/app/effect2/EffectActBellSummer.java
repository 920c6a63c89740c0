/*
 * Draws three bells above the host from one texture strip, each bell using a third of it. In Open,
 * the bells fade in one after another, each over 400 units of host elapsed time. After the third,
 * Move takes over and advances every bell's time by the frame's elapsed time, so the curve bobs
 * them up and down. All three times start at zero and advance together, so the bells bob in step.
 */
package app.effect2;

import app.audio.Curve;
import app.effect.EffectData;
import app.input.TouchInput;
import app.sprite.Renderer;

public class EffectActBellSummer extends EffectActBase {
    protected BellSummerState state = BellSummerState.Open;
    protected long times[] = new long[3];
    protected float opacities[] = new float[3];
    /**
     * Bell now fading in; a value above 2 means all three are shown.
     */
    protected int current = 0;
    Curve curve = new Curve();

    public EffectActBellSummer(EffectData data) {
        super(data);
        // vertical bob offsets over one 1100-unit cycle
        curve.addPoint(0, 0);
        curve.addPoint(0.4f, 300);
        curve.addPoint(0.5f, 400);
        curve.addPoint(-0.4f, 700);
        curve.addPoint(-0.5f, 800);
        curve.addPoint(0, 1100);
    }

    @Override
    public void copyFrom(EffectActBase other) {
        super.copyFrom(other);
        copyFromBell((EffectActBellSummer) other);
    }

    public void copyFromBell(EffectActBellSummer other) {

    }

    @Override
    public void updateState() {
        switch (state) {
            case Open:
                stepRise();
                break;
            case Move:
                accumulatePhase();
                break;
        }
    }

    @Override
    public void advanceFrame() {
        super.advanceFrame();
    }

    @Override
    public void render() {
        Renderer renderer = host.renderer;
        host.getAnimator().play("Stand1");
        for (int i = 0; i < 3; i++) {
            renderer.translate().set(host.getPosition());
            renderer.translate().addY(curve.evaluate(times[i]));
            renderer.setUvScale(0.333f, 1);
            // Bell 2 samples from u offset 0.666.
            renderer.setUvOffset(i * 0.333f, 1);
            renderer.scale().set(host.getScale());
            renderer.setColor(host.color[0], host.color[1], host.color[2], opacities[i]);
            renderer.draw();
        }

    }

    protected void stepRise() {
        // Reset elapsed so the bobbing phase starts from zero.
        if (current > 2) {
            state = BellSummerState.Move;
            host.elapsed = 0;
        } else {
            opacities[current] = host.elapsed / 400;
            // Reaching 400 resets elapsed and moves on to the next bell.
            if (host.elapsed >= 400) {
                host.elapsed = 0;
                current++;
            }
        }
    }

    protected void accumulatePhase() {
        for (int i = 0; i < 3; i++) {
            times[i] += TouchInput.instance.getElapsedTime();
            // Keeps each time inside the curve's 0 to 1100 key span.
            times[i] %= 1100;
        }
    }
}
