/*
 * A simpler drawable quad than Renderer, with the same position, rotation, scale, colour and
 * texture state, but it always draws the whole image with an identity texture transform. Setters
 * only store values, and draw pushes them all into the shared base shader. The getters return the
 * live Vector3 objects, so changes made through them show at the next draw.
 */
package app.sprite;

import app.audio.Vector3;
import app.shader.GlContext;
import app.shader.Shader;
import app.texture.Image;
import app.texture.TextureManager;

import android.annotation.SuppressLint;

@SuppressLint ("WrongCall")
public class Sprite {
	protected Image   texture;
	protected Vector3 position;
	protected Vector3 rotation;
	protected Vector3 scale;
	protected float[] color;
	protected boolean dirty;

	public Vector3 getScale () {
		return this.scale;
	}

	public void setRotation (float radians) {
		// Changes only Z and keeps any X and Y angles set through setRotation(Vector3).
		this.rotation.components[2] = radians;
	}

	public void setPosition (float x, float y, float z) {
		this.position.setXYZ(x, y, z);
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

	public void setTexture (Image gotTexture) {
		this.texture.copyFrom(gotTexture);
	}

	public void setTexture (String name) {
		setTextureName(name);
	}

	public void setImage (String name) {
		setTextureName(name);
	}

	public void setTextureName (String name) {
		Image texture = TextureManager.instance.getTexture(name);
		// An unknown name keeps the current texture.
		if (texture != null) {
			this.texture.copyFrom(texture);
		}
	}

	public Vector3 getPosition () {
		return this.position;
	}

	public void setAlpha (float alpha) {
		this.color[3] = alpha;
	}

	public void setOpacity (float alpha) {
		setAlpha(alpha);
	}

	public void setScale (float x, float y, float z) {
		this.scale.setXYZ(x, y, z);
		this.dirty = true;
	}

	public Sprite () {
		this.texture = new Image();
		this.position = new Vector3();
		this.rotation = new Vector3();
		this.scale = new Vector3();
		this.scale.setXYZ(1.0f, 1.0f, 1.0f);
		this.color = new float[4];
		this.color[0] = this.color[1] = this.color[2] = this.color[3] = 1.0f;
		this.dirty = false;
	}

	// RGB in the 0-255 range, alpha already in 0-1
	public void setColorBytes (float r, float g, float b, float a) {
		// Division is done in float: e.g. r = 128 gives about 0.502, and values above 255 give
		// components above 1.
		this.color[0] = r / 255;
		this.color[1] = g / 255;
		this.color[2] = b / 255;
		this.color[3] = a;
	}

	public void setTint (float r, float g, float b, float a) {
		setColorBytes(r, g, b, a);
	}

	public void setRotation (Vector3 angles) {
		this.rotation.copy(angles);
		this.dirty = true;
	}

	public Vector3 getRotation () {
		return this.rotation;
	}

	public void setScale (Vector3 scales) {
		this.scale.copy(scales);
		this.dirty = true;
	}

	public void draw () {
		Shader drawShader = GlContext.instance.getShader("BaseShander");
		drawShader.setTexture(this.texture);
		// Always marks the shader dirty, so the model matrix is rebuilt on each draw.
		drawShader.setTranslation(this.position.components[0], this.position.components[1], this.position.components[2]);
		drawShader.setRotation(this.rotation.components[0], this.rotation.components[1], this.rotation.components[2]);
		drawShader.setScale(this.scale.components[0], this.scale.components[1], this.scale.components[2]);
		drawShader.setColor(this.color[0], this.color[1], this.color[2], this.color[3]);
		// Sets uv scale (1,1) and offset (0,0), undoing whatever transform a Renderer drew with
		// last; the shader's cache makes this cost nothing when already reset.
		drawShader.resetTextureTransform();
		drawShader.draw();
	}

}
