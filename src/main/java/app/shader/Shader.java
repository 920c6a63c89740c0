/*
 * Wraps one linked GLES 2.0 program that draws a single indexed quad, and keeps CPU-side copies of
 * its uniforms. Construction links the program, looks up attribute and uniform locations and makes
 * the program current. setBuffers must then point the attributes at an interleaved x,y,z,u,v float
 * buffer before setTexture or draw run. Translation, rotation and scale only mark the model matrix
 * dirty, and draw rebuilds and uploads it before the draw call. Colour and texture-transform
 * setters upload at once but skip the GL call when the value is unchanged.
 */
package app.shader;

import app.texture.Image;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public class Shader {
	FloatBuffer      vertexBuffer;
	ByteBuffer       indexBuffer;
	protected int    programId;
	protected int    positionHandle;
	protected int    texCoordHandle;
	protected int    mvpMatrixHandle;
	protected int    colorHandle;
	protected int    modelMatrixHandle;
	protected int    textureTranHandle;
	protected int    textureOffsetHandle;
	protected float[] mvpMatrix;
	protected float[] projectionMatrix;
	protected float[] viewMatrix;
	protected float[] modelMatrix;
	protected float[] color;
	protected float[] translation;
	protected float[] scale;
	protected float[] rotation;
	protected float[] textureTran;
	protected float[] textureOffset;
	private final int bytesPerFloat = 4;
	/**
	 * Vertex layout is 5 floats (20 bytes) per vertex: position in floats 0 to 2 and texture
	 * coordinates in floats 3 and 4.
	 */
	private final int vertexStride  = 5 * bytesPerFloat; // 5 floats per vertex
	private final int vertexOffset    = 0;
	private final int positionCount   = 3;
	protected     int textureId;
	/**
	 * Set by the transform setters and bindTexture, cleared by applyMatrices; draw rebuilds the
	 * model matrix only while it is set.
	 */
	protected     boolean dirty;
	protected     Image   texture;
	protected String vertexShaderCode;
	protected String fragmentShaderCode;

	public void useProgram () {
		GLES20.glUseProgram(this.programId);
	}

	/**
	 * Uploads uTextureTran only when u or v differs from the cached pair; the cache starts at 0,0,
	 * so a first call with (0,0) sends nothing.
	 */
	public void setTextureTran (float u, float v) {
		if ((u != this.textureTran[0]) || (v != this.textureTran[1])) {
			this.textureTran[0] = u;
			this.textureTran[1] = v;
			GLES20.glUniform2f(this.textureTranHandle, this.textureTran[0], this.textureTran[1]);
		}
	}

	/**
	 * Stores values only; because dirty is set, the model matrix is rebuilt at the next draw, so
	 * repeated calls between draws cost no GL work.
	 */
	public void setTranslation (float x, float y, float z) {
		this.translation[0] = x;
		this.translation[1] = y;
		this.translation[2] = z;
		this.dirty = true;
	}

	public void setColor (float r, float g, float b, float a) {
		if ((r != this.color[0]) || (g != this.color[1]) || (b != this.color[2]) || (a != this.color[3])) {
			this.color[0] = r;
			this.color[1] = g;
			this.color[2] = b;
			this.color[3] = a;
			GLES20.glUniform4f(this.colorHandle, this.color[0], this.color[1], this.color[2], this.color[3]);
		}
	}

	/**
	 * Copies the image's id and scales into this shader's own Image, then rebinds and patches
	 * texture coordinates only when the id changed. setBuffers must have run first, since this
	 * writes into the stored vertex buffer.
	 */
	public void setTexture (Image tex) {
		this.texture.copyFrom(tex);
		if (bindTexture(this.texture.textureId)) {
			// Stretch the quad's texture coordinates to the used part of the texture
			this.vertexBuffer.put(8, this.texture.uScale);
			// With 5 floats per vertex, indices 8, 14, 18 and 19 are vertex 1's u, vertex 2's v
			// and vertex 3's u and v; e.g. a 300-pixel-wide image padded to 512 has uScale
			// 0.5859375, so those u values become 0.5859375 instead of 1.
			this.vertexBuffer.put(14, this.texture.vScale);
			this.vertexBuffer.put(18, this.texture.uScale);
			this.vertexBuffer.put(19, this.texture.vScale);
			setTexCoordBuffer(this.vertexBuffer);
		}
	}

	public void createProgram (ShaderLoader loader) {
		// Stores 0 when compiling or linking fails, because linkProgram returns 0 in those cases.
		programId = loader.linkProgram(getVertexShaderCode(), getFragmentShaderCode());
	}

	public void setTexCoordBuffer (FloatBuffer vertBuffer) {
		// The Java GL binding reads from the buffer's current position, so position 3 skips the
		// first vertex's x,y,z, and the 20-byte stride steps over whole vertices; the buffer is
		// left at position 3.
		vertBuffer.position(3);
		GLES20.glVertexAttribPointer(this.texCoordHandle, 2, GLES20.GL_FLOAT, false, this.vertexStride, vertBuffer);
		GLES20.glEnableVertexAttribArray(this.texCoordHandle);
	}

	public void setBuffers (FloatBuffer vertBuffer, ByteBuffer indexBuffer) {
		vertBuffer.position(this.vertexOffset);
		GLES20.glVertexAttribPointer(this.positionHandle, this.positionCount, GLES20.GL_FLOAT, false, this.vertexStride, vertBuffer);
		GLES20.glEnableVertexAttribArray(this.positionHandle);
		// Programs without aTextureCoord set texCoordHandle to -1 and skip this attribute.
		if (this.texCoordHandle != -1) {
			vertBuffer.position(3);
			GLES20.glVertexAttribPointer(this.texCoordHandle, 2, GLES20.GL_FLOAT, false, this.vertexStride, vertBuffer);
			GLES20.glEnableVertexAttribArray(this.texCoordHandle);
		}
		// Kept for draw, which reads indices from indexBuffer, and for setTexture, which patches
		// texture coordinates in place.
		this.vertexBuffer = vertBuffer;
		this.indexBuffer = indexBuffer;
	}

	public void setProjection (float[] projectionMatrix) {
		// Keeps the caller's array itself and recomputes MVP as projection times view. Until this
		// runs the projection array is all zeros, so an earlier setView uploads a zero matrix.
		this.projectionMatrix = projectionMatrix;
		Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);
		GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 1, false, this.mvpMatrix, 0);
	}

	public void setView (float[] eye, float[] look) {
		// The up vector is +Y; the result replaces the constructor's default view and is combined
		// with the current projection.
		Matrix.setLookAtM(this.viewMatrix, 0, eye[0], eye[1], eye[2], look[0], look[1], look[2], 0f, 1.0f, 0.0f);
		Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.viewMatrix, 0);
		GLES20.glUniformMatrix4fv(this.mvpMatrixHandle, 1, false, this.mvpMatrix, 0);
	}

	// Returns true when the texture was (re)bound; -98989 marks that nothing is bound yet
	public boolean bindTexture (int texture) {
		boolean bound = false;
		// A repeated id rebinds only when it equals the -98989 sentinel; any other repeat returns
		// false and leaves GL state and the vertex buffer untouched.
		if (this.textureId != texture) {
			bound = true;
		} else if (this.textureId == -98989) {
			bound = true;
		}

		if (bound) {
			this.textureId = texture;
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureId);
			this.dirty = true;
		}

		return bound;
	}

	public void applyMatrices () {
		// Builds model = T · Rz · Ry · Rx · S, so a vertex is scaled first, then rotated about X,
		// Y and Z in that order, then translated; rotateM takes its angles in degrees.
		Matrix.setIdentityM(this.modelMatrix, 0);
		Matrix.translateM(this.modelMatrix, 0, this.translation[0], this.translation[1], this.translation[2]);
		Matrix.rotateM(this.modelMatrix, 0, this.rotation[2], 0.0f, 0.0f, 1.0f);
		Matrix.rotateM(this.modelMatrix, 0, this.rotation[1], 0.0f, 1.0f, 0.0f);
		Matrix.rotateM(this.modelMatrix, 0, this.rotation[0], 1.0f, 0.0f, 0.0f);
		Matrix.scaleM(this.modelMatrix, 0, this.scale[0], this.scale[1], this.scale[2]);
		GLES20.glUniformMatrix4fv(this.modelMatrixHandle, 1, false, this.modelMatrix, 0);
		this.dirty = false;
	}

	public void setTextureOffset (float u, float v) {
		if ((u != this.textureOffset[0]) || (v != this.textureOffset[1])) {
			this.textureOffset[0] = u;
			this.textureOffset[1] = v;
			GLES20.glUniform2f(this.textureOffsetHandle, this.textureOffset[0], this.textureOffset[1]);
		}
	}

	public void setRotation (float x, float y, float z) {
		this.rotation[0] = x;
		this.rotation[1] = y;
		this.rotation[2] = z;
		this.dirty = true;
	}

	public void getHandles (ShaderLoader loader) {
		// Each lookup must succeed: a location of -1 means the linked program has no such name,
		// and the method throws rather than leave a handle unset; checkGlError also throws on any
		// pending GL error.
		this.positionHandle = GLES20.glGetAttribLocation(this.programId, "aPosition");
		loader.checkGlError("glGetAttribLocation aPosition");
		if (this.positionHandle == -1) {
			throw new RuntimeException("Could not get attrib location for aPosition");
		}
		this.texCoordHandle = GLES20.glGetAttribLocation(this.programId, "aTextureCoord");
		loader.checkGlError("glGetAttribLocation aTextureCoord");
		if (this.texCoordHandle == -1) {
			throw new RuntimeException("Could not get attrib location for aTextureCoord");
		}
		this.mvpMatrixHandle = GLES20.glGetUniformLocation(this.programId, "uMVPMatrix");
		loader.checkGlError("glGetUniformLocation uMVPMatrix");
		if (this.mvpMatrixHandle == -1) {
			throw new RuntimeException("Could not get attrib location for uMVPMatrix");
		}
		this.colorHandle = GLES20.glGetUniformLocation(this.programId, "uColor");
		loader.checkGlError("glGetUniformLocation uColor");
		if (this.colorHandle == -1) {
			throw new RuntimeException("Could not get attrib location for uColor");
		}
		this.modelMatrixHandle = GLES20.glGetUniformLocation(this.programId, "uPosition");
		loader.checkGlError("glGetUniformLocation muPositionHandle");
		if (this.modelMatrixHandle == -1) {
			throw new RuntimeException("Could not get attrib location for uPosition");
		}
		this.textureTranHandle = GLES20.glGetUniformLocation(this.programId, "uTextureTran");
		loader.checkGlError("glGetUniformLocation muTextureTran");
		if (this.modelMatrixHandle == -1) {
			throw new RuntimeException("Could not get attrib location for muTextureTran");
		}
		this.textureOffsetHandle = GLES20.glGetUniformLocation(this.programId, "uTextureOffSet");
		loader.checkGlError("glGetUniformLocation muTextureOffset");
		if (this.textureOffsetHandle == -1) {
			throw new RuntimeException("Could not get attrib location for muTextureOffset");
		}
	}

	public void resetTextureTransform () {
		// A scale of (1,1) and an offset of (0,0) make the vertex shader pass aTextureCoord
		// through unchanged.
		setTextureTran(1.0f, 1.0f);
		setTextureOffset(0.0f, 0.0f);
	}

	public void setScale (float x, float y, float z) {
		this.scale[0] = x;
		this.scale[1] = y;
		this.scale[2] = z;
		this.dirty = true;
	}

	public void draw () {
		// Recomputes the model matrix only when a transform or the bound texture changed since the
		// last upload.
		if (this.dirty) {
			applyMatrices();
		}
		// Six unsigned-byte indices make two triangles forming one quad, read from the index
		// buffer's current position.
		GLES20.glDrawElements(GLES20.GL_TRIANGLES, 6, GLES20.GL_UNSIGNED_BYTE, this.indexBuffer);
	}

	public Shader (ShaderLoader loader) {
		// Default textured sources: texture coordinates are multiplied by uTextureTran and then
		// shifted by uTextureOffSet, and the sampled colour is multiplied by uColor. Subclasses
		// can replace them in createProgram, which runs after this assignment.
		this.vertexShaderCode = "uniform mat4 uPosition;\n" + "uniform mat4 uMVPMatrix;\n" + "attribute vec4 aPosition;\n" + "attribute vec2 aTextureCoord;\n" + "varying vec2 vTextureCoord;\n" + "uniform vec2 uTextureTran;\n" + "uniform vec2 uTextureOffSet;\n" + "void main() {\n" + "  gl_Position = uMVPMatrix * uPosition * aPosition;\n" + "  vTextureCoord = (uTextureTran * aTextureCoord) + uTextureOffSet ;\n" + "}\n";
		this.fragmentShaderCode = "precision mediump float;\n" + "varying vec2 vTextureCoord;\n" + "uniform sampler2D sTexture;\n" + "uniform vec4 uColor; \n" + "void main() {\n" + "  gl_FragColor = texture2D(sTexture, vTextureCoord);\n" + "  gl_FragColor = gl_FragColor * uColor;}\n";
		this.mvpMatrix = new float[16];
		this.projectionMatrix = new float[16];
		this.viewMatrix = new float[16];
		this.modelMatrix = new float[16];
		this.color = new float[4];
		this.translation = new float[3];
		this.scale = new float[3];
		this.rotation = new float[3];
		this.textureTran = new float[2];
		this.textureOffset = new float[2];
		// Sentinel meaning nothing is bound yet; bindTexture treats it specially.
		this.textureId = -98989;
		// The order matters: linking needs the sources, the location lookup needs the linked
		// program, and useProgram makes later uniform uploads go to this program.
		createProgram(loader);
		getHandles(loader);
		useProgram();
		// Default camera at z = 10 looking at the origin; the MVP uniform is not uploaded until
		// setView or setProjection runs.
		Matrix.setLookAtM(this.viewMatrix, 0, 0.0f, 0.0f, 10f, 0f, 0f, 0f, 0f, 1.0f, 0.0f);
		this.translation[0] = this.translation[1] = this.translation[2] = 0.0f;
		this.scale[0] = this.scale[1] = this.scale[2] = 1.0f;
		this.rotation[0] = this.rotation[1] = this.rotation[2] = 0.0f;
		this.dirty = true;
		this.texture = new Image();
		useProgram();
	}

	public String getVertexShaderCode () {
		return this.vertexShaderCode;
	}

	public String getFragmentShaderCode () {
		return this.fragmentShaderCode;
	}

	/**
	 * Renderer and Sprite pass this same string to GlContext.instance.getShader.
	 */
	public String getShaderName () {
		return "BaseShander";
	}

}
