/*
 * Tip circle drawn as two sprites, Stand1 and Stand2, turning in opposite directions by spinSpeed
 * per update. It starts in Rotation. In Open, its height grows toward its width over openDuration,
 * then it switches to Rotation with elapsed reset. advanceFrame replaces the base rollover: the
 * effect ends only when in Rotation with elapsed at or past duration, and host.state never
 * changes.
 */
package app.effect2;

import app.effect.EffectData;
import app.sprite.Renderer;

public class EffectActTipCircle extends EffectActBase {
    TipCircleState state = TipCircleState.Rotation;
    public float spinSpeed = 2.4f;
    public long openDuration = 800;
    float angleA, angleB;

    public EffectActTipCircle(EffectData data) {
        super(data);
    }

    private void expandOpen() {
        if (host.elapsed >= openDuration) {
            state = TipCircleState.Rotation;
            host.elapsed = 0;
            host.getScale().setY(host.getScale().getX());
        } else {
            // Height is width scaled by the ratio of elapsed to openDuration.
            host.getScale().setY(host.getScale().getX() * (host.elapsed / openDuration));
        }
    }

    private void spinRotation() {
        angleA += spinSpeed;
        if (angleA > 360) angleA %= 360;
        else if (angleA < 0) angleA += 360;
        angleB -= spinSpeed;
        // Example: angleB 1 minus 2.4 is -1.4, which wraps to 358.6.
        if (angleB > 360) angleB %= 360;
        else if (angleB < 0) angleB += 360;
    }

    @Override
    public void copyFrom(EffectActBase other) {
        super.copyFrom(other);
        copyFromCircle((EffectActTipCircle) other);
    }

    public void copyFromCircle(EffectActTipCircle other) {
        this.spinSpeed = other.spinSpeed;
        this.openDuration = other.openDuration;
    }

    @Override
    public void updateState() {
        if (state == TipCircleState.Open) expandOpen();
        else if (state == TipCircleState.Rotation) spinRotation();
    }

    @Override
    public void advanceFrame() {
        if (state == TipCircleState.Rotation
                && host.elapsed >= host.duration)
            host.active = false;
    }

    @Override
    public void render() {
        final Renderer mesh = host.renderer;
        host.getAnimator().play("Stand1");
        mesh.translate().set(host.getPosition());
        mesh.setRotation(angleA);
        mesh.scale().set(host.getScale());
        mesh.setColor(host.color[0], host.color[1], host.color[2], 0.8f);
        mesh.draw();

        // One renderer serves both draws, so every transform is set again before the second draw.
        host.getAnimator().play("Stand2");
        mesh.translate().set(host.getPosition());
        mesh.setRotation(angleB);
        mesh.scale().set(host.getScale());
        mesh.setColor(host.color[0], host.color[1], host.color[2], 0.8f);
        mesh.draw();
    }
}
