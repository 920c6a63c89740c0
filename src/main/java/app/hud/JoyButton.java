/*
 * One on-screen touch button. Each update checks every active pointer against the button's area
 * and, while touched, presses the input code for its action on TouchInput's joy input; render
 * draws its sprite, shrunk while pressed. A disabled button still fires on the first frame of a
 * touch, then stays silent until the touch ends, which wasPressed tracks.
 */
package app.hud;

import app.audio.MathUtil;
import app.audio.Vector3;
import app.sprite.Sprite;
import app.texture.Image;
import app.texture.TextureManager;
import app.input.TouchInput;

class JoyButton {
    public boolean enabled = true;
    public boolean wasPressed = false;
    public Sprite sprite = new Sprite();
    public boolean pressed = false;
    Vector3 touchPos = new Vector3();
    Vector3 center = new Vector3();
    JoyAction direction = JoyAction.NONE;
    public String imageName = "";
    public boolean visible = true;

    public JoyButton() {
    }

    public void fireInput() {
        // NONE matches no branch, so such a button presses nothing.
        if (enabled || !wasPressed) {
            if (this.direction == JoyAction.LEFT)
                TouchInput.instance.getJoyInput().press(app.input.JoyButton.JOY_LEFT.getCode());
            else if (this.direction == JoyAction.RIGHT)
                TouchInput.instance.getJoyInput().press(app.input.JoyButton.JOY_RIGHT.getCode());
            else if (this.direction == JoyAction.ATTACK)
                TouchInput.instance.getJoyInput().press(app.input.JoyButton.JOY_ATTACK.getCode());
            else if (this.direction == JoyAction.JUMP)
                TouchInput.instance.getJoyInput().press(app.input.JoyButton.JOY_JUMP.getCode());
            else if (this.direction == JoyAction.OK)
                TouchInput.instance.getJoyInput().press(app.input.JoyButton.JOY_OK.getCode());
            else if (this.direction == JoyAction.CANCEL)
                TouchInput.instance.getJoyInput().press(app.input.JoyButton.JOY_CANCEL.getCode());
        }
    }

    public void setTouchPosition(float x, float y) {
        touchPos.setXY(x, y);
        sprite.setPosition(touchPos);
    }

    public void setDirection(JoyAction dir) {
        direction = dir;
    }

    public void setImageName(String name) {
        Image image = TextureManager.instance.getTexture(name);
        if (image != null) {
            imageName = name;
            sprite.setTexture(image);
            // A missing texture clears imageName but leaves the sprite's previous texture in
            // place.
            sprite.setColor(1f, 1f, 1f, 0.8f);
        } else {
            imageName = "";
        }
    }

    public void setEnabled(boolean isOn) {
        enabled = isOn;
        if (enabled)
            wasPressed = false;
    }

    /**
     * Only ever sets pressed to true; updateTouch clears it first each frame, so the button counts
     * as pressed when any pointer overlaps it.
     */
    public void checkTouch(float[] point) {
        if (MathUtil.rectsOverlap(touchPos.getX(), touchPos.getY(), center.getX(),center.getY(),
                point[0],point[1], 0.1f, 0)) {
            pressed = true;
        }
    }

    public void updateTouch() {
        pressed = false;
        for (int i=0; i < TouchInput.instance.getPointerCount(); i++) {
            checkTouch(TouchInput.instance.getTouchPoint(i));
        }
        if (pressed) {
            fireInput();
        }
        // Trace for a disabled button: the first touched frame fires and then sets wasPressed;
        // later touched frames skip fireInput; releasing clears wasPressed, so the next touch
        // fires once again.
        if (!enabled && !pressed)
            wasPressed = false;
        if (pressed && !enabled && !wasPressed)
            wasPressed = true;
    }

    public void setCenter(float x, float y) {
        center.setXY(x,y);
    }

    public void render() {
        if (imageName != "") {
            // The value given to setCenter doubles as the sprite scale: 1.3 draws at 1.3, or 1.04
            // while pressed.
            if (pressed)
                sprite.setScale(center.getX() * 0.8f, center.getY() * 0.8f, 1f);
            else
                sprite.setScale(center.getX(), center.getY(), 1f);
            sprite.draw();
        }
    }
}
