/*
 * Pause menu scene. It registers the four pause images with TextureManager, fills a PauseMenu with
 * one item per image paired with its MenuAction, and starts the menu in PAUSE_START. update
 * switches to the base camera before the menu updates, and draw renders the menu.
 */
package app.scene3;

import app.audio.CameraController;
import app.pause.MenuAction;
import app.pause.PauseMenu;
import app.pause.PauseState;
import app.texture.TextureManager;

public class PauseScene extends Scene {
	/**
	 * images and conv are parallel arrays paired by index up to optionCount, so both need at least
	 * optionCount entries in matching order.
	 */
	int optionCount    = 4;
	String [] labels   = new String[]{ "回到遊戲","重新開始", "回到選單", "結束遊戲" };
	String [] images   = new String[]{ "pause_continue", "pause_restart", "pause_totitle", "pause_exit" };
	MenuAction [] conv = new MenuAction[]{ MenuAction.RESUME_GAME, MenuAction.RESTART_GAME,
			 							   MenuAction.RETURN_TO_MENU, MenuAction.EXIT_GAME };
	PauseMenu menu    = new PauseMenu();

	public PauseScene( SceneManager mgr )
	{
		super( mgr );		
		TextureManager.instance.putAsset( "pause_continue", "Image/Pause/pause_continue.png" );
		TextureManager.instance.putAsset( "pause_restart",  "Image/Pause/pause_restart.png"  );
		TextureManager.instance.putAsset( "pause_totitle",  "Image/Pause/pause_totitle.png"  );
		TextureManager.instance.putAsset( "pause_exit",     "Image/Pause/pause_exit.png"     );
		
		for( int i = 0; i < optionCount; i++ )
			menu.addItem( images[i], conv[i] );
		menu.setState( PauseState.PAUSE_START );
	}
	
	@Override
	public void update()
	{
		CameraController.instance.applyBase();
		menu.update();
	}
	
	@Override
	public void draw()
	{
		menu.render();
	}
}
