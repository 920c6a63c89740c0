/*
 * Builds a plant scene from three background layers and two sweeping light beams. update shifts
 * layer 0 against the camera and fades layer 2 along sunCurve on a clock that runs at half speed.
 * It also moves each beam across the scene while scrolling its texture window in step. release
 * draws all five layers from 0 to 4. setupBounds supplies the view ranges and an opaque clear
 * color.
 */
package app.scene2;

import app.audio.CameraController;
import app.audio.Curve;
import app.sprite.Renderer;
import app.input.TouchInput;
import app.texture.TextureManager;

public class PowerPlantScene extends SceneBase {
    Renderer []layers;
    Curve sunCurve;
    long elapsed;
    float lightOffsetA = 0.7f;
    float lightOffsetB = 0.0f;

    public PowerPlantScene() {
        loadPlant();
    }

    private void loadPlant() {
        // background scene
        TextureManager.instance.putAsset("PowerPlant2-1","Image/Scene/Scene/PowerPlant2/p_ls2_bg_powerplant2_1.png");
        TextureManager.instance.putAsset("PowerPlant2-2","Image/Scene/Scene/PowerPlant2/p_ls2_bg_powerplant2_2.png");
        TextureManager.instance.putAsset("PowerPlant2-3","Image/Scene/Scene/PowerPlant2/p_ls2_bg_powerplant2_3.png");
        TextureManager.instance.putAsset("PowerPlant-light-1","Image/Scene/Scene/PowerPlant2/p_ls2_bg_powerplant2_light1.png");
        // bg scene
        layers = new Renderer[5];
        for (int i = 0;i < 3;i++) {
            layers[i] = new Renderer();
            layers[i].setTexture("PowerPlant2-"+(i+1));
            layers[i].init();
            layers[i].getPosition().setXY(0.0f,2.55f);
            layers[i].getScale().setXY(22,12);
        }
        sunCurve = new Curve();
        sunCurve.addPoint(0.28f,0.0f);
        sunCurve.addPoint(0.7f,600.0f);
        sunCurve.addPoint(0.28f,1200.0f);
        sunCurve.addPoint(0.7f,1800.0f);
        sunCurve.addPoint(0.28f,2400.0f);

        // 照射光
        layers[3] = new Renderer();
        layers[3].setTexture("PowerPlant-light-1");
        layers[3].init();
        layers[3].getPosition().setXY(0.0f,2.55f);
        layers[3].getScale().setXY(0.88f,12);
        // Each beam shows a window 0.04 wide of the texture, so 25 windows span the whole texture;
        // update slides this window along with the beam.
        layers[3].setUvScale(0.04f,1.0f);
        layers[3].setOpacity(0.55f);

        layers[4] = new Renderer();
        layers[4].setTexture("PowerPlant-light-1");
        layers[4].init();
        layers[4].getPosition().setXY(0.0f,2.55f);
        layers[4].getScale().setXY(0.88f,12);
        layers[4].setUvScale(0.04f,1.0f);
        layers[4].setOpacity(0.55f);

    }

    @Override
    public void update() {
        float camX = 0 - CameraController.instance.getPositionAt(0);
        // カメラ移動によってオブジェクトの位置を正確に調整する
        float offsetX = camX / 12.0f;
        layers[0].getPosition().setX(offsetX);

        // The half-speed step is truncated to a whole ms: 100 plus 17 * 0.5 gives 108.5, which is
        // stored as 108.
        elapsed = (long)(elapsed + TouchInput.instance.getElapsedTime()*0.5);
        if (elapsed >= 2400) {
            elapsed = elapsed % 2400;
        }
        layers[2].setOpacity((float)sunCurve.evaluate(elapsed));

        // The offset counts windows from 0 to 25, each 1.76 wide. At 0 the beam center is -21.12
        // and at 24.9 it is about 22.7, after which the offset wraps and the beam returns to the
        // left.
        lightOffsetA = (lightOffsetA + 0.08f) % 25.0f;
        layers[3].setUvOffset(lightOffsetA * 0.04f,0);
        // 左端を-22。スプライトの半分が0.88。横幅が1.76ある事に注意
        layers[3].getPosition().setX(
                lightOffsetA * 1.76f - 22.0f + 0.88f
        );

        // Both beams move 0.08 per update, so beam A stays 0.7 windows (about 1.23 units) ahead of
        // B, except between A wrapping and B wrapping.
        lightOffsetB = (lightOffsetB + 0.08f) % 25.0f;
        layers[4].setUvOffset(lightOffsetB * 0.04f,0);
        layers[4].getPosition().setX(
                lightOffsetB * 1.76f - 22.0f + 0.88f
        );
    }

    @Override
    public void release() {
        for (int i = 0;i < 5;i++) {
            layers[i].draw();
        }
    }

    @Override
    protected void setupBounds() {
        viewBounds[0][0] = -19.8f;
        viewBounds[0][1] = 19.8f;
        viewBoundsWide[0][0] = -24.0f;
        viewBoundsWide[0][1] = 24.0f;
        clearColor[0] = 37/255f;
        clearColor[1] = 67/255f;
        clearColor[2] = 92/255f;
        clearColor[3] = 1;
    }
}
