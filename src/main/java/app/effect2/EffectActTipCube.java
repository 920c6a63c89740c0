/*
 * Tip marker cube: a copy plays the Cube animation and restarts at FirstTip. FirstTip fades alpha
 * from 0.5 to 1 and shrinks the renderer scale from 1.4 to 1 times the host scale over 300 units,
 * while spinning. Stay only spins by spinStep per update, and finish fixes alpha at 0.6 and stops
 * the spin. advanceFrame is empty, so the effect never ends by itself, and render keeps the scale
 * that riseTip set.
 */
package app.effect2;

import app.effect.EffectData;
import app.sprite.Renderer;

public class EffectActTipCube extends EffectActBase {
    public boolean visible = true;
    public float spinStep = 4;
    protected TipCubeState phase = TipCubeState.FirstTip;
    protected float alpha = 0;
    protected float angle = 0;

    public EffectActTipCube(EffectData data) {
        super(data);
    }

    @Override
    public void copyFrom(EffectActBase other) {
        super.copyFrom(other);
        copyFromCube((EffectActTipCube) other);
    }

    public void copyFromCube(EffectActTipCube other) {
        host.getAnimator().play("Cube");
        host.elapsed = 0;
        spinStep = other.spinStep;
        angle = 0;
        phase = TipCubeState.FirstTip;
    }

    @Override
    public void updateState() {
        switch (phase) {
            case FirstTip:
                riseTip();
                break;
            case Stay:
                spinStay();
                break;
            case None:
                idleNone();
                break;
        }
    }

    @Override
    public void advanceFrame() {

    }

    @Override
    public void render() {
        final Renderer mesh = host.renderer;
        mesh.setColor(host.color[0], host.color[1], host.color[2], alpha);
        mesh.translate().set(host.getPosition());
        mesh.setRotation(angle);
        mesh.draw();
    }

    protected void riseTip() {
        final Renderer mesh = host.renderer;
        // fade in and shrink from 1.4x to 1x over the first 300 units
        alpha = 0.5f + (host.elapsed / 300.0f) * 0.5f;
        mesh.scale().set(host.getScale());
        mesh.scale().scale(1.4f - 0.4f * (host.elapsed / 300f));
        if (host.elapsed >= 300) {
            host.elapsed = 0;
            phase = TipCubeState.Stay;
            // Snaps to the exact host scale and full alpha once 300 units have passed.
            mesh.scale().set(host.getScale());
            alpha = 1;
        }
        angle += spinStep;
        angle %= 360;
    }

    protected void spinStay() {
        angle += spinStep;
        angle %= 360;
    }

    protected void idleNone()
    {

    }

    public void finish()
    {
        // None does nothing on each update, so angle stays where it was.
        alpha=0.6f;
        phase = TipCubeState.None;
    }
}
