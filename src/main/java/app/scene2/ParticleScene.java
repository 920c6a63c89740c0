/*
 * Runs a pool of rising square particles drawn with one shared Sprite. spawnParticles fills the
 * pool. Each update ages every particle by the frame time, adds its spin to both its rotation and
 * its position, and respawns it once its age reaches resetTime. release draws each particle with
 * an opacity taken from its age on fadeCurve and an RGB tint taken from the gravity array, which
 * easeGravity moves toward gravityTarget on every update.
 */
package app.scene2;

import app.audio.Curve;
import app.audio.MathUtil;
import app.sprite.Sprite;
import app.input.TouchInput;
import app.stage.StageProgress;
import body.Body;

import java.util.ArrayList;
import java.util.Iterator;

public class ParticleScene extends Body {
    float []gravity;
    float []gravityTarget;
    public int particleCount;
    public float minSize;
    public float sizeRange;
    public float gravityEase;
    public float resetTime;
    /**
     * The list starts empty, so nothing is drawn until spawnParticles or spawnParticle adds
     * entries.
     */
    ArrayList particles = new ArrayList();
    Sprite particleSprite;
    Curve fadeCurve;

    public ParticleScene() {
        gravity = new float[]{0.0f,0.0f,0.0f};
        gravityTarget = new float[] {0,0,0};
        particleCount = 30;
        minSize = 0.35f;
        sizeRange = 1.4f;
        gravityEase = 0.06f; // 1フレーム毎に6%ぐらい移動
        resetTime = 3000.0f;
        particleSprite = new Sprite();
        particleSprite.setTexture("white_rect");
        fadeCurve = new Curve();
        // Opacity peaks at 1800 ms and returns to 0 at 3000, when particles reset.
        fadeCurve.addPoint(0.0f,0.0f);
        fadeCurve.addPoint(1.0f,1800);
        fadeCurve.addPoint(0.0f,3000);
    }

    @Override
    public void update() {
        float elapsed = (float) TouchInput.instance.getElapsedTime();

        for (Particle particle : (ArrayList<Particle>) particles) {
            this.updateParticle(elapsed, particle);
        }
        this.easeGravity();

    }

    public void updateParticle(float elapsed, Particle particle) {

        // The inherited radius field serves as the particle's age in ms.
        particle.radius += elapsed;

        particle.rotation.add(particle.spin);

        // Because the reset happens before the move, a respawned particle takes its first step
        // from its new spawn point, using its new spin.
        if(particle.radius >= resetTime) {
            this.resetParticle(particle);
        }
        particle.position.add(particle.spin); // 位置更新

    }

    /**
     * Copies the first three entries; a shorter array throws ArrayIndexOutOfBoundsException.
     */
    public void setGravity( float[] gravity) {
        for(int i = 0; i < 3; i++) {
            this.gravity[i] = gravity[i];
        }
    }

    @Override
    public void release() {
        Iterator iter = particles.iterator();
        // The tint is set once per release from the current gravity values, so all particles share
        // one color.
        particleSprite.setColor(gravity[0],gravity[1],gravity[2],1);
        particleSprite.setRotation(45.0f);
        while(iter.hasNext()) {
            Particle particle = (Particle) iter.next();
            particleSprite.setPosition(particle.getPosition());
            particleSprite.setRotation(particle.rotation);
            // scale holds the particle size.
            particleSprite.setScale(particle.getScale());
            float opacity = (float)fadeCurve.evaluate(particle.getRadius());
            particleSprite.setOpacity(opacity);
            particleSprite.draw();
        }
    }

    public void setGravityTarget(float []gravity) {
        for(int i = 0; i < 3; i++) {
            this.gravityTarget[i] = gravity[i];
        }
    }

    public void spawnParticles() {
        for(int i = 0; i < this.particleCount; i++) {
            this.spawnParticle();
        }
    }

    public void spawnParticle() {
        Particle particle = new Particle();
        resetParticle(particle);
        particles.add(particle);
    }

    public void resetParticle( Particle particle ) {

        // 初期位置
        float x = (float)((-StageProgress.instance.getScreenExtentX() * 0.95f) + Math.random() * StageProgress.instance.getScreenExtentX()*1.9f);
        float y = (float)((-StageProgress.instance.getScreenExtentY() * 1.5f) + Math.random() * StageProgress.instance.getScreenExtentY());
        // パーティクルの大きさ
        float size = minSize + (float)Math.random() * sizeRange;

        particle.getPosition().setXYZ(x,y,0.0f); // 位置の設定
        particle.getScale().setXY(size, size);
        particle.radius = 0; // 半径をリセットする
        // 回転をリセットする
        particle.rotation.setXYZ((float)Math.random() * 360,(float)Math.random() * 360,0);
        // 速度の設定
        particle.spin.setXYZ(
                (float)Math.random() * 0.04f - 0.02f,
                (float)Math.random() * 0.11f + 0.06f,
                (float)Math.random() * 0.04f - 0.02f);
    }

    protected void easeGravity() {
        for(int i = 0; i < 3; i++) {
            // Components already at their target are skipped; the others blend toward it, with
            // gravityEase as the factor.
            if (gravity[i] != gravityTarget[i]) {
                gravity[i] = MathUtil.lerp(gravity[i], gravityTarget[i], gravityEase);
            }
        }
    }
}
