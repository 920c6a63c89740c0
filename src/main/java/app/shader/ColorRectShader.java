/*
 * Draws flat-coloured geometry with a shader program whose vertex stage only transforms positions
 * and whose fragment stage outputs the uColor uniform, so no texture is sampled. It reuses the
 * base class's constructor, buffer setup, matrix handling and draw call, and replaces only the
 * GLSL sources and the location lookup.
 */
package app.shader;

import android.opengl.GLES20;

public class ColorRectShader extends Shader {
	@Override
	public void createProgram (ShaderLoader loader) {
		// The base constructor assigns the textured sources before it calls this override, so they
		// must be replaced here, before linking, or the textured program would be built instead.
		loadShaderSources();
		super.createProgram(loader);
	}

	@Override
	public void getHandles (ShaderLoader loader) {
		// No texture coordinates: setBuffers leaves them out.
		this.texCoordHandle = -1;
		this.positionHandle = GLES20.glGetAttribLocation(this.programId, "aPosition");
		loader.checkGlError("glGetAttribLocation aPosition");
		if (this.positionHandle == -1) {
			throw new RuntimeException("Could not get attrib location for aPosition");
		}
		this.mvpMatrixHandle = GLES20.glGetUniformLocation(this.programId, "uMVPMatrix");
		loader.checkGlError("glGetUniformLocation uMVPMatrix");
		if (this.mvpMatrixHandle == -1) {
			throw new RuntimeException("Could not get attrib location for uMVPMatrix");
		}
		this.colorHandle = GLES20.glGetUniformLocation(this.programId, "uColor");
		if (this.colorHandle == -1) {
			throw new RuntimeException("Could not get attrib location for uColor");
		}
		this.modelMatrixHandle = GLES20.glGetUniformLocation(this.programId, "uPosition");
		if (this.colorHandle == -1) {
			throw new RuntimeException("Could not get attrib location for uPosition");
		}
	}

	public void loadShaderSources () {
		// The vertex stage matches the base one without the texture-coordinate attribute, varying
		// and uniforms.
		this.vertexShaderCode = "uniform mat4 uPosition;" + "uniform mat4 uMVPMatrix;\n" + "attribute vec4 aPosition;\n" + "void main() {\n" + "  gl_Position = uMVPMatrix * uPosition * aPosition;\n" + "}\n";
		this.fragmentShaderCode = "precision mediump float;\n" + "uniform vec4 uColor; \n" + "void main() {\n" + "  gl_FragColor = uColor;}\n";
	}

	@Override
	public String getShaderName () {
		return "ColorRectShander";
	}

	public ColorRectShader (ShaderLoader loader) {
		super(loader);
	}

}
