/*
 * Moving line piece: each update adds endpoint to the host position, then multiplies endpoint by
 * length + 1, so with length 0.01 every step is 1.01 times the last. Each update also spins the
 * renderer by angularSpeed and sets alpha to 1 − progress. Both update and render require a
 * renderer.
 */
package app.effect2;

import app.audio.Vector3;
import app.effect.EffectData;
import app.sprite.Renderer;

public class EffectActLineMove extends EffectActBase {
    public float length;
    public float thickness = 3;
    public Vector3 endpoint = new Vector3();
    float fade;
    public float angularSpeed;

    public EffectActLineMove(EffectData data) {
        super(data);
    }

    @Override
    public void copyFrom(EffectActBase other) {
        super.copyFrom(other);
        copyFromLine((EffectActLineMove) other);
    }

    public void copyFromLine(EffectActLineMove other) {
        this.length = other.length;
        this.thickness = other.thickness;
        this.endpoint.set(other.endpoint);
        this.angularSpeed = other.angularSpeed;
        // Copies start fully opaque until the first update.
        fade = 1;
    }

    @Override
    public void updateState() {
        final Renderer mesh = host.renderer;
        host.getPosition().add(endpoint);
        float rotation = mesh.getRotationZ();
        rotation += angularSpeed;
        // Keeps rotation within [-360, 360].
        if (rotation > 360) rotation -= 360;
        else if (rotation < -360) rotation += 360;
        mesh.setRotation(rotation);
        fade = 1 - host.progress;
        this.endpoint.scale(this.length + 1);
    }

    @Override
    public void render() {
        final Renderer mesh = host.renderer;
        mesh.translate().set(host.getPosition());
        mesh.scale().set(host.getScale());
        mesh.setColor(host.color[0],host.color[1],host.color[2],fade);
        mesh.draw();
    }

}
