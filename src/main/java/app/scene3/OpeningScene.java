/*
 * Opening scene that runs the character from CharacterFactory.createSelected() on each update. It
 * asks SceneManager to switch to GAMING once that character is frozen, or at once if none was
 * created. draw releases the character when one exists.
 */
package app.scene3;

import app.character.Character;
import app.character.CharacterFactory;

import android.annotation.SuppressLint;

@SuppressLint("WrongCall")
public class OpeningScene extends Scene {
	
	Character layer = null;
	
	public OpeningScene( SceneManager mgr ){
		super( mgr );
		layer = CharacterFactory.createSelected();
	}
	
	
	@Override
	public void update(){
		if( layer == null )
			manager.requestScene( SceneType.GAMING );
		else
		{
			layer.update();
			if( layer.frozen )
				manager.requestScene( SceneType.GAMING );
		}
		
	}
	
	@Override
	public void draw(){
		if( layer != null )
			layer.release();
	}

}
