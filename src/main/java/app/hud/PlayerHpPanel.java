/*
 * Shows the player's HP as a frame with a fill image chosen by HP level, placed near the left edge
 * just below the positive Y extent. setHp selects which of four fill images is used, and render
 * draws the frame and, unless HP is zero, the fill over it.
 */
package app.hud;

import app.sprite.Renderer;
import app.texture.TextureManager;
import app.stage.StageProgress;

public class PlayerHpPanel extends HudElement {
    public static float margin = 1.5f;
    public static float bottomMargin = 1.0f;
    public static float barWidth = 4.0f;
    Renderer frameSprite;
    Renderer hpSprite;
    int hp = 4;
    boolean showing = true;

    public PlayerHpPanel() {
        loadAndLayout();
    }

    private void loadAndLayout() {
        TextureManager.instance.putAsset("PlayerHpFrame", "Image/UI/MainInfo/p_ui_info_playerhp_frame.png");
        TextureManager.instance.putAsset("PlayerHp1", "Image/UI/MainInfo/p_ui_info_playerhp_hp1.png");
        TextureManager.instance.putAsset("PlayerHp2", "Image/UI/MainInfo/p_ui_info_playerhp_hp2.png");
        TextureManager.instance.putAsset("PlayerHp3", "Image/UI/MainInfo/p_ui_info_playerhp_hp3.png");
        TextureManager.instance.putAsset("PlayerHp4", "Image/UI/MainInfo/p_ui_info_playerhp_hp4.png");

        // Layout comes from the screen extents. With extent X 8 the centre x is -8 + 1.5 + 2 =
        // -4.5. With extent Y 5 the y is 5 - 1.0 - 0.5 = 3.5.
        float rightEdge = -StageProgress.instance.getScreenExtentX() + margin;
        float frameWidth = barWidth;
        float bottomEdge = StageProgress.instance.getScreenExtentY() - bottomMargin;
        rightEdge += frameWidth / 2;
        float barY = bottomEdge - 0.5f;
        frameSprite = new Renderer();
        frameSprite.init();
        frameSprite.setTexture("PlayerHpFrame");
        frameSprite.getPosition().setXY(rightEdge, barY);
        // Frame and fill share the same position and scale so the fill lines up inside the frame.
        frameSprite.setScale(2.946f, 0.75f, 1.0f);
        hpSprite = new Renderer();
        hpSprite.init();
        hpSprite.setTexture("PlayerHp1");
        hpSprite.getPosition().setXY(rightEdge, barY);
        hpSprite.setScale(2.946f, 0.75f, 1.0f);
        this.setHp(4);
    }

    protected void draw() {
        if (showing) {
            frameSprite.draw();
            if (hp != 0)
                hpSprite.draw();
        }
    }

    public void setHp(int newHp) {
        int maxHp = 4;
        // Clamps to 0..4: setHp(7) shows PlayerHp4 and setHp(-2) sets 0. At 0 the texture is left
        // unchanged, since draw skips the fill.
        if (newHp < 0)
            newHp = 0;
        hp = (newHp <= maxHp) ? newHp : maxHp;
        if (hp != 0)
            hpSprite.setTexture("PlayerHp" + hp);
    }

    @Override
    public void update() {
    }

    @Override
    public void render() {
        draw();
    }

    @Override
    public String getName() {
        return "MainInfo";
    }
}
