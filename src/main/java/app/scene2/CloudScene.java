/*
 * Builds a layered room scene with a floating ruby and a glow behind it. loadRoom registers six
 * textures and makes five sprites: indices 0 to 2 are full-size layers, 3 is the ruby and 4 is the
 * glow. update loops a 2000 ms clock that drives the shared vertical position of ruby and glow and
 * the glow's opacity. release draws both between layers 1 and 2. setupBounds supplies the view
 * ranges and an opaque clear color.
 */
package app.scene2;

import app.audio.CameraController;
import app.audio.Curve;
import app.sprite.Sprite;
import app.input.TouchInput;
import app.texture.TextureManager;

public class CloudScene extends SceneBase {
    // 背景
    Sprite []layers;
    float baseScale = 0.7f;
    // 背景用
    long elapsed = 0;
    float []offsetA = {0.0f,0.0f};
    float []offsetB = {0.95f,-1.4f};

    Curve cloudCurve;
    Curve lightCurve;

    public CloudScene() {
        loadRoom();
    }

    protected void  loadRoom() {
        TextureManager.instance.putAsset("FinalRoom1-1","Image/Scene/Scene/FinalRoom/p_ls2_bg_finalroom_1.png");
        TextureManager.instance.putAsset("FinalRoom1-2","Image/Scene/Scene/FinalRoom/p_ls2_bg_finalroom_2.png");
        TextureManager.instance.putAsset("FinalRoom1-3","Image/Scene/Scene/FinalRoom/p_ls2_bg_finalroom_3.png");
        TextureManager.instance.putAsset("FinalRoom1-4","Image/Scene/Scene/FinalRoom/p_ls2_bg_finalroom_4.png");
        TextureManager.instance.putAsset("FinalRoom1-Ruby","Image/Scene/Scene/FinalRoom/p_ls2_bg_finalroom_ruby.png");
        TextureManager.instance.putAsset("FinalRoom1-Light","Image/Scene/Scene/FinalRoom/p_ls2_bg_finalroom_light.png");
        this.layers = new Sprite[5];
        // Only indices 0 to 2 are filled here; 3 and 4 are built below with their own textures and
        // sizes.
        for (int i = 0;i < 3;i++) {
            this.layers[i] = new Sprite();
            this.layers[i].setTexture("FinalRoom1-"+(i+1));
            this.layers[i].getPosition().setXY(0.0f,2.55f);
            this.layers[i].getScale().setXY(22f,12f);
        }

        this.layers[3] = new Sprite();
        this.layers[3].setTexture("FinalRoom1-Ruby");
        this.layers[3].getScale().setXY(0.4f,0.5f);
        this.layers[3].getPosition().setXY( 0.0f, 1.7f);

        this.layers[4] = new Sprite();
        this.layers[4].setTexture("FinalRoom1-Light");
        this.layers[4].getScale().setXY(2.5f,2.5f);
        this.layers[4].getPosition().setXY( 0.0f, 1.7f);

        // Each key pairs a height offset with a time in ms. The offset rises from 0 to 1.2 by 1100
        // ms and falls back to 0 at 2000, matching the wrap.
        this.cloudCurve = new Curve();
        this.cloudCurve.addPoint(0,0.0f);
        this.cloudCurve.addPoint(0.5f,500.0f);
        this.cloudCurve.addPoint(1.0f,800.0f);
        this.cloudCurve.addPoint(1.2f,1100.0f);
        this.cloudCurve.addPoint(0.0f,2000.0f);

        this.lightCurve = new Curve();
        this.lightCurve.addPoint(0.3f,0.0f);
        this.lightCurve.addPoint(0.7f,1100.0f);
        this.lightCurve.addPoint(0.3f,2000.0f);

    }

    @Override
    public void update()
    {
        this.elapsed = this.elapsed + TouchInput.instance.getElapsedTime();
        // Applying the modulo on every update keeps elapsed in 0..1999; for example, 1990 plus a
        // 60 ms frame leaves 50.
        this.elapsed = this.elapsed % 2000;

        float camX = 0 - CameraController.instance.getPositionAt(0);

        // ルビーと光の位置を調整する
        this.layers[3].getPosition().setXY(-0.45f, (float)this.cloudCurve.evaluate(this.elapsed) + 0.9f);
        this.layers[4].getPosition().setXY(-0.45f, (float)this.cloudCurve.evaluate(this.elapsed) + 0.9f);
        this.layers[4].setOpacity((float)this.lightCurve.evaluate(this.elapsed));
    }

    @Override
    public void release()
    {
        // The order sets depth: the glow is drawn before the ruby so the ruby covers it, and layer
        // 2 is drawn last, over both.
        this.layers[0].draw();
        this.layers[1].draw();
        this.layers[4].draw();
        this.layers[3].draw();
        this.layers[2].draw();
    }

    // privateの場合Overrideできない。
    @Override
    protected void setupBounds() {
        viewBounds[0][0] = -19.8f;
        viewBounds[0][1] = 19.8f;
        viewBoundsWide[0][0] = -24.0f;
        viewBoundsWide[0][1] = 24.0f;
        clearColor[0] = 44/255f;
        clearColor[1] = 58/255f;
        clearColor[2] = 59/255f;
        clearColor[3] = 1;
    }
}
