/*
 * Renders a string into a bitmap and uploads it as a GL texture with linear filtering. setText
 * must run before build: it measures the text at size 90 and fixes the texture size and the
 * drawing origin. build generates a texture id, draws the text in color (-1 is opaque white),
 * hands the bitmap to TextureManager, and stamps the generated id on the returned Image. build
 * issues GLES20 calls, so it needs a current GL context.
 */
package app.audio;

import app.texture.Image;
import app.texture.TextureManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLES20;

public class TextTextureBuilder {
	
	private float[] charWidths;
	
	private StringBuffer text;
	
	private float[] textOrigin;
	
	private int[] textureSize;
	
	private int[] textureIdHolder = new int[1]; 
    private int textureId = 0;
    
    private float minWidth = 20;
    
    private int color = -1;
    
    private float textWidth = 0;
    
	private Paint paint = null;
	
	Paint.FontMetrics fontMetrics;
	
	public TextTextureBuilder() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(90);
        paint.setTextAlign(Paint.Align.LEFT);
        text = new StringBuffer(48);
        textOrigin = new float[2];
        textureSize = new int[2];
        minWidth = 90f;
        fontMetrics = paint.getFontMetrics();
	}
	
	public Image build() {
		GLES20.glGenTextures(1, textureIdHolder, 0);
		textureId = textureIdHolder[0];
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		Bitmap bitmap = Bitmap.createBitmap(textureSize[0], textureSize[1], Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		paint.setColor(color);
		canvas.drawText(text.toString(), textOrigin[0], textOrigin[1], paint);
		Image image = TextureManager.instance.uploadBitmap(bitmap);
		image.textureId = textureId;
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,
                GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		bitmap.recycle();
		return image;
	}
	
	public void setMinWidth(float val) {
		minWidth = val;
	}
	
	public void setText(String text) {
		this.text.delete(0, this.text.length());
        this.text.append(text);
        charWidths = new float[this.text.length()];
        paint.getTextWidths(this.text.toString(), charWidths);
        textWidth = 0;
        for(int i = 0;	i < charWidths.length; i++)
        	textWidth+= charWidths[i];
        
        // Width is at least minWidth, which is 90 after construction.
        if(textWidth < minWidth)
        	textWidth = minWidth;
        
        // Texture width is the smallest power of two from 2 up that fits: a text width of 300
        // gives 512.
        textureSize[0] = 2;
        while(textWidth > textureSize[0])
        	textureSize[0]*=2;
        
        textureSize[1] = textureSize[0];
        
        // Height is the font's full top-to-bottom span and is not rounded to a power of two.
        textureSize[1] = (int)Math.abs(fontMetrics.top - fontMetrics.bottom);
        

        
        // Centers the text horizontally: (512 - 300) / 2 = 106. The baseline y works out to the
        // ascent-to-descent distance.
        textOrigin[0] = (float) ((textureSize[0] - textWidth)/2);
        textOrigin[1] = (float) (textureSize[1] - (textureSize[1] - Math.abs(fontMetrics.ascent - fontMetrics.descent)));
        
	}
	
	public int getTextureWidth() {
		return textureSize[0];
	}
	
	public float getTextureHeight() {
		return textureSize[1];
	}
	
}
