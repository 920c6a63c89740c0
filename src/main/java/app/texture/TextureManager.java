/*
 * Keeps a process-wide table from names to GL textures, filled from raw resources, assets or
 * rendered text. Each put or load method first releases the texture already stored under that
 * name. Resource and asset loading then generates and binds a new texture, decodes a bitmap,
 * uploads it through uploadBitmap and sets filtering and wrapping on the bound texture.
 * Construction loads the default images at once, so initialize needs a current GL context and
 * GameRenderer.instance already set.
 */
package app.texture;

import app.audio.MathUtil;
import app.audio.TextTextureBuilder;
import app.input.GameRenderer;
import app.stage.StageProgress;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.konadev.ls2.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class TextureManager {
	public static TextureManager instance;
	/**
	 * Raw map from name to Image; values are cast back to Image when read.
	 */
	HashMap                   textures;
	private TextTextureBuilder textBuilder;

	public static void initialize () {
		instance = new TextureManager();
	}

	/**
	 * Any existing entry is deleted first. If build returns null the name ends up absent. The
	 * textBuilder's width is returned either way.
	 */
	public int loadTexture (String texture, String font) {
		Integer handle = getTextureId(texture);
		if (handle != null) {
			releaseTexture(texture);
		}

		this.textBuilder.setText(font);
		Image tex = this.textBuilder.build();
		if (tex != null) {
			this.textures.put(texture, tex);
		}

		return this.textBuilder.getTextureWidth();
	}

	/**
	 * Binds the new texture before uploading, because uploadBitmap and the parameter calls act on
	 * whatever texture is bound to GL_TEXTURE_2D.
	 */
	public Image loadResource (int resource, boolean linear) {
		int[] textures = new int[1];

		GLES20.glGenTextures(1, textures, 0);
		int textureHandle = textures[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle);

		InputStream is = GameRenderer.instance.getContext().getResources().openRawResource(resource);

		Bitmap bitmap;
		try {
			bitmap = BitmapFactory.decodeStream(is);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				// Ignore.
			}
		}
		Image image = uploadBitmap(bitmap);
		// uploadBitmap leaves textureId at -1, so the handle is filled in here.
		image.textureId = textureHandle;
		if (linear) {
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		} else {
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
		}
		// REPEAT makes coordinates outside 0..1 wrap around the whole texture, padding included.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);

		bitmap.recycle();
		return image;
	}

	public Image uploadBitmap (Bitmap image) {
		Image result = new Image();
		if (StageProgress.isReady()) {
			// Pad the bitmap up to power-of-two dimensions and remember the used fraction
			int width = image.getWidth();
			int height = image.getHeight();
			int scaledWidth = MathUtil.nextPowerOfTwo(width);
			int scaledHeight = MathUtil.nextPowerOfTwo(height);

			// Example: a 300×200 bitmap is drawn at (0,0) into a 512×256 one, giving uScale
			// 0.5859375 and vScale 0.78125.
			result.uScale = (float) width / (float) scaledWidth;
			result.vScale = (float) height / (float) scaledHeight;

			Bitmap target = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(target);
			canvas.drawBitmap(image, 0, 0, null);
			// Uploads the padded copy, which is recycled right after; the caller's bitmap is not
			// recycled here.
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, target, 0);
			target.recycle();
		} else {
			// When StageProgress is not ready the bitmap is uploaded at its own size and both
			// scales stay 1.
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, image, 0);
		}

		return result;
	}

	/**
	 * Returns null, after deleting the generated texture name, when the asset cannot be opened or
	 * decodeStream yields no bitmap.
	 */
	public Image loadAsset (String path, boolean linear) {
		int[] textures = new int[1];

		GLES20.glGenTextures(1, textures, 0);
		int textureHandle = textures[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle);

		AssetManager assets = GameRenderer.instance.getContext().getAssets();
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			is = assets.open(path);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			// Closes and clears the stream here so the finally block does not close it a second
			// time.
			if (is != null) {
				try {
					is.close();
				} catch (IOException exception) {
					// Ignore.
				}

				is = null;
			}
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					// Ignore.
				}
			}
		}

		Image image = null;
		if (bitmap != null) {
			image = uploadBitmap(bitmap);
			image.textureId = textureHandle;
			if (linear) {
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
			} else {
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
				GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST);
			}
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_REPEAT);
			GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_REPEAT);

			bitmap.recycle();
		} else {
			GLES20.glDeleteTextures(1, textures, 0);
		}
		return image;
	}

	/**
	 * Returns null for an unknown name, so callers can tell absence from a stored id.
	 */
	public Integer getTextureId (String name) {
		Image tex = null;
		Integer id = null;
		if (this.textures.containsKey(name)) {
			tex = (Image) this.textures.get(name);
			id = Integer.valueOf(tex.textureId);
		}

		return id;
	}

	public void setTextMinWidth (float width) {
		// Negative widths are ignored; zero is passed on.
		if (width < 0) return;
		this.textBuilder.setMinWidth(width);
	}

	public void putResource (String name, int resource) {
		Integer handle = getTextureId(name);
		if (handle != null) {
			releaseTexture(name);
		}

		// Always uses nearest filtering; putResourceFiltered lets the caller choose.
		Image image = loadResource(resource, false);
		this.textures.put(name, image);
	}

	public void putResourceFiltered (String name, int resource, boolean linear) {
		Integer handle = getTextureId(name);
		if (handle != null) {
			releaseTexture(name);
		}

		Image image = loadResource(resource, linear);
		this.textures.put(name, image);
	}

	public Image getTexture (String name) {
		Image tex = null;
		if (this.textures.containsKey(name)) {
			tex = (Image) this.textures.get(name);
		}

		return tex;
	}

	public void loadDefaults () {
		// These names are what getTexture and the sprites' setTextureName look up; an asset that
		// fails to load is left absent.
		putResource("white_rect", R.drawable.white_rect);
		putAsset("white_frame", "Image/UI_Common/white_frame_stand.png");
		putAsset("white_circle", "Image/UI_Common/whilte_circle.png");
		putAsset("white_circle_angle", "Image/Effect/Prompt/p_ls2_effect_tip_angle.png");
		putAsset("white_cube_angle", "Image/Effect/Prompt/p_ls2_effect_tip_cube.png");
	}

	public void putAsset (String name, String filename) {
		if (this.textures.containsKey(name)) {
			releaseTexture(name);
		}

		Image image = loadAsset(filename, false);
		// A path that cannot be opened or decoded leaves no entry.
		if (image != null)
			this.textures.put(name, image);
	}

	public TextureManager () {
		this.textures = new HashMap();
		this.textBuilder = new TextTextureBuilder();
		loadDefaults();
	}

	public float getTextHeight () {
		return this.textBuilder.getTextureHeight();
	}

	/**
	 * Deletes the GL texture before dropping the entry; Image copies made earlier with copyFrom
	 * still hold the deleted id. An unknown name does nothing.
	 */
	public void releaseTexture (String name) {
		Image image = null;
		if (this.textures.containsKey(name)) {
			image = (Image) this.textures.get(name);
			int handle[] = new int[1];
			handle[0] = image.textureId;
			GLES20.glDeleteTextures(1, handle, 0);
			this.textures.remove(name);
		}
	}

}
