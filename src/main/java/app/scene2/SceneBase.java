/*
 * Base for background scenes. The constructor calls the overridable setupBounds, then copies the
 * view ranges, stage ranges and clear color into StageProgress and CameraController when those
 * instances exist. setupBounds runs before subclass fields are initialized, so overrides may only
 * set these inherited arrays.
 */
package app.scene2;

import app.audio.CameraController;
import app.stage.StageProgress;
import body.Body;

public class SceneBase extends Body {
    public float viewBounds[][] = {{-12.0f,12.0f},{-5.0f,8.0f}};
    public float viewBoundsWide[][] = {{-23.0f,23.0f},{-5.0f,8.0f}};
    public float clearColor[] = {1.0f,1.0f,1.0f,1.0f};
    public SceneBase() {
        setupBounds();
        applyBounds();
    }

    private void applyBounds()
    {
        if (StageProgress.instance==null) return;
        for(int i = 0; i < 2; i++ ){
            StageProgress.instance.viewBoundsX[i] = viewBounds[0][i];
            StageProgress.instance.viewBoundsY[i] = viewBounds[1][i];
            StageProgress.instance.stageBounds[0][i] = viewBoundsWide[0][i];
            StageProgress.instance.stageBounds[1][i] = viewBoundsWide[1][i];
        }
        if (CameraController.instance!=null) {
            CameraController.instance.setClearColor(clearColor);
        }
    }

    protected void setupBounds() {
        //nothing.
    }
}
