/*
 * Bomb blast sprite whose size grows with time: render starts from the host's scale and passes
 * scale plus elapsed seconds to the vector's scaled adds on x and y. It then draws at the host
 * position with zero rotation and the host colour.
 */
package app.effect2;

import app.audio.Vector3;
import app.effect.EffectData;
import app.sprite.Renderer;

public class EffectActBomb extends EffectActBase {
    public float scale;
    Vector3 transform = new Vector3();

    public EffectActBomb(EffectData data) {
        super(data);
    }

    @Override
    public void copyFrom(EffectActBase other) {
        super.copyFrom(other);
        copyFromBomb((EffectActBomb) other);
    }

    public void copyFromBomb(EffectActBomb other) {
        this.scale = other.scale;
    }

    @Override
    public void updateState() {
        super.updateState();
    }

    @Override
    public void render() {
        transform.set(host.scale);
        // Example: elapsed 500 gives a time factor of 0.5.
        transform.addXScaled(scale, host.elapsed / 1000.0f);
        transform.addYScaled(scale, host.elapsed / 1000.0f);
        Renderer renderer = host.renderer;
        if (renderer != null) {
            renderer.setScale(transform);
            renderer.setPosition(host.getPosition());
            renderer.setRotation(0);
            renderer.setColor(host.color[0],host.color[1],host.color[2],host.color[3]);
            renderer.draw();
        }
    }

}
