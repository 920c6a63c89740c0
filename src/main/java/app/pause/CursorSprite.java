/*
 * A black circle cursor drawn through its own Renderer. Highlighting enlarges it by 1.4 when it is
 * drawn.
 */
package app.pause;

import app.sprite.Renderer;
import body.Body;

public class CursorSprite extends Body {
    public boolean highlighted;
    public float cursorRadius = 0.4f;
    public float alpha = 1.f;
    public Renderer transform = new Renderer();

    public CursorSprite() {
        transform.reset();
        transform.setScale(cursorRadius, cursorRadius, 1.f);
        transform.setColor(0, 0, 0, 1);
        transform.setTexture("white_circle");
    }
    @Override
    public void update() {

    }

     /**
      * The new radius takes effect at the next release, which rescales the transform.
      */
     public void setRadius(float radius) {
        this.cursorRadius = radius;
    }

    public void setPosition(float x, float y) {
        transform.getPosition().setXY(x, y);
    }

    public void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public void release() {
        // The scale is recomputed on every draw, so radius 0.4 draws at 0.56 when highlighted and
        // 0.4 otherwise.
        if (highlighted) {
            transform.setScale(cursorRadius * 1.4f, cursorRadius * 1.4f, 1.f);
        } else transform.setScale(cursorRadius, cursorRadius, 1.f);
        transform.draw();
    }

}
