/*
 * Base HUD element whose update and render do nothing and whose name is empty.
 */
package app.hud;

public class HudElement {
    public boolean visible = true;

    public void update() {
    }

    public void render() {
    }

    public String getName() {
        return "";
    }
}
