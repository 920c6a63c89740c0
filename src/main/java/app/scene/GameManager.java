package app.scene;

import app.audio.CameraController;
import app.audio.MusicManager;
import app.audio.SoundManager;
import app.hud.JoystickManager;
import app.scene3.SceneManager;
import app.stageselect.StageSelectScene;

import manager.EffectPool;

import com.konadev.ls2.MainActivity;

/**
 * Runs the screen the game shows: the stage select or a fight. A request made during a frame is
 * kept, and only the last one is applied at the start of the next frame.
 */
public class GameManager {
	public static GameManager instance = null;

	NextScene requested;
	NextScene current;
	StageSelectScene stageSelect;
	SceneManager fight;

	public static void init () {
		instance = new GameManager();
		SoundManager.getInstance().loadSound("ButtonPress", "SE/audiostock_94704.mp3", 200L);
	}

	/**
	 * The game opens on its first screen.
	 */
	public GameManager () {
		this.requested = NextScene.APP_NEXT_OPEN;
	}

	public void switchTo (NextScene next) {
		this.requested = next;
	}

	public void requestScene (NextScene next) {
		this.requested = next;
	}

	public NextScene getCurrent () {
		return this.current;
	}

	public void drawFrame () {
		applyRequest();
		if (this.fight != null) {
			this.fight.update();
			this.fight.draw();
		} else if (this.stageSelect != null) {
			// The stage select sets no camera and draws no buttons of its own, yet is driven by them.
			CameraController.instance.applyBase();
			this.stageSelect.render();
			JoystickManager.instance.renderButtons();
		}
	}

	private void applyRequest () {
		if (this.requested == null) {
			return;
		}
		NextScene next = this.requested;
		this.requested = null;
		if (this.fight != null) {
			// Leaving a fight, to the menu or into a new one.
			MusicManager.getInstance().stop();
			MainActivity.instance.runOnUiThread(new Runnable() {
				@Override
				public void run () {
					MainActivity.instance.hideOverlay();
				}
			});
			this.fight = null;
		}
		this.stageSelect = null;
		if (next == NextScene.APP_NEXT_GAME) {
			this.fight = new SceneManager();
			this.current = next;
		} else {
			// There is no title screen: the open, title and menu requests all lead to the stage
			// select. Its background particles are textures that the effect pool loads.
			EffectPool.init();
			this.stageSelect = new StageSelectScene();
			this.current = NextScene.APP_NEXT_MENU;
		}
	}
}
