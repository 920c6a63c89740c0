/*
 * Builds a horizontal row of stage slots, plus a title, a stage-name label, a particle scene and a
 * semi-transparent black overlay sprite. Each slot has a white card sprite, a character Renderer
 * driven by an AnimatedActor, and a cursor spawned from the indicator pool. The constructor
 * creates every object first. It then calls layoutStages, loadStageAssets and selectStage(0) in
 * that order, because each of them reads arrays or texts made earlier. Within this class only
 * selectStage changes the selection, and it updates selectedIndex, the label and the particle tint
 * target together.
 */
package app.stageselect;

import app.actor.AnimatedActor;
import app.animation.LoopType;
import app.texture.TextureManager;
import app.pause.CursorPool;
import app.sprite.Renderer;
import app.sprite.Sprite;
import app.scene2.ParticleScene;
import app.stage.StageProgress;
import app.ui.text.StaticText;

import com.konadev.ls2.R;

public class StageSelectPanel {
    /**
     * Sizes the per-stage arrays and loops. loadStageAssets indexes actors 0 to 3 directly, so a
     * value below 4 throws there, and a value above 4 leaves the extra actors with no animation.
     */
    int stageCount   = 4;
    int selectedIndex = 0;
    String title = "關卡選擇";
    /**
     * Holds stageCount + 1 entries because of the leading label.
     */
    String[] stageNames = {
            "沒有任務.",
            "第一關",
            "第二關",
            "第三關",
            "第四關",
    };
    /**
     * One RGB row per stage, with components in 0..1; selectStage reads the row at selectedIndex.
     */
    float[][] stageColors = {
            {.72f, .98f, .91f},
            {.639f, .662f, .835f},
            {.823f, .6431f, .68f},
            {.721f, .823f, 1.0f},
    };
    float stageSpacing;
    float baseY;
    float offset = 0;

    CursorPool  indicator = new CursorPool();
    Renderer [] stageNodes;
    AnimatedActor[] stageAnims;

    Sprite[] stageSprites;
    StaticText titleText;
    StaticText infoText;

    ParticleScene tintEffect;

    Sprite fadeOverlay;

    public StageSelectPanel() {
        stageNodes = new Renderer[stageCount];
        stageAnims = new AnimatedActor[stageCount];
        stageSprites = new Sprite[stageCount];
        stageSpacing = 3.4f;
        baseY = -2.0f;
        for (int i = 0; i < stageCount; ++i) {
            stageNodes[i] = new Renderer();
            stageAnims[i] = new AnimatedActor(stageNodes[i]);
            stageSprites[i] = new Sprite();
            stageSprites[i].setTexture("white_rect");
        }
        titleText = new StaticText();
        titleText.setText(title);
        titleText.setColor(0,0,0,1.0f);
        titleText.setScale(1.0f);
        titleText.setPosition(0, StageProgress.instance.getScreenExtentY() - 2.0f);

        infoText = new StaticText();
        // selectedIndex is still 0 here, so this shows stageNames[1]; selectStage(0) below sets
        // the same text again.
        infoText.setText(stageNames[selectedIndex + 1]);
        infoText.setColor(0,0,0,1.0f);
        infoText.setScale(0.5f);
        infoText.setPosition(0, StageProgress.instance.getScreenExtentY() - 3.2f);

        tintEffect =new ParticleScene();
        tintEffect.spawnParticles();

        fadeOverlay = new Sprite();
        fadeOverlay.setTexture("white_rect");
        fadeOverlay.getScale().set(0.2f, 0.2f);
        fadeOverlay.setColor(0,0,0, 0.7f);

        // layoutStages needs the node and sprite arrays filled above, and selectStage needs
        // infoText and tintEffect, so this order must hold.
        layoutStages();
        loadStageAssets();
        selectStage(0);
        // Gives the effect row 0 through setGravity as well, after selectStage(0) has passed the
        // same row to setGravityTarget.
        tintEffect.setGravity(stageColors[0]);
    }
    public void loadStageAssets() {
        TextureManager.instance.putResource("char_aoi_stand", R.drawable.p_ls2_char_aoi_stand);
        TextureManager.instance.putResource("char_miko_stand", R.drawable.p_ls2_char_miko_stand);
        TextureManager.instance.putAsset("char_chiko_stand",	"Image/Character/BOSS/p_ls2_char_chiko_stand.png");
        TextureManager.instance.putAsset("char_red_stand", 		"Image/Character/BOSS/RED/p_ls2_char_red_stand.png");
        TextureManager.instance.putAsset("char_bell_stand", 	"Image/Character/BOSS/BELL/p_ls2_char_bell_stand.png");
        TextureManager.instance.putAsset("chartalk_miko", "Image/UI_Character_Talk/p_char_miko_talk1.png");

        // Actor i gets the character for stage i; each actor registers one animation keyed "0",
        // which is played just below.
        stageAnims[0].addAnim("0", "char_miko_stand"  ,4,1,0, 210, LoopType.LoopType_loopToFirst, 1.0f);
        stageAnims[1].addAnim("0", "char_chiko_stand" ,4,1,0, 210, LoopType.LoopType_loopToFirst, 1.0f);
        stageAnims[2].addAnim("0", "char_red_stand"   ,4,1,0, 210, LoopType.LoopType_loopToFirst, 1.0f);
        stageAnims[3].addAnim("0", "char_bell_stand"  ,4,1,0, 210, LoopType.LoopType_loopToFirst, 1.0f);

        stageAnims[0].play("0");
        stageAnims[1].play("0");
        stageAnims[2].play("0");
        stageAnims[3].play("0");

    }

    /**
     * index must be between 0 and stageCount - 1. stageColors has only four rows, so a higher
     * index throws ArrayIndexOutOfBoundsException. stageNames[0] is the "no mission" label, so
     * stage index i is named by stageNames[i + 1].
     */
    protected void selectStage(int index) {
        selectedIndex = index;
        infoText.setText(stageNames[selectedIndex + 1]);
        infoText.setScale(0.5f);
        tintEffect.setGravityTarget(stageColors[selectedIndex]);
    }
    public void layoutStages() {
        float halfWidth = StageProgress.instance.getScreenExtentX()/2;
        float halfHeight = StageProgress.instance.getScreenExtentY()/2;
        // Centres the row on x = 0. With 4 stages and spacing 3.4, startX = -1.5 * 3.4 = -5.1,
        // which gives slots at x = -5.1, -1.7, 1.7 and 5.1.
        float startX = 0.0f - (((float)stageCount - 1.0f)/2) * stageSpacing;
        for(int i = 0; i < stageCount;++i) {
            // Each call spawns one more cursor from the pool, placed at the slot's x and at baseY,
            // 1.5 below its card.
            indicator.spawn().setPosition(
                    startX + (stageSpacing * i),
                    baseY
            );
            stageNodes[i].getScale().set(0.8f,0.8f);
            stageSprites[i].getPosition().set(
                    startX + (stageSpacing * i),
                    baseY + 1.5f
            );
            stageSprites[i].getScale().set(0.8f,0.8f);
            stageSprites[i].setColor(1.0f, 1.0f, 0, 1);
            // Puts the character renderer at its card's position, after the card has been placed.
            stageNodes[i].getPosition().set(stageSprites[i].getPosition());
        }
    }
}
