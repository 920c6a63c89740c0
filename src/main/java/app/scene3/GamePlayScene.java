/*
 * The main gameplay scene. Its constructor initialises the world, actor, effect, projectile and
 * audio singletons, registers the HP HUD components, and loads music and sound effects. update()
 * advances the simulation only while StageProgress is not locked, so pausing freezes it. draw()
 * runs on every SceneManager.draw and ends with the registry's HUD, the joystick buttons when
 * unlocked, the FPS counter and optional touch markers. The call order in both methods fixes which
 * layers are updated and drawn first.
 */
package app.scene3;

import app.audio.CameraController;
import app.audio.CameraMode;
import app.audio.MusicManager;
import app.audio.SoundManager;
import app.actor.Player;
import app.hud.HpBar;
import app.hud.JoystickManager;
import app.hud.PlayerHpPanel;
import manager.EffectPool;
import manager.ObjectPool;
import manager.ProjectileManager;
import manager.TargetManager;
import manager.WorldManager;
import app.stage.StageProgress;
import app.ui.text.StaticText;
import app.hud2.ComponentRegistry;
import app.input.TouchInput;
import app.sprite.Sprite;
import app.texture.TextureManager;

import android.annotation.SuppressLint;

@SuppressLint("WrongCall")
public class GamePlayScene extends Scene
{
	/**
	 * Must be true when the scene is constructed, because createHud creates debugSprite only at
	 * that point and draw() later uses it.
	 */
	public static boolean debugEnabled = false;
	
	/**
	 * Milliseconds accumulated toward the next FPS refresh.
	 */
	long fpsTimer;
	StaticText hud;
	Sprite debugSprite;
	boolean sceneActive = false;
	
	int frameCount = 0;
	
	/**
	 * StageProgress.instance must already hold screen extents, because createHud reads them to
	 * place the FPS text.
	 */
	public GamePlayScene( SceneManager mgr )
	{
		super( mgr );
		TextureManager.instance.setTextMinWidth( 40 );
		ObjectPool.init();
		TargetManager.init();
		Player.createInstance();
		EffectPool.init();
		ProjectileManager.init();
		WorldManager.init();
		CameraController.instance.setMode( CameraMode.FOLLOW_PLAYER );
		MusicManager.init();
		registerComponents();
		createHud();
		registerSounds();
	}
	
	/**
	 * The keys registered here are the names other code passes to play a sound, for example
	 * "Pause", which SceneManager plays on pause.
	 */
	private void registerSounds() {
	    // BGM
	    MusicManager.getInstance().registerTrack("BGM01", "BGM/audiostock_42265.mp3", 0.45F);
	    MusicManager.getInstance().registerTrack("BGM02", "BGM/audiostock_64856.mp3", 0.45F);
	    MusicManager.getInstance().registerTrack("BGM03", "BGM/audiostock_92105_v2.mp3", 0.45F);
	    MusicManager.getInstance().registerTrack("BGM04", "BGM/audiostock_23969.mp3", 0.45F);

	    // SE
	    SoundManager.getInstance().loadSound("TitleInto", "SE/audiostock_3487.mp3", 200L);
	    SoundManager.getInstance().loadSound("ThrowSE", "SE/audiostock_13214.mp3", 200L);
	    SoundManager.getInstance().loadSound("CloseAttack1", "SE/audiostock_39890_v2.mp3", 200L, 1.5F);
	    SoundManager.getInstance().loadSound("PlayerGround", "SE/audiostock_52495.mp3", 200L);
	    SoundManager.getInstance().loadSound("TitleButton", "SE/audiostock_94704.mp3", 200L);
	    SoundManager.getInstance().loadSound("FireSE", "SE/audiostock_5998.mp3", 200L);
	    SoundManager.getInstance().loadSound("Jump", "SE/audiostock_60524.mp3", 200L, 0.95F);
	    SoundManager.getInstance().loadSound("FireSE2", "SE/audiostock_72049.mp3", 50L, 0.95F);
	    SoundManager.getInstance().loadSound("CloseAttack3", "SE/AttackSE/audiostock_42103.mp3", 50L);
	    SoundManager.getInstance().loadSound("Hit1", "SE/AttackSE/audiostock_78408.mp3", 50L);
	    SoundManager.getInstance().loadSound("ThrowSE2", "SE/AttackSE/audiostock_65696.mp3", 50L);
	    SoundManager.getInstance().loadSound("Speed", "SE/AttackSE/audiostock_52499.mp3", 50L);
	    SoundManager.getInstance().loadSound("PowerUp", "SE/AttackSE/audiostock_58613.mp3", 50L);
	    SoundManager.getInstance().loadSound("PowerUp_v2", "SE/AttackSE/audiostock_58613_v2.mp3", 50L, 0.8F);
	    SoundManager.getInstance().loadSound("Bomb", "SE/AttackSE/audiostock_5994.mp3", 50L, 0.8F);
	    SoundManager.getInstance().loadSound("Pause", "SE/UI/audiostock_58596.mp3", 50L);
	}
	
	/**
	 * ComponentRegistry.init replaces any earlier registry, so components from a previous gameplay
	 * scene are dropped.
	 */
	private void registerComponents(){
		ComponentRegistry.init();		
		ComponentRegistry.instance.register( new PlayerHpPanel() );	
		ComponentRegistry.instance.register( new HpBar() );
	}
	
	private void createHud(){
		hud = new StaticText();
		hud.setColor( 1f, 1f, 1f, 1f );
		// Places the text 4 units in from the positive x extent and 2 in from the positive y
		// extent; extents of (6, 3.4) put it at (2, 1.4).
		hud.setPosition( StageProgress.instance.getScreenExtentX() - 4f, StageProgress.instance.getScreenExtentY() - 2f );
		
		if( debugEnabled )
		{
			debugSprite = new Sprite();
			debugSprite.setTextureName( "white_rect" );
			debugSprite.getScale().set( 1f,1f );
			debugSprite.setColor( 1f, 0.2f, 0.2f, 0.7f );
		}
	}
	
	/**
	 * Runs only while sceneActive is true. It adds each frame's elapsed ms and counts frames, and
	 * once 1000 ms has built up it shows the count and resets both. At 17 ms per frame, the sum
	 * reaches 1003 on frame 59, so 59 is shown. The text is drawn on every call, not only on
	 * refresh.
	 */
	private void updateFps(){
		if( sceneActive )
		{
			fpsTimer += TouchInput.instance.getElapsedTime();
			frameCount++;
			if( fpsTimer >= 1000 )
			{
				hud.setText(""  + frameCount);
				hud.setScale( 0.8f); 
				fpsTimer = 0;
				frameCount = 0;
			}	
			hud.draw();
		}
	}
	
	@Override
	public void update()
	{
		// While locked, neither the world, the actors nor the HUD components advance.
		if( !StageProgress.instance.isLocked() )
		{
			CameraController.instance.applyCamera();
			WorldManager.instance.update();
			// EffectPool is updated twice, with false before the player and targets and with true
			// after them; draw() mirrors this with tick(false) and tick(true).
			EffectPool.instance.update( false );
			Player.instance.update();
			TargetManager.instance.update();
			EffectPool.instance.update( true );
			ObjectPool.instance.recycle();
			ProjectileManager.instance.update();
			// Runs after the actors have moved, so the camera tracks their positions from this
			// frame.
			CameraController.instance.followTarget();
			ComponentRegistry.instance.updateAll();
		}
	}
	
	@Override
	public void draw()
	{
		// applyCamera is set before the world layers and applyBase before the HUD, so the HUD,
		// buttons and FPS text are drawn under the base setting.
		CameraController.instance.applyCamera();
		WorldManager.instance.release();
		EffectPool.instance.tick( false );
		Player.instance.release();
		TargetManager.instance.lateUpdate();
		EffectPool.instance.tick( true );
		ObjectPool.instance.updateAll();
		CameraController.instance.applyBase();
		ComponentRegistry.instance.drawAll();
		
		// The joystick buttons are hidden while paused.
		if( !StageProgress.instance.isLocked() )
		{
			JoystickManager.instance.renderButtons();
		}
		updateFps();
		if( debugEnabled )
			drawDebugTouches();
	}
	
	/**
	 * Draws one marker per active pointer. Each later pointer is 0.3 larger and 0.2 more opaque,
	 * so the third pointer (i = 2) has scale 1.6 and alpha 0.6.
	 */
	public void drawDebugTouches(){
		for( int i = 0; i < TouchInput.instance.getPointerCount(); i++ )
		{
			float [] tchPt = TouchInput.instance.getTouchPoint( i );
			debugSprite.setPosition( tchPt[0], tchPt[1], 0 );
			debugSprite.getScale().set( 1f + ( (float)i * 0.3f ), 1f + ( (float)i * 0.3f ) );
			debugSprite.setColor( 1f, 0.2f, 0.2f, ( (float)i * 0.2f ) + 0.2f );
			debugSprite.draw();
		}
		
	}
	

}
