/*
 * Result scene whose screen is built by ScreenFactory.createResult for the stage index
 * StageProgress holds when the scene is created. update and draw are forwarded to that screen.
 */
package app.scene3;

import app.game.screen.Screen;
import app.game.screen.ScreenFactory;
import app.stage.StageProgress;

public class MissionClearScene extends Scene 
{
	Screen layer = null;
	
	public MissionClearScene( SceneManager mgr ){
		super( mgr );
		layer = ScreenFactory.createResult( StageProgress.getInstance().getCurrentStage() );
	}
	
	
	@Override
	public void update(){
		layer.update();
	}
	
	@Override
	public void draw(){
		layer.draw();
	}

}
