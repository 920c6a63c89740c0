/*
 * Builds a four-layer background scene. loadLibrary registers four textures and makes one Renderer
 * per layer, each centered at (0, 2.55) and scaled 21.5 by 11.5. Each update shifts layer 0
 * against the camera for parallax and sets layer 3's alpha from a curve that loops every 4800 ms.
 * release then draws layers 0 to 3 in order, so later layers cover earlier ones. setupBounds runs
 * from the SceneBase constructor and sets the view ranges and a fully transparent black clear
 * color.
 */
package app.scene2;

import app.audio.CameraController;
import app.audio.Curve;
import app.sprite.Renderer;
import app.input.TouchInput;
import app.texture.TextureManager;

public class BigLibraryScene extends SceneBase {

    Renderer[] librarySprites;

    // 全体の光源レンダラ
    Curve lightCurve;
    long elapsed;

    public BigLibraryScene() {
        loadLibrary();
    }

    private void loadLibrary() {
        TextureManager.instance.putAsset("BigLibrary1","Image/Scene/Scene/BigLibrary/p_ls2_bg_biglibrary1.png");
        TextureManager.instance.putAsset("BigLibrary2","Image/Scene/Scene/BigLibrary/p_ls2_bg_biglibrary2.png");
        TextureManager.instance.putAsset("BigLibrary3","Image/Scene/Scene/BigLibrary/p_ls2_bg_biglibrary3.png");
        TextureManager.instance.putAsset("BigLibrary4","Image/Scene/Scene/BigLibrary/p_ls2_bg_biglibrary4.png");

        librarySprites = new Renderer[4];
        for (int i = 0;i < 4;i++) {
            librarySprites[i] = new Renderer();
            librarySprites[i].setTexture("BigLibrary"+(i+1));
            librarySprites[i].init();
            librarySprites[i].getPosition().setXY(0,2.55f);
            librarySprites[i].getScale().setXY(21.5f,11.5f);
        }

        // This starting alpha only holds until the first update overwrites it from lightCurve.
        librarySprites[3].setColor(1,1,1,0.28f);

        lightCurve = new Curve();
        // Each key pairs an alpha with a time in ms. The curve starts and ends at 0.224, so the
        // wrap at 4800 ms causes no jump in brightness.
        lightCurve.addPoint(0.224f,0.0f);
        lightCurve.addPoint(0.450f,1200.0f);
        lightCurve.addPoint(0.224f,2400.0f);
        lightCurve.addPoint(0.500f,3600.0f);
        lightCurve.addPoint(0.224f,4800.0f);
    }

    @Override
    public void update() {

        float camX = 0 - CameraController.instance.getPositionAt(0);
        // カメラ移動によってオブジェクトの位置を正確に調整する
        float offsetX = camX / 19.0f;
        this.librarySprites[0].getPosition().setX(offsetX);

        elapsed = elapsed + TouchInput.instance.getElapsedTime();
        if (elapsed >= 4800) {
            // The modulo keeps any overshoot, so 4810 becomes 10 rather than 0.
            elapsed = elapsed % 4800;
        }
        this.librarySprites[3].setColor(1.0f,1.0f,1.0f,(float)lightCurve.evaluate(elapsed));

    }

    @Override
    public void release() {
        for (int i = 0;i < 4;i++) {
            this.librarySprites[i].draw();
        }
    }

    @Override
    protected void setupBounds() {
        viewBounds[0][0] = -20.1f;
        viewBounds[0][1] = 20.1f;
        viewBoundsWide[0][0] = -24.0f;
        viewBoundsWide[0][1] = 24.0f;
        clearColor[0] = 0.0f;
        clearColor[1] = 0.0f;
        clearColor[2] = 0.0f;
        clearColor[3] = 0.0f;
    }



}
