/*
 * Draws a single string as a texture through one Renderer. setText loads a texture under the key
 * prefix plus the text, releases the previous texture, and sets the width ratio textScale.
 * setScale then sizes the sprite to that ratio times a given height.
 */
package app.ui.text;

import android.annotation.SuppressLint;
import app.audio.Vector3;
import app.sprite.Renderer;
import app.texture.TextureManager;

@SuppressLint("WrongCall")
public class StaticText {
    String text ;
    float textScale;
    Vector3 scaleVector;
    Renderer sprite;
    float[] color;

    public StaticText() {
        // Setup sprite settings

        this.sprite = new Renderer();
        this.sprite.init();
        this.text = "";
        this.textScale = 1.0f;
        this.scaleVector = new Vector3(1.0f,1.0f,1.0f);
        this.color = new float[4];
        this.color[0] = this.color[1] = this.color[2] = 0.0f;
        this.color[3] = 1.0f;
    }

    public String getKeyPrefix() {
        return "ui_static_text_";
    }

    public void setScale(float scale) {
        // x = textScale * scale and y = scale; a ratio of 4 at scale 0.5 gives 2 by 0.5.
        float sx = this.textScale * scale;
        this.scaleVector.setXY(sx,scale);
        this.sprite.setScale(this.scaleVector);
    }

    public void setPosition(float x, float y) {
        this.sprite.getPosition().setXYZ(x,y,1.0f);
    }

    public void setColor(float r, float g, float b,float a) {
        this.sprite.setColor(r,g,b,a);
    }

    /**
     * Does nothing without a TextureManager. Otherwise the scale is reset to (textScale, 1), so
     * callers apply setScale again afterwards.
     */
    public void setText(String text) {
        TextureManager cache = TextureManager.instance;
        if (cache==null) return;
        if (this.text!="") {
            cache.releaseTexture(getKeyPrefix()+this.text);
        }
        this.text = text;
        // The ratio is the loadTexture result divided by the text height, so it sets the width
        // relative to a height of 1.
        this.textScale = cache.loadTexture(getKeyPrefix()+this.text,this.text)/cache.getTextHeight();
        this.sprite.setTexture(getKeyPrefix()+this.text);
        this.scaleVector.setXY(this.textScale,1.0f);
        this.sprite.setScale(this.scaleVector);
    }

    public void draw() {this.sprite.draw();}

    public void setOpacity(float opacity) { this.sprite.setOpacity(opacity);}

    public Vector3 getScaleVector() { return this.scaleVector; }

    public Vector3 getPosition() { return this.sprite.getPosition(); }
}
