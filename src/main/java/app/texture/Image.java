/*
 * A texture handle plus the fraction of it in u and v that holds image pixels; the defaults -1 and
 * 1 mean no texture and the full range.
 */
package app.texture;

public class Image {
	public int   textureId;
	public float vScale;
	public float uScale;

	public void copyFrom (Image src) {
		this.textureId = src.textureId;
		this.vScale = src.vScale;
		this.uScale = src.uScale;
	}

	public Image () {
		this.textureId = -1;
		this.vScale = 1.0f;
		this.uScale = 1.0f;
	}
}
