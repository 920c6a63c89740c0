/*
 * Drives the scene flow each frame. The gameplay scene always exists underneath, an optional
 * activeScene runs on top of it, and a pause scene runs while StageProgress is locked. A scene
 * change is requested by storing a SceneType and is applied at the end of update(), after all
 * scene updates and pad input for that call. Pausing sets the lock, pauses the music and shows the
 * activity overlay on the UI thread; resuming to GAMING reverses each of these.
 */
package app.scene3;

import app.audio.ByteFlags;
import app.audio.MusicManager;
import app.audio.SoundManager;
import app.stage.StageProgress;
import app.input.PadButton;
import app.input.TouchInput;

import com.konadev.ls2.MainActivity;

public class SceneManager
{
	public static SceneManager instance = null;
	

	Scene activeScene;
	GamePlayScene gamePlayScene;
	PauseScene pauseScene;
	/**
	 * NONE means there is nothing to apply. Only the latest request made before applyPendingScene
	 * is kept.
	 */
	SceneType nextSceneType = SceneType.NONE;
	SceneType currentSceneType = SceneType.OPEN;
	
	
	private void showOverlay( boolean show )
	{
		
		if( show )
			MainActivity.instance.runOnUiThread( new ShowOverlayTask( this ) );
		else
			MainActivity.instance.runOnUiThread( new HideOverlayTask( this ) );
	} 
	
	public void update()
	{
		// While locked, both gameplay and the active scene are skipped, and only the pause scene
		// updates.
		boolean allowed = true;
		if( StageProgress.instance.isLocked() )
			allowed = false;
		if( allowed )
		{
			gamePlayScene.update();
		}
		
		if( activeScene != null && allowed  )
			activeScene.update();
		if( StageProgress.instance.isLocked() )
			pauseScene.update();
		
		// Pad input is read after the scene updates and before pending changes, so a pause
		// requested by this call's pad flags applies in the same call.
		handlePadInput();
		applyPendingScene();
	}
	
	public void draw(){
		// Draws back to front: gameplay, then the active scene, then the pause menu on top while
		// locked.
		gamePlayScene.draw();
		if( activeScene != null )
			activeScene.draw();
		if( StageProgress.instance.isLocked() )
			pauseScene.draw();
	}
	
	public void requestScene( SceneType stype )
	{
		// Only records the request; nothing changes until applyPendingScene runs.
		nextSceneType = stype;
	}
	
	public void applyPendingScene()
	{
		if( this.nextSceneType != SceneType.NONE )
		{
			switch( nextSceneType )
			{
				case OPEN:
					activeScene = null;
					activeScene = new OpeningScene( this );
					currentSceneType = nextSceneType;
					break;
				case GAMING:
					// When leaving pause while locked, activeScene is kept, so the scene under the
					// menu resumes. From an unlocked state, activeScene is cleared and only
					// gameplay remains.
					if( !StageProgress.instance.isLocked() )
					{
						activeScene = null;
						currentSceneType = nextSceneType;
					}
					// The pause scene is discarded, and PAUSE builds a new one, so the menu starts
					// fresh on each pause.
					pauseScene = null;
					StageProgress.instance.setLocked( false );
					MusicManager.getInstance().setPaused( false );
					showOverlay( false );
					break;
				case PAUSE:
					pauseScene = new PauseScene( this );
					StageProgress.instance.setLocked( true );
					MusicManager.getInstance().setPaused( true );
					showOverlay( true );
					break;
				case GAMEOVER:
					activeScene = new GameOverScene( this );
					currentSceneType = nextSceneType;
					break;
				case MISSIONCLEAR:
					activeScene = new MissionClearScene( this );
					currentSceneType = nextSceneType;
					break;
				case UI:
					activeScene = new UiScene( this );
					currentSceneType = nextSceneType;
					break;
					
				default:
					break;
			}
			this.nextSceneType = SceneType.NONE;
		}
	}
	
	public void handlePadInput() {
	    // Pad flags are cleared once consumed, so the same event is not handled again on the next
	    // frame before another touch arrives.
	    ByteFlags pad = TouchInput.instance.getPadInput();

	    // Pause via PAD_TOUCH_PAUSE
	    if (pad.hasFlag(PadButton.PAD_TOUCH_PAUSE.getCode()) && !StageProgress.instance.isLocked()) {
	        requestScene(SceneType.PAUSE);
	        pad.clear();
	        SoundManager.getInstance().playSound("Pause");
	    }

	    // Pause/Resume via BACK
	    if (pad.hasFlag(PadButton.PAD_TOUCH_BACK.getCode())) {
	        if (!StageProgress.instance.isLocked()) {
	            requestScene(SceneType.PAUSE);
	            SoundManager.getInstance().playSound("Pause");
	        } else {
	            requestScene(SceneType.GAMING);
	        }
	        pad.clear();
	    }
	}

	
	/**
	 * StageProgress.instance must already exist, because GamePlayScene reads it while being built.
	 * The lock is cleared last, so play starts unpaused.
	 */
	public SceneManager()
	{
		gamePlayScene = new GamePlayScene( this );
		activeScene = new OpeningScene( this );
		pauseScene = new PauseScene( this );
		// Set only after the scenes are built, so during their constructors SceneManager.instance
		// still holds its previous value.
		instance = this;
		StageProgress.instance.setLocked( false );
	}
}
