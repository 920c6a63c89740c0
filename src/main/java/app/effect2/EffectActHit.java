/*
 * Hit flash that scatters particle effects from the pool on its first update after a copy, then
 * draws itself growing with elapsed time. copyFromHit re-arms the burst and picks a random
 * rotation. updateState spawns three pairs of left and right particles with small random downward
 * offsets, plus one more pair requested with true that lasts 230 units longer. render feeds
 * strength and elapsed seconds to the scaled adds on the host scale.
 */
package app.effect2;

import app.audio.Vector3;
import app.effect.EffectData;
import manager.EffectPool;
import app.sprite.Renderer;

public class EffectActHit extends EffectActBase {
    public float strength = 1;
    public boolean pending = true;
    public Vector3 offset = new Vector3();
    public float angle = 0;

    public EffectActHit(EffectData data) {
        super(data);
        strength = 1;
        angle = 0;
    }

    private void randomizeAngle() {
        // Math.random() in [0, 1) gives an angle in [-45, 135) degrees.
        angle = (float) Math.random() * 180 - 45;
        Renderer renderer = host.renderer;
        if (renderer != null) {
            renderer.setColor(host.color[0],host.color[1],host.color[2],host.color[3]);
            renderer.setRotation(angle);
            renderer.setColor(host.color[0],host.color[1],host.color[2],host.color[3]);
        }
    }

    @Override
    public void copyFrom(EffectActBase other) {
        super.copyFrom(other);
        copyFromHit((EffectActHit) other);
    }

    public void copyFromHit(EffectActHit other) {
        this.strength = other.strength;
        this.pending = true;
        randomizeAngle();
    }

    @Override
    public void updateState() {
        // Cleared at once so the burst fires only once per copy.
        if (pending) {
            pending = false;
            // Without a renderer nothing spawns, though pending is already cleared.
            if (host.renderer != null) {
                for (int i = 0; i < 3; i++) {
                    EffectData left = EffectPool.instance.spawnNamed("effect_hit_particle_left", false);
                    left.getPosition().set(host.getPosition());
                    // The offset lies in [-1, -0.8).
                    left.position.addY((float) (Math.random() * 0.2f - 1));
                    EffectData right = EffectPool.instance.spawnNamed("effect_hit_particle_right", false);
                    right.getPosition().set(host.getPosition());
                    right.position.addY((float) (Math.random() * 0.2f - 1));
                }
                EffectData left = EffectPool.instance.spawnNamed("effect_hit_particle_left", true);
                left.getPosition().set(host.getPosition());
                // This extra pair lives 230 units past its pooled duration.
                left.duration += 230;

                EffectData right = EffectPool.instance.spawnNamed("effect_hit_particle_right", true);
                right.getPosition().set(host.getPosition());
                right.duration += 230;
            }
        }
    }

    @Override
    public void render() {
        offset.set(host.scale);
        offset.addYScaled(strength, host.elapsed / 1000.0f);
        offset.addXScaled(strength, host.elapsed / 1000.0f);
        Renderer mesh = host.renderer;
        if (mesh != null) {
            mesh.setPosition(host.getPosition());
            mesh.setScale(offset);
            mesh.draw();
        }
    }

}
