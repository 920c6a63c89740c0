/*
 * Picks one background scene from StageProgress.instance's current stage when built, updates it at
 * once, and forwards update and release to it.
 */
package manager;

import body.Body;
import app.scene2.BigLibraryScene;
import app.scene2.BlueSkyScene;
import app.scene2.CloudScene;
import app.scene2.PowerPlantScene;
import app.stage.StageProgress;

public class WorldManager {

	public static WorldManager instance = null;
	Body background = null;

	public WorldManager() {
		this.background = createBackground();
		this.background.update();
	}

	public static void init() {
		instance = new WorldManager();
	}

	public Body createBackground() {
		Body background;
		int stage = StageProgress.instance.getCurrentStage();

		// Stage 3 gives PowerPlantScene, 2 BigLibraryScene, 4 CloudScene; any other value, such as
		// 1, falls to BlueSkyScene.
		if (stage == 3) background = new PowerPlantScene();
		else if (stage == 2) background = new BigLibraryScene();
		else if (stage == 4) background = new CloudScene();
		else background = new BlueSkyScene();

		return background;
	}


	public void update() {
		this.background.update();
	}

	public void release() {
		this.background.release();
	}
}
