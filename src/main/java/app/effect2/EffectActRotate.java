/*
 * Spinning sprite: each update advances angle by spinRate times the input's time scale. render
 * draws at the host's scale, position and colour, using that angle.
 */
package app.effect2;

import app.effect.EffectData;
import app.input.TouchInput;
import app.sprite.Renderer;

public class EffectActRotate extends EffectActBase {
    public float angle = 0;
    public float spinRate = 1.5f;

    public EffectActRotate(EffectData data) {
        super(data);
    }

    @Override
    public void copyFrom(EffectActBase other) {
        super.copyFrom(other);
        // Both casts require other to be an EffectActRotate.
        this.spinRate = ((EffectActRotate) other).spinRate;
        this.angle = ((EffectActRotate) other).angle;
    }

    @Override
    public void updateState() {
        angle += spinRate*TouchInput.instance.getTimeScale();
        // Java's % keeps the sign, so angle stays within (-360, 360).
        angle= angle % 360;
    }

    @Override
    public void render() {
        Renderer mesh = host.renderer;
        if (mesh != null) {
            mesh.setScale(host.scale);
            mesh.setPosition(host.getPosition());
            mesh.setRotation(angle);
            mesh.setColor(host.color[0],host.color[1],host.color[2],host.color[3]);
            mesh.draw();
        }
    }
}
