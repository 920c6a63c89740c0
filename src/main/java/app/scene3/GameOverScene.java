/*
 * Game-over scene that builds its screen with ScreenFactory.createIntro() and forwards each update
 * and draw to it.
 */
package app.scene3;

import app.game.screen.Screen;
import app.game.screen.ScreenFactory;

public class GameOverScene extends Scene
{
	Screen layer = null;
	
	public GameOverScene( SceneManager mgr ){
		super( mgr );
		layer = ScreenFactory.createIntro();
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
