/*
 * Handles the GL surface lifecycle. On creation it initialises GlContext and enables texturing and
 * alpha blending. On resize it sets the viewport and a perspective projection. Each frame it
 * clears to the stored colour, advances TouchInput's frame timer and then hands drawing to
 * GlContext.GlRenderer. TouchInput.instance must exist before the first frame is drawn.
 */
package app.input;

import app.shader.GlContext;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/*
	Custom renderer for OpenGL
*/

public class GameRenderer implements GLSurfaceView.Renderer
{
	public static GameRenderer instance = null;
	/**
	 * RGBA clear colour, white by default, read again on every frame.
	 */
	private float [] clearColor    = new float[]{ 1f,1f,1f,1f };	
	private float [] projectionMtx = new float[16];	
	
	private Context context;

	public static void init( Context ctx ){
			instance = new GameRenderer( ctx );
	}
	
	public Context getContext(){
		return context;
	}
	
	public void setClearColor( float [] colors )
	{
		// Copies only the first four values, so colors must have at least four entries.
		for( int i = 0; i < 4; i++ )
			clearColor[i] = colors[i];
	}
	

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClearColor(clearColor[0],
							clearColor[1],
							clearColor[2],
							clearColor[3]);
		// The depth buffer is cleared as well as the colour buffer.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		
		/* Update critical elements here */
		TouchInput.instance.update();
		
		/* Render a frame */
		GlContext.GlRenderer.drawFrame(gl);

	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		GLES20.glViewport(0, 0, width, height);
		// ratio is height over width. For example, a 1080x1920 portrait screen gives about 1.78,
		// so the frustum spans x from -1 to 1, y from -1.78 to 1.78, and depth from near 1 to far
		// 13.
		float ratio = (float) height / width;		
		Matrix.frustumM( projectionMtx, 0, -1, 1, -ratio, ratio, 1, 13 );
		GlContext.GlRenderer.setProjection( projectionMtx );
	
	}
	

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GlContext.init();
		GLES20.glEnable(GLES20.GL_TEXTURE_2D);
		GLES20.glEnable(GLES20.GL_BLEND);
		GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		GLES20.glFrontFace(GLES20.GL_CCW);  // Counter clock wise

	
	}
	
	public GameRenderer( Context context ){
		this.context = context;
	}

}
