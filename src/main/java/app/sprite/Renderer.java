/*
 * Holds one drawable quad's state on the CPU: position, rotation, scale, colour, texture, and a
 * texture-coordinate scale and offset. draw pushes all of it into the shared base shader on every
 * call. Setters only store values, and nothing reaches GL until draw. The vector getters return
 * the live objects, so changes made through them also show at the next draw.
 */
package app.sprite;

import app.audio.Vector3;
import app.shader.GlContext;
import app.shader.Shader;
import app.texture.Image;
import app.texture.TextureManager;

import android.annotation.SuppressLint;

@SuppressLint ("WrongCall")
public class Renderer {
	public Image    texture;
	protected Vector3 position;
	protected Vector3 rotation;
	protected Vector3 scale;
	protected float[] color;
	protected boolean dirty;
	protected boolean flipped;
	protected float[] uvScale;
	protected float[] uvOffset;

	public void reset () {
		this.flipped = false;
		// Scale 1 and offset 0 leave texture coordinates unchanged in the shader.
		this.uvScale[1] = this.uvScale[0] = 1.0f;
		this.uvOffset[1] = this.uvOffset[0] = 0;
	}

	public void init () {
		reset();
	}

	public void setTexture (String name) {
		setTextureName(name);
	}

	public void setTextureName (String name) {
		// An unknown name leaves the current texture as it was.
		Image texture = TextureManager.instance.getTexture(name);
		if (texture != null) {
			this.texture.copyFrom(texture);
		}
	}

	public void setTexture (Image gotTexture) {
		this.texture.copyFrom(gotTexture);
	}

	public void copyFrom (Renderer src) {
		this.position.set(src.position);
		this.rotation.set(src.rotation);
		this.scale.set(src.scale);
		// The colour and uv arrays and the Image are copied field by field into this renderer's
		// own instances, so later changes to src's colour, uv values or texture do not reach this
		// one.
		for (int i = 0; i < 4; i++) {
			this.color[i] = src.color[i];
		}

		this.dirty = src.dirty;
		this.texture.copyFrom(src.texture);
		this.flipped = src.flipped;
		for (int i = 0; i < 2; i++) {
			this.uvScale[i] = src.uvScale[i];
			this.uvOffset[i] = src.uvOffset[i];
		}
	}

	public Renderer () {
		this.texture = new Image();
		this.position = new Vector3();
		this.rotation = new Vector3();
		this.scale = new Vector3();
		this.scale.setXYZ(1.0f, 1.0f, 1.0f);
		this.color = new float[4];
		// Starts opaque white, so the texture's colours are drawn unchanged by the shader's
		// multiply.
		this.color[0] = this.color[1] = this.color[2] = this.color[3] = 1.0f;
		this.dirty = false;
		this.flipped = false;
		this.uvScale = new float[2];
		this.uvOffset = new float[2];
		reset();
	}

	public void setRotation (float radians) {
		// Clears X and Y, so only a rotation about Z remains.
		this.rotation.components[0] = this.rotation.components[1] = 0.0f;
		this.rotation.components[2] = radians;
	}

	public void setUvScale (float x, float y) {
		this.uvScale[0] = x;
		this.uvScale[1] = y;
	}

	public void setScale (float x, float y, float z) {
		this.scale.setXYZ(x, y, z);
		this.dirty = true;
	}

	public void setColor (float r, float g, float b, float a) {
		this.color[0] = r;
		this.color[1] = g;
		this.color[2] = b;
		this.color[3] = a;
	}

	public void setPosition (Vector3 posTo) {
		this.position.copy(posTo);
		this.dirty = true;
	}

	public Vector3 getScale () {
		return this.scale;
	}

	public Vector3 scale () {
		return getScale();
	}

	public void setSize (float x, float y, float z) {
		setScale(x, y, z);
	}

	public void setAlpha (float a) {
		this.color[3] = a;
	}

	public void setOpacity (float a) {
		setAlpha(a);
	}

	public void setUvOffset (float x, float y) {
		this.uvOffset[0] = x;
		this.uvOffset[1] = y;
	}

	public void setScale (Vector3 scales) {
		this.scale.copy(scales);
		this.dirty = true;
	}

	public float getRotationZ () {
		return this.rotation.getZ();
	}

	public void draw () {
		Shader drawShader = GlContext.instance.getShader("BaseShander");
		drawShader.setTexture(this.texture);
		// Every call re-sends translation, rotation and scale, and the shader marks its model
		// matrix dirty each time, so it is rebuilt on every draw.
		drawShader.setTranslation(this.position.components[0], this.position.components[1], this.position.components[2]);
		drawShader.setRotation(this.rotation.components[0], this.rotation.components[1], this.rotation.components[2]);
		drawShader.setScale(this.scale.components[0], this.scale.components[1], this.scale.components[2]);
		drawShader.setColor(this.color[0], this.color[1], this.color[2], this.color[3]);
		drawShader.setTextureTran(this.uvScale[0], this.uvScale[1]);
		// The offset is a fraction of the image, scaled here into padded-texture space; e.g.
		// offset 0.5 with uScale 0.5859375 becomes 0.29296875.
		drawShader.setTextureOffset(this.texture.uScale * this.uvOffset[0], this.texture.vScale * this.uvOffset[1]);
		drawShader.draw();
	}

	public Vector3 getPosition () {
		return this.position;
	}

	public Vector3 translate () {
		return getPosition();
	}

}
