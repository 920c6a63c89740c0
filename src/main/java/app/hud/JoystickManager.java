/*
 * Holds the on-screen joystick buttons as a lazily created singleton. The constructor registers
 * the four button textures and then lays the buttons out from the screen extents; updateButtons
 * and renderButtons then drive each visible button every frame while the manager is enabled.
 * TextureManager.instance and StageProgress.instance must exist before initInstance first runs.
 */
package app.hud;

import app.stage.StageProgress;
import com.konadev.ls2.R;
import app.texture.TextureManager;

import java.util.ArrayList;
import java.util.Iterator;

public class JoystickManager {
    public static JoystickManager instance = null;
    /**
     * Layout tuning values, read only when the constructor lays the buttons out.
     */
    public static float rowYOffset = 1.4f;
    public static float sideMargin = 1.3f;
    public static float sideInset = 1.3f;
    public static float buttonSize = 1.3f;
    /**
     * Kept in step with buttonImages and the buttons list: button i gets action i and image i.
     */
    JoyAction buttonActions[] = {
            JoyAction.LEFT, JoyAction.RIGHT, JoyAction.ATTACK, JoyAction.JUMP
    };
    String buttonImages[] = {
            "Joy_Left",
            "Joy_Right",
            "Joy_A",
            "Joy_B"
    };
    public boolean enabled = true;
    JoyLayout layout = JoyLayout.LEFT_RIGHT_ATTACK_JUMP;
    ArrayList buttons = new ArrayList(5);

    public JoystickManager() {
        loadImages();
        this.layoutButtons();
    }

    /**
     * Creates the instance once; later calls keep the existing buttons.
     */
    public static void initInstance() {
        if (instance == null)
            instance = new JoystickManager();
    }

    private void loadImages() {
        TextureManager.instance.putResource("Joy_Left", R.drawable.p_ui_joybutton_left2);
        TextureManager.instance.putResource("Joy_Right", R.drawable.p_ui_joybutton_right);
        TextureManager.instance.putAsset("Joy_A", "Image/UI/p_ui_joybutton_a2.png");
        TextureManager.instance.putAsset("Joy_B", "Image/UI/p_ui_joybutton_b.png");
    }

    private void layoutButtons() {
        int buttonCount = 0;
        if (layout == JoyLayout.LEFT_RIGHT_ATTACK_JUMP)
            buttonCount = 4;
        // Grows the list to the layout's button count; any existing buttons beyond it are hidden
        // below.
        while (buttonCount > buttons.size()) {
            JoyButton joyButton = new JoyButton();
            buttons.add(joyButton);
        }
        Iterator iter = buttons.iterator();
        float viewWidth = StageProgress.instance.getScreenExtentX();
        // The row sits above the bottom edge: with extent Y 5, y = -5 + 1.4 = -3.6.
        float y = -StageProgress.instance.getScreenExtentY();
        y += rowYOffset;
        // Even split first: with extent X 8 the width is 16, each part 4, and centres fall at -6, -2,
        // 2, 6.
        float partWidth = (viewWidth * 2) / buttonCount;
        int count = 0;
        while (iter.hasNext()) {
            JoyButton btn = (JoyButton)iter.next();
            if (count >= buttonCount) {
                btn.visible = false;
            } else {
                btn.setTouchPosition( (-StageProgress.instance.getScreenExtentX() + (partWidth  / 2)) + (partWidth * count), y);
                btn.setCenter(buttonSize, buttonSize);
                btn.setImageName(buttonImages[count]);
                btn.setDirection(buttonActions[count]);
            }
            count++;
        }

        // The even split is then overridden: Left and Right pair up from the left edge and A and B
        // from the right, with centres 2.7 apart. With extent X 8 and the default sizes the
        // centres are -6.05, -3.35, 3.35 and 6.05.
        float x = StageProgress.instance.getScreenExtentX();

        ((JoyButton)buttons.get(0)).setTouchPosition((-x + sideInset + (buttonSize / 2)), y); // Left
        ((JoyButton)buttons.get(1)).setTouchPosition((-x + sideInset + (buttonSize / 2) + buttonSize * 2 + 0.1f), y); // Right
        ((JoyButton)buttons.get(2)).setTouchPosition((x - sideInset - (buttonSize / 2) - buttonSize * 2 - 0.1f), y);  // A
        ((JoyButton)buttons.get(3)).setTouchPosition((x - sideInset - (buttonSize / 2)), y);  // B
    }
 
    public void setButtonEnabled(int index, boolean isOn) {
        // Out-of-range indices are ignored.
        if (index >= 0 && index < buttons.size())
            ((JoyButton)buttons.get(index)).setEnabled(isOn);
    }

    public void setAllEnabled(boolean isOn) {
        for (int i = 0; i < buttons.size(); i++)
            setButtonEnabled(i, isOn);
    }

    public void updateButtons() {
        // A disabled manager skips touch checks and drawing for every button, visible or not.
        if (enabled) {
            Iterator iter = buttons.iterator();
            while (iter.hasNext()) {
                JoyButton btn = (JoyButton) iter.next();
                if (btn.visible)
                    btn.updateTouch();
            }
        }
    }

    public void renderButtons() {
        if (enabled) {
            Iterator iter = buttons.iterator();
            while (iter.hasNext()) {
                JoyButton btn = (JoyButton)iter.next();
                if (btn.visible)
                    btn.render();
            }
        }
    }
}
