package manager;

import body.Body;
import app.scene2.BigLibraryScene;
import app.scene2.BlueSkyScene;
import app.scene2.CloudScene;
import app.scene2.PowerPlantScene;
import app.stage.StageProgress;

public class WorldManager {

	public static WorldManager instance = null;
	Body body = null;

	public WorldManager() {
		this.body = createBody();
		// The scene gets its first update inside the constructor, before init() returns.
		this.body.update();
	}

	public static void init() {
		instance = new WorldManager();
	}

	public Body createBody() {
		Body body;
		// StageProgress.instance must be set before init(), or this throws NullPointerException.
		int stage = StageProgress.instance.getCurrentStage();

		// Only stages 2, 3 and 4 have their own scene; any other number falls back to
		// BlueSkyScene.
		if (stage == 3) body = new PowerPlantScene();
		else if (stage == 2) body = new BigLibraryScene();
		else if (stage == 4) body = new CloudScene();
		else body = new BlueSkyScene();

		return body;
	}


	public void update() {
		this.body.update();
	}

	public void release() {
		this.body.release();
	}
}
