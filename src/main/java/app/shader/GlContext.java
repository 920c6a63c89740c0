package app.shader;

import app.hud.JoystickManager;
import app.scene.GameManager;
import app.texture.TextureManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the shaders of the current GL context and the one quad that every sprite draws.
 */
public class GlContext {
	public static GlContext instance = null;
	HashMap shaders = new HashMap();

	/**
	 * x, y, z, u, v per vertex. Vertex 0 is the top left at uv (0,0); the u and v of vertices 1-3
	 * are the ones Shader.setTexture rewrites to the used part of the texture.
	 */
	static final float[] quad = {
		-1f,  1f, 0f, 0f, 0f,
		 1f,  1f, 0f, 1f, 0f,
		-1f, -1f, 0f, 0f, 1f,
		 1f, -1f, 0f, 1f, 1f
	};
	// Two counter-clockwise triangles.
	static final byte[] indices = { 0, 2, 1, 1, 2, 3 };

	/**
	 * Runs on the GL thread for each new surface: everything here belongs to that GL context.
	 */
	public static void init () {
		instance = new GlContext();
		Shader shader = new Shader(new ShaderLoader());
		FloatBuffer vertexBuffer = ByteBuffer.allocateDirect(quad.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertexBuffer.put(quad).position(0);
		ByteBuffer indexBuffer = ByteBuffer.allocateDirect(indices.length);
		indexBuffer.put(indices).position(0);
		shader.setBuffers(vertexBuffer, indexBuffer);
		instance.shaders.put(shader.getShaderName(), shader);
		TextureManager.initialize();
		// The joystick's images live in the old context, so it is built again on the next frame.
		JoystickManager.instance = null;
	}

	/**
	 * The shader's program is put in use, since callers set its uniforms right after.
	 */
	public Shader getShader (String name) {
		Shader shader = (Shader) this.shaders.get(name);
		shader.useProgram();
		return shader;
	}

	public static class GlRenderer {
		public static void drawFrame (GL10 gl) {
			JoystickManager.initInstance();
			GameManager.instance.drawFrame();
		}

		public static void setProjection (float[] projection) {
			instance.getShader("BaseShander").setProjection(projection);
		}

		public static void setCamera (float[] eye, float[] look) {
			instance.getShader("BaseShander").setView(eye, look);
		}
	}
}
