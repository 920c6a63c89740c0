/*
 * A GLSurfaceView that requests an OpenGL ES 2.0 context, creates and installs the shared
 * GameRenderer, initialises the camera and touch input, and forwards every touch event to
 * TouchInput.
 */
package app.input;

import app.audio.CameraController;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class GameView extends GLSurfaceView
{	
	public static GameView instance = null;

	public GameView( Context ctx ){
		super( ctx );
	
		// GLSurfaceView requires the client version to be set before setRenderer.
		setEGLContextClientVersion( 2 );
		
		instance = this;
		
		GameRenderer.init( ctx );
		setRenderer( GameRenderer.instance );
		CameraController.init();
		TouchInput.init();
	}
	
	public static void create( Context ctx ){
		instance = new GameView( ctx );	
	}
	
	public void setScreenSize( float width, float height ){
		TouchInput.instance.setScreenSize( width, height );
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev){
		
		TouchInput.instance.handleTouch( ev );
		
		// Returning true consumes the event, so the later events of the same gesture keep
		// arriving.
		return true;
	}
}
