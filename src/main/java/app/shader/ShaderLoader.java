/*
 * Compiles and links GLSL sources into a GLES 2.0 program and turns GL error flags into
 * exceptions. linkProgram calls compileShader once per stage and returns 0 on any compile or link
 * failure, after logging the driver's info log. checkGlError throws at the first pending error.
 */
package app.shader;

import android.opengl.GLES20;
import android.util.Log;

public class ShaderLoader {
	private String tag = "GLES20ShanderLoader";

	public int linkProgram (String vertexShaderCode, String fragmentShaderCode) {
		int shader = compileShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
		// A failed vertex compile returns before the fragment source is compiled.
		if (shader == 0) {
			return 0;
		}

		int fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
		if (fragmentShader == 0) {
			// Frees the vertex shader that did compile before reporting failure.
			GLES20.glDeleteShader(shader);
			return 0;
		}

		int program = GLES20.glCreateProgram();
		if (program != 0) {
			GLES20.glAttachShader(program, shader);
			checkGlError("glAttachShader");
			GLES20.glAttachShader(program, fragmentShader);
			checkGlError("glAttachShader");
			GLES20.glLinkProgram(program);
			int[] linkStatus = new int[1];
			GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
			// On a failed link the program is deleted and 0 is returned, the same signal a compile
			// failure gives.
			if (linkStatus[0] != GLES20.GL_TRUE) {
				Log.e(this.tag, "Could not link program: ");
				Log.e(this.tag, GLES20.glGetProgramInfoLog(program));
				GLES20.glDeleteProgram(program);
				program = 0;
			}
		}

		return program;
	}

	public int compileShader (int shaderType, String shaderCode) {
		int shader = GLES20.glCreateShader(shaderType);
		if (shader != 0) {
			GLES20.glShaderSource(shader, shaderCode);
			GLES20.glCompileShader(shader);
			int[] compiled = new int[1];
			GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
			// A status of 0 means compilation failed; the shader is deleted and 0 returned.
			if (compiled[0] == 0) {
				Log.e(this.tag, "Could not compile shader " + shaderType + ":");
				Log.e(this.tag, GLES20.glGetShaderInfoLog(shader));
				GLES20.glDeleteShader(shader);
				shader = 0;
			}
		}
		return shader;
	}

	public void checkGlError (String op) {
		int error;
		// Throws on the first error it reads, so at most one error is logged per call and any
		// further queued errors wait for the next check.
		while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
			Log.e(this.tag, op + ": glError " + error);
			throw new RuntimeException(op + ": glError " + error);
		}
	}

	public ShaderLoader () {
	}

}
