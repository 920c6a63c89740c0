/*
 * Turns raw MotionEvents into input state: a ByteFlags of pad events, a joystick ByteFlags, and up
 * to maxTouches touch points whose screen positions are mapped into view coordinates through
 * MathUtil. It also measures the time between rendered frames and derives a time scale relative to
 * a 16 ms frame. GameRenderer calls update() each frame and GameView forwards touches to
 * handleTouch(). setScreenSize() must run before touches are mapped, because it sets the size and
 * aspect ratio used there.
 */
package app.input;

import app.audio.ByteFlags;
import app.audio.MathUtil;
import app.hud.JoystickManager;
import app.stage.StageProgress;

import android.view.MotionEvent;

public class TouchInput 
{
	public static TouchInput instance   = null;
	
	/**
	 * Also sizes the touchPoints array when the instance is constructed.
	 */
	public static int maxTouches		= 5;
	
	float screenWidth;
	float screenHeight;
	float aspectRatio;
	
	public ByteFlags padInput		    = new ByteFlags();
	float [] touchBuffer			    = new float[2]; 
	float [] joyBuffer			        = new float[2];
	int pointerCount 				    = 0;
	
	TouchPoint [] touchPoints;
	
	public ByteFlags joyInput;
	
	long frameDelta;
	long lastFrameTime;
	float timeScale;
	float[] moveVector;
	
	public static void init(){
		instance = new TouchInput();
	}
	
	public void setScreenSize( float width, float height )
	{		
		this.screenWidth = width;
		this.screenHeight = height;
		this.aspectRatio = screenHeight / (float)screenWidth;
		// The far screen corner is mapped with the same trailing parameters that handleTouch uses,
		// and StageProgress stores the absolute results as the screen extents.
		float [] offset = MathUtil.computeOffset( width, height, width, height, -1f, -aspectRatio, 1f, 10f );
		StageProgress.instance.setScreenExtent( offset[0], offset[1] );
	}
	
	public void handleTouch( MotionEvent ev )
	{
		pointerCount = ev.getPointerCount();
		// With more pointers than maxTouches, only the first maxTouches touch points are filled.
		if( pointerCount > maxTouches )
			pointerCount = maxTouches;
		// Both flag sets are rebuilt on every event. JoystickManager.updateButtons, called at the
		// end, therefore runs after this clear.
		padInput.clear();
		joyInput.clear();
		
		// getAction() is compared whole, so actions that carry a pointer index, such as
		// ACTION_POINTER_DOWN, fall through to PAD_TOUCH_NONE.
		int flags = ev.getAction();

		switch( flags )
		{
			case MotionEvent.ACTION_DOWN:
				padInput.addFlag(PadButton.PAD_TOUCH_DOWN.getCode());
				break;
			
			case MotionEvent.ACTION_UP:
				// When the last finger lifts, pointerCount drops to 0, so no points are mapped and
				// getPointerCount reports none.
				pointerCount = 0;
				padInput.addFlag(PadButton.PAD_TOUCH_UP.getCode() );
				break;
				
			case MotionEvent.ACTION_MOVE:
				padInput.addFlag(PadButton.PAD_TOUCH_MOVE.getCode() );
				break;
			default:
				padInput.addFlag( PadButton.PAD_TOUCH_NONE.getCode() );
				break;
		}
		for( int i = 0; i < pointerCount; i++ )
		{
			// position holds raw pixels; offset receives the same point mapped into view
			// coordinates.
			touchPoints[i].position[0] = ev.getX( i );
			touchPoints[i].position[1] = ev.getY( i );
			MathUtil.computeOffsetInto( touchPoints[i].position[0], touchPoints[i].position[1], 
									    screenWidth, 
									    screenHeight, 
									    -1f, 
									    -aspectRatio, 
									    1f, 
									    10f,
									    touchPoints[i].offset );
		}
		
		if( JoystickManager.instance != null )
			JoystickManager.instance.updateButtons(); 
	}
	
	/**
	 * touchpad must be below maxTouches. The returned array is the stored one and is overwritten
	 * in place by later events.
	 */
	public float [] getTouchPoint( int touchpad )
	{
		return touchPoints[touchpad].offset;
	}
	
	
	public int getPointerCount(){
		return pointerCount;
	}
	
	public float [] getFirstTouchPoint(){
		// Still returns the last mapped position even when no pointer is down.
		return touchPoints[0].offset;
	}
	
	public boolean isAttackPressed() {
	    return joyInput.hasFlag(JoyButton.JOY_ATTACK.getCode());
	}

	
	public void clearJoy() {
	    joyInput.clear();
	}

	
	public ByteFlags getJoyInput(){
		return joyInput;
	}
	
	public ByteFlags getPadInput(){
		return padInput;
	}
	
	public long getElapsedTime(){
		return frameDelta;
	}
	
	public float getTimeScale(){
		return timeScale;
	}
	
	public void updateFrameTime()
	{
		// On the first call, the delta is measured from construction time.
		frameDelta  = System.currentTimeMillis() - lastFrameTime;
		lastFrameTime = System.currentTimeMillis();
		// For example, 33 ms between frames gives 33/16, about 2.06, so motion scaled by it
		// matches what 16 ms frames would produce.
		timeScale   = (float)frameDelta / 16.0f;
	}
	
	public void update(){
		updateFrameTime();
	}
	
	/**
	 * Creates every touch point up front so handleTouch never allocates. StageProgress.init here
	 * replaces any existing StageProgress with a freshly loaded one.
	 */
	public TouchInput()
	{
		moveVector = new float[2];
		moveVector[0] = moveVector[1] = 0f;
		touchPoints  = new TouchPoint[maxTouches];
		for( int i = 0; i < maxTouches; i++ )
		{
			touchPoints[i] = new TouchPoint();
		}
		lastFrameTime = System.currentTimeMillis();
		StageProgress.init();
		joyInput = new ByteFlags();
	}
}
