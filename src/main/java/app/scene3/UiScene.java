/*
 * Scene that creates a StageSelectPanel and sets the player's stage to STORY when constructed. Its
 * update and draw do nothing, so what appears on screen comes from the gameplay scene drawn
 * beneath it.
 */
package app.scene3;

import app.actor.GameStage;
import app.actor.Player;
import app.stageselect.StageSelectPanel;

public class UiScene extends Scene {
	
	StageSelectPanel choiceMenu = new StageSelectPanel();

	public UiScene( SceneManager mgr ){
		super( mgr );
		setupMenu();
		Player.instance.setStage( GameStage.STORY );
	}
	
	
	@Override
	public void update(){
		
	}
	
	@Override
	public void draw(){
		
	}
	
	public void setupMenu(){
		
	}

}
