/*
 * Runnable that SceneManager posts with runOnUiThread, so MainActivity.instance.hideOverlay runs
 * on the Android UI thread when play resumes.
 */
package app.scene3;

import com.konadev.ls2.MainActivity;

class HideOverlayTask implements Runnable {
    final SceneManager owner;

    HideOverlayTask(SceneManager sceneManager) {
        this.owner = sceneManager;
    }

    @Override
    public void run() {
        MainActivity.instance.hideOverlay();
    }
}
