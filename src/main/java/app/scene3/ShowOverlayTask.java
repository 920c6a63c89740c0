/*
 * Runnable that SceneManager posts with runOnUiThread, so MainActivity.instance.showOverlay runs
 * on the Android UI thread when the game pauses.
 */
package app.scene3;

import com.konadev.ls2.MainActivity;

class ShowOverlayTask implements Runnable {
    final SceneManager owner;

    ShowOverlayTask(SceneManager sceneManager) {
        this.owner = sceneManager;
    }

    @Override
    public void run() {
        MainActivity.instance.showOverlay();
    }
}
