/*
 * Builds an animated sky scene from four sky frames, two scrolling cloud strips, a bottom bar and
 * two spinning fans. The constructor reads the view ranges that the SceneBase constructor has just
 * written into StageProgress; with the base defaults x is -12..12 and y is -5..8, which puts the
 * sky center at y 1.5. update advances an 800 ms frame timer, the strip UV offsets and the fan
 * angles. release draws, back to front, sky frame 0, one animated frame, the strips, the bar and
 * the fans.
 */
package app.scene2;

import app.sprite.Renderer;
import app.sprite.Sprite;
import app.input.TouchInput;
import app.texture.TextureManager;
import app.stage.StageProgress;

public class BlueSkyScene extends SceneBase {

    int skyTileCount = 4,skyFrame = 0;
    long frameTimer = 0;
    float scrollSpeeds[] = {0.001f,0.0024f};

    float bottomBarHeight = 0.2f;
    Renderer[] skyLayers;
    Renderer bottomBar;
    Sprite overlay;

    float []skyOffsets;     //x関係
    Renderer[] skyTiles;

    Renderer []fanSprites;
    float fanAngles[];

    long totalTicks;

    public BlueSkyScene() {
        TextureManager.instance.putAsset("BlueSky1","Image/Scene/Scene/p_ls2_bg_bluesky1_1.png");
        TextureManager.instance.putAsset("BlueSky2","Image/Scene/Scene/p_ls2_bg_bluesky1_2.png");
        TextureManager.instance.putAsset("BlueSky3","Image/Scene/Scene/p_ls2_bg_bluesky1_3.png");
        TextureManager.instance.putAsset("BlueSky4","Image/Scene/Scene/p_ls2_bg_bluesky1_4.png");
        TextureManager.instance.putAsset("Botton1","Image/Scene/Object/p_botton1_1.png");
        this.skyLayers = new Renderer[this.skyTileCount];
        float []xRange = StageProgress.instance.viewBoundsX;
        float []yRange = StageProgress.instance.viewBoundsY;
        float y = (yRange[0] + yRange[1]) / 2.0f;
        for (int i = 0; i < this.skyTileCount; i++) {
            this.skyLayers[i] = new Renderer();
            this.skyLayers[i].init();
            this.skyLayers[i].getPosition().setXY(0, y);
            this.skyLayers[i].setSize(35.0f,10.0f,1.0f);
        }
        this.skyLayers[0].setTexture("BlueSky1");
        this.skyLayers[1].setTexture("BlueSky2");
        this.skyLayers[2].setTexture("BlueSky3");
        this.skyLayers[3].setTexture("BlueSky4");
        // 下地をレイアウトする
        this.bottomBar = new Renderer();
        this.bottomBar.setTexture("Botton1");
        this.bottomBar.init();
        // The bar's y is the bottom of the y range minus 0.1, minus 0.8, plus 0.2. With a bottom
        // of -5 that gives -5.7, and x is the range center, which is 0 for -12..12.
        this.bottomBar.getPosition().setXY((xRange[0] + xRange[1]) / 2.0f, yRange[0] - (this.bottomBarHeight / 2.0f) - 0.8f + this.bottomBarHeight);
        this.bottomBar.setSize(14.6f,0.8f,1.0f);
        this.overlay = new Sprite();
        this.overlay.setTexture("white_rect");
        this.overlay.setColor(0.2f, 0.2f, 1.0f,1.0f);
        this.loadFans();
        this.loadClouds();
        setupBounds();
    }

    private void loadFans()
    {
        TextureManager.instance.putAsset("Fan1","Image/Scene/Object/p_fan1.png");
        fanSprites = new Renderer[2];
        fanAngles = new float[2];
        for (int i = 0; i < 2; i++) {
            fanSprites[i] = new Renderer();
            fanSprites[i].init();
            fanSprites[i].setTexture("Fan1");
            fanAngles[i] = 0;
        }
        // The fans sit 13.8 to either side of center at the bar's height, so loadFans must run
        // after the bar is positioned.
        fanSprites[0].getPosition().setXY(13.8f,bottomBar.getPosition().getY());
        fanSprites[1].getPosition().setXY(-13.8f,bottomBar.getPosition().getY());
        fanSprites[0].getScale().setXY(2.9f,2.9f);
        fanSprites[1].getScale().setXY(2.9f,2.9f);
    }

    private void loadClouds() {
        TextureManager.instance.putAsset("BlueSky5","Image/Scene/Scene/p_ls2_bg_bluesky1_5.png");
        TextureManager.instance.putAsset("BlueSky6","Image/Scene/Scene/p_ls2_bg_bluesky1_6.png");

        this.skyTiles = new Renderer[2];
        this.skyOffsets = new float[2];
        float[] range = StageProgress.instance.viewBoundsY;
        float y = (range[0] + range[1]) / 2.0f;
        for (int i = 0; i < 2; i++) {
            this.skyTiles[i] = new Renderer();
            this.skyTiles[i].init();
            this.skyTiles[i].setTexture("BlueSky"+(5+i));
            this.skyTiles[i].getPosition().setXY(0, y);
            this.skyTiles[i].setSize(35.0f,10.0f,1.0f);
        }
    }

    @Override
    public void update() {
        long elapsed = TouchInput.instance.getElapsedTime();

        this.frameTimer = this.frameTimer + elapsed;
        this.totalTicks = this.totalTicks + elapsed;

        // The modulo keeps the overshoot, so 830 ms leaves 30 and skyFrame steps once; skyFrame
        // cycles through 0, 1, 2, 3.
        if (this.frameTimer >= 800) {
            this.frameTimer = this.frameTimer % 800;
            this.skyFrame = (this.skyFrame + 1) % 4;
        }
        // 天候の移動をさせるもの
        for (int i = 0; i < 2; i++) {
            // Offsets grow by a fixed amount per update call, not per elapsed time, so the scroll
            // speed follows the frame rate.
            float offset = this.scrollSpeeds[i];
            this.skyOffsets[i] += offset;
            this.skyTiles[i].setUvOffset(this.skyOffsets[i],0);
        }
        // 扇風機は回転させる
        for(int i = 0; i < this.fanSprites.length; i++) {
            // Like the strips, the fans turn a fixed 3 degrees per update call, whatever the
            // elapsed time.
            this.fanAngles[i] += 3.0f;
            // 360が出ると、0に戻す
            this.fanAngles[i] = this.fanAngles[i] % 360;
            this.fanSprites[i].setRotation(fanAngles[i]);
        }
    }

    @Override
    public void release() {
        this.skyLayers[0].draw(); //スカイ1

        // skyFrame 0, 1, 2, 3 maps to layer 1, 2, 3, 2. Layer 2 therefore shows twice per 3200 ms
        // cycle, over layer 0, which is always drawn as a base.
        long frameIndex = this.skyFrame + 1;
        if (frameIndex==4) frameIndex = 2;
        this.skyLayers[(int)frameIndex].draw(); //スカイ2

        //天候システム
        for(int i = 0;i < 2;i++) {
            this.skyTiles[i].draw();
        }
        this.bottomBar.draw();//下

        for(int i = 0; i < this.fanSprites.length; i++){
            this.fanSprites[i].draw();
        }

    }

}
