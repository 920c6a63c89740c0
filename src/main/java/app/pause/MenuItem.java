/*
 * A pause menu entry that pairs a sprite and its fade alpha with an action. PauseMenu sets alpha
 * each frame, and render applies it to the sprite before drawing.
 */
package app.pause;

import app.sprite.Sprite;
import app.scene.GameManager;
import app.scene.NextScene;
import app.scene3.SceneManager;
import app.scene3.SceneType;

class MenuItem {
    public Sprite sprite = new Sprite();
    public float alpha = 0.0f;
    public MenuAction action = MenuAction.NONE;

    public MenuItem() {}

    void render() {
        sprite.setOpacity(alpha);
        sprite.draw();
    }

    /**
     * NONE does nothing. EXIT_GAME ends the process through System.exit(0), so nothing after it
     * runs. RESUME_GAME goes through SceneManager and is skipped when that is null, while the
     * other scene actions go through GameManager.
     */
    public void execute() {
        if (action != MenuAction.NONE) {
            if (action == MenuAction.EXIT_GAME) {
                System.exit(0);
            }

            if (action == MenuAction.RESUME_GAME) {
                if(SceneManager.instance != null)
                    SceneManager.instance.requestScene(SceneType.GAMING);
            }

            if (action == MenuAction.RETURN_TO_TITLE) {
                GameManager.instance.requestScene(NextScene.APP_NEXT_OPEN);
            }

            if (action == MenuAction.RESTART_GAME) {
                GameManager.instance.requestScene(NextScene.APP_NEXT_GAME);
            }

            if (action == MenuAction.RETURN_TO_MENU) {
                GameManager.instance.requestScene(NextScene.APP_NEXT_MENU);
            }
        }
    }
}
