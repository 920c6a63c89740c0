/*
 * Falling debris motion: each update moves the host by velocity, multiplies horizontal speed by
 * damping, and adds accel to vertical speed. accel itself is multiplied by accelGrowth each
 * update, so the drop speeds up. The renderer spins by spinSpeed each update, and render shrinks
 * the drawn size as progress rises.
 */
package app.effect2;

import app.audio.Vector3;
import app.effect.EffectData;
import app.sprite.Renderer;

public class EffectActFallMove extends EffectActBase {
    /**
     * Negative, so each update pulls velocity downward.
     */
    public float accel = -0.009f;
    public float accelGrowth = 1.012f;
    public float damping = 1.03f;
    public Vector3 velocity = new Vector3();
    public float spinSpeed = 1.5f;
    public float spinDamping = 1.04f;
    private Vector3 anchor = new Vector3();

    public EffectActFallMove(EffectData data) {
        super(data);
    }

    @Override
    public void copyFrom(EffectActBase other) {
        super.copyFrom(other);
        copyFromFall((EffectActFallMove) other);
    }

    public void copyFromFall(EffectActFallMove other) {
        this.accel = other.accel;
        this.accelGrowth = other.accelGrowth;
        this.damping = other.damping;
        this.velocity.set(other.velocity);
        this.spinSpeed = other.spinSpeed;
        this.spinDamping = other.spinDamping;
        Renderer renderer = host.renderer;
        if (renderer != null) {
            renderer.setColor(host.color[0], host.color[1], host.color[2], host.color[3]);
            // A random upward kick below 0.06 and a random start time below 100 make copies differ
            // from one another; both happen only when a renderer is present.
            this.velocity.addY((float) (Math.random() * 0.06f));
            host.elapsed = (long) (Math.random() * 100);
        }

    }

    @Override
    public void updateState() {
        host.getPosition().add(velocity);
        velocity.setX(velocity.getX() * damping);
        velocity.addY(accel);
        accel *= accelGrowth;
        Renderer renderer = host.renderer;
        if (renderer != null) {
            float rot = renderer.getRotationZ();
            rot += spinSpeed;
            // Example: 359 plus 1.5 gives 360.5, which wraps to 0.5.
            if (rot >= 360) rot %= 360;
            else if (rot <= 0) rot += 360;
            renderer.setRotation(rot);
        }
    }

    @Override
    public void render() {
        // shrink toward zero as the effect progresses
        anchor.setXY(host.scale.getX() * (1 - host.progress), host.scale.getY() * (1 - host.progress));
        Renderer mesh = host.renderer;
        if (mesh != null) {
            mesh.setScale(anchor);
            mesh.setPosition(host.getPosition());
            mesh.draw();
        }
    }
}
