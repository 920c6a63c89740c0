/*
 * Draws the stage-select screen once per render call: an animated particle background, then the
 * routine for the current SceneState. Start spins the stage cards in one after another. WaitKey
 * shows the selected card enlarged with its score markers and reads joystick input. BackToTitlle
 * fades to white and requests the title scene, and EnterGame keeps redrawing the chosen card after
 * switchTo is called for the game scene. The frame counter times every transition and is zeroed at
 * each state change. selectedIndex picks the card texture, score and character shown, and on
 * confirm it is stored, plus one, in StageProgress.currentStage.
 */
package app.stageselect;

import app.audio.ByteFlags;
import app.audio.SoundManager;
import app.scene.GameManager;
import app.scene.NextScene;
import app.animation.LoopType;
import app.input.JoyButton;
import app.input.TouchInput;
import app.actor.AnimatedActor;
import app.texture.TextureManager;
import app.sprite.Renderer;
import app.sprite.Sprite;
import app.stage.StageProgress;

import com.konadev.ls2.R;

public class StageSelectScene {
    /**
     * Sizes the actor arrays. loadAssets wires animations to indexes 0 to 3 by hand, and the
     * selected card's texture runs from StageMap1 to StageMap4 by selectedIndex + 1.
     */
    int stageCount = 4;
    Renderer[] stageNodes;
    AnimatedActor[] stageAnims;
    float elapsedTime;


    SceneState state = SceneState.Start;
    float zoom = 1.0f;
    /**
     * Frame counter shared by all states; its meaning and limit depend on the current state.
     */
    int frame = 0;
    /**
     * One sprite is reused for every card, score marker and the fade, so each draw first sets
     * texture, position and scale.
     */
    Sprite stageMapSprite;
    int selectedIndex;

    Sprite backgroundSprite;

    public StageSelectScene() {
        state = SceneState.Start;
        stageMapSprite = new Sprite();
        stageMapSprite.setTexture("white_rect");
        stageMapSprite.setColor(1, 1, 1, 1);

        // playStartAnimation sets this back to 0 on every Start frame, so this value lasts only
        // until the first render.
        selectedIndex = 2;


        backgroundSprite = new Sprite();
        backgroundSprite.setTexture("white_rect");
        loadAssets();
    }

    private void loadAssets() {
        TextureManager.instance.putResource("char_aoi_stand", R.drawable.p_ls2_char_aoi_stand);
        TextureManager.instance.putResource("char_miko_stand", R.drawable.p_ls2_char_miko_stand);
        TextureManager.instance.putAsset("char_chiko_stand", "Image/Character/BOSS/p_ls2_char_chiko_stand.png");
        TextureManager.instance.putAsset("char_red_stand", "Image/Character/BOSS/RED/p_ls2_char_red_stand.png");
        TextureManager.instance.putAsset("char_bell_stand", "Image/Character/BOSS/BELL/p_ls2_char_bell_stand.png");


        TextureManager.instance.putAsset("StageMap1", "Image/StageSelect/stage_select1.png");
        TextureManager.instance.putAsset("StageMap2", "Image/StageSelect/stage_select2.png");
        TextureManager.instance.putAsset("StageMap3", "Image/StageSelect/stage_select3.png");
        TextureManager.instance.putAsset("StageMap4", "Image/StageSelect/stage_select4.png");
        TextureManager.instance.putAsset("StageMap0", "Image/StageSelect/stage_select0.png");

        TextureManager.instance.putAsset("Select_Title", "Image/StageSelect/stage_select_logo.png");
        TextureManager.instance.putAsset("Select_Info", "Image/StageSelect/stage_select_info.png");
        TextureManager.instance.putAsset("Score0", "Image/StageSelect/stage_score0.png");
        TextureManager.instance.putAsset("Score1", "Image/StageSelect/stage_score1.png");
        float screenWidth = StageProgress.instance.getScreenExtentX();
        float screenHeight = StageProgress.instance.getScreenExtentY();

        stageAnims = new AnimatedActor[stageCount];
        stageNodes = new Renderer[stageCount];

        for (int i = 0; i < stageCount; i++) {
            stageNodes[i] = new Renderer();
            // Size and spot come from the screen extents. For example, with a Y extent of 10 the
            // scale is 3.33 and y = -10 + 4 + 3.33 = -2.67, with x at half the X extent.
            stageNodes[i].getScale().set(screenHeight / 3, screenHeight / 3);
            stageNodes[i].getPosition().set(screenWidth / 2, -screenHeight + screenHeight / 2.5f + screenHeight / 3);
            stageAnims[i] = new AnimatedActor(stageNodes[i]);
        }

        // Actor i shows the character for stage index i; each actor gets one animation keyed "0"
        // and starts it here.
        stageAnims[0].addAnim("0", "char_miko_stand", 4, 1, 0, 210, LoopType.LoopType_loopToFirst, 1.0f);
        stageAnims[1].addAnim("0", "char_chiko_stand", 4, 1, 0, 210, LoopType.LoopType_loopToFirst, 1.0f);
        stageAnims[2].addAnim("0", "char_red_stand", 4, 1, 0, 210, LoopType.LoopType_loopToFirst, 1.0f);
        stageAnims[3].addAnim("0", "char_bell_stand", 4, 1, 0, 210, LoopType.LoopType_loopToFirst, 1.0f);

        stageAnims[0].play("0");
        stageAnims[1].play("0");
        stageAnims[2].play("0");
        stageAnims[3].play("0");

    }

    private void playStartAnimation() {
        selectedIndex = 0;
        float screenWidth = StageProgress.instance.getScreenExtentX();
        float screenHeight = StageProgress.instance.getScreenExtentY();

        // Cards sit 1.5 * size apart, where size is a quarter of the X extent.
        float size = screenWidth / 4;

        stageMapSprite.setTexture("StageMap0");
        int duration = 30;
        for (int i = 0; i < stageCount; i++) {
            // Each card animates for duration frames and starts duration frames after the previous
            // card; with four stages, duration is 22.
            duration = 30 - stageCount * 2;
            // t is the card's progress in 0..1. At frame 33, card 0 has t = 1, card 1 has t = (33
            // - 22) / 22 = 0.5, and cards 2 and 3 have t = 0.
            float t = (float) Math.min(Math.max(0, frame - i * duration), duration) / duration;
            // The card slides in from 13 units right of its slot while its rotation goes from -360
            // to 0 degrees.
            stageMapSprite.getPosition().set((i - selectedIndex) * size * (1.5f) + 13 - t * 13, 0 + screenHeight / 10);
            stageMapSprite.getScale().set(size * 0.7f, size * 0.7f);
            stageMapSprite.getRotation().setZ(-360 + t * 360);
            stageMapSprite.draw();
        }
        frame++;

        // Uses the duration value left after the loop, so with four stages the intro ends once
        // frame passes 88, and WaitKey starts from frame 0.
        if (frame > duration * stageCount) {
            state = SceneState.WaitKey;
            frame = 0;
        }

        // Only the first stage's character is shown during the intro, because selectedIndex was
        // forced to 0 above.
        stageAnims[selectedIndex].update();
        stageNodes[selectedIndex].draw();
    }

    private void handleSelectInput() {
        float screenWidth = StageProgress.instance.getScreenExtentX();
        float screenHeight = StageProgress.instance.getScreenExtentY();
        int score = StageProgress.getInstance().getScore(selectedIndex);

        float size = screenWidth / 4;

        ///////////////////Background
        for (int i = 0; i < stageCount; i++) {
            // Side cards are nudged 0.2 * size toward the centre. With size 2 and selectedIndex 1,
            // card 0 lands at -3 + 0.4 = -2.6 and card 3 at 6 - 0.4 = 5.6.
            stageMapSprite.getPosition().set((i - selectedIndex) * size * (1.5f), 0 + screenHeight / 10);

            if (i != selectedIndex) {
                if (selectedIndex < i) { stageMapSprite.getPosition().translateX(-size * 0.2f); } else {
                    stageMapSprite.getPosition().translateX(size * 0.2f);
                }
                stageMapSprite.setTexture("StageMap0");
                stageMapSprite.getScale().set(0.7f * size, 0.7f * size);
                stageMapSprite.draw();
            }
        }

        // frame never exceeds 15 in this state, so t rises from 0 to 1 over the 15 frames after
        // each selection change.
        float t = (float) frame / 15;

        zoom = 1.8f - 0.8f * t;


        // The selected card is drawn after the side cards, with its own map texture, and grows
        // from 0.9 * size to 1.4 * size as t reaches 1.
        stageMapSprite.setTexture("StageMap" + (selectedIndex + 1));
        stageMapSprite.getPosition().set(0, 0 + screenHeight / 10);
        stageMapSprite.getScale().set(size * 0.9f + 0.5f * t * size, size * 0.9f + 0.5f * t * size);
        stageMapSprite.draw();

        for (int i = 0; i < 3; i++) {
            // A score of 3 or more fills all three markers, and a score of 0 or less fills none.
            if (i < score) {
                stageMapSprite.setTexture("Score1");
            } else {
                stageMapSprite.setTexture("Score0");
            }
            // Markers sit at x = -0.6, 0 and 0.6 times size, below the card.
            stageMapSprite.getPosition().set(-size * 0.6f + i * size * 0.6f, 0 - size * 0.9f);
            stageMapSprite.getScale().set(size * 0.2f + 0.1f * t * size, size * 0.2f + 0.1f * t * size);
            stageMapSprite.draw();
        }



        stageAnims[selectedIndex].update();
        stageNodes[selectedIndex].draw();

        //////////////////////input

        ByteFlags joyFlags = TouchInput.instance.getJoyInput();
        // The branches form a priority order, so only one button is handled per frame: left, then
        // right, then attack, then jump.
        if (joyFlags.hasFlag(JoyButton.JOY_LEFT.getCode())) {
            if (selectedIndex > 0) {
                selectedIndex--;
                // Zeroing frame restarts the zoom-in for the newly selected card.
                frame = 0;
                SoundManager.getInstance().playSound("ButtonPress");
            }
        } else if (joyFlags.hasFlag(JoyButton.JOY_RIGHT.getCode())) {
            if (selectedIndex < stageCount - 1) {
                // Because of the guard, this stops at the last stage rather than wrapping to 0.
                selectedIndex = (selectedIndex + 1) % stageCount;
                frame = 0;
                SoundManager.getInstance().playSound("ButtonPress");
            }
        } else if (joyFlags.hasFlag(JoyButton.JOY_ATTACK.getCode())) {
            // currentStage is one-based: selectedIndex 0 starts stage 1.
            StageProgress.instance.currentStage = selectedIndex + 1;
            GameManager.instance.switchTo(NextScene.APP_NEXT_GAME);

            frame = 0;
            // EnterGame only redraws the final layout and never changes state itself.
            state = SceneState.EnterGame;
            SoundManager.getInstance().playSound("ButtonPress");
        } else if (joyFlags.hasFlag(JoyButton.JOY_JUMP.getCode())) {
            frame = 0;

            state = SceneState.BackToTitlle;
        }
        // This runs after the input branches, so a state change here leaves frame at 1 for the
        // next state's first frame.
        if (frame < 15) {
            frame++;
        }
        TouchInput.instance.getJoyInput().clear();
    }

    /**
     * Draws the selection layout frozen at its fully zoomed size, then overlays a white fade whose
     * alpha is frame / 15. Entered with frame 1, it reaches full white at frame 15 and requests
     * the title scene once frame passes 15.
     */
    private void playExitAnimation() {
        float screenWidth = StageProgress.instance.getScreenExtentX();
        float screenHeight = StageProgress.instance.getScreenExtentY();
        int score = StageProgress.getInstance().getScore(selectedIndex);

        float size = screenWidth / 4;

        ///////////////////Background
        for (int i = 0; i < stageCount; i++) {
            stageMapSprite.getPosition().set((i - selectedIndex) * size * (1.5f), 0 + screenHeight / 10);

            if (i != selectedIndex) {
                if (selectedIndex < i) { stageMapSprite.getPosition().translateX(-size * 0.2f); } else {
                    stageMapSprite.getPosition().translateX(size * 0.2f);
                }
                stageMapSprite.setTexture("StageMap0");
                stageMapSprite.getScale().set(0.7f * size, 0.7f * size);
                stageMapSprite.draw();
            }
        }

        float t = (float) frame / 15;


        stageMapSprite.setTexture("StageMap" + (selectedIndex + 1));
        stageMapSprite.getPosition().set(0, 0 + screenHeight / 10);
        stageMapSprite.getScale().set(size * 0.9f + 0.5f * size, size * 0.9f + 0.5f * size);
        stageMapSprite.draw();

        for (int i = 0; i < 3; i++) {
            if (i < score) {
                stageMapSprite.setTexture("Score1");
            } else {
                stageMapSprite.setTexture("Score0");
            }
            stageMapSprite.getPosition().set(-size * 0.6f + i * size * 0.6f, 0 - size * 0.9f);
            stageMapSprite.getScale().set(size * 0.2f + 0.1f * size, size * 0.2f + 0.1f * size);
            stageMapSprite.draw();
        }


        stageAnims[selectedIndex].update();
        stageNodes[selectedIndex].draw();
        // full-screen white fade before returning to the title
        stageMapSprite.setTexture("white_rect");
        stageMapSprite.getPosition().set(0, 0);
        stageMapSprite.getScale().set(screenWidth, screenHeight);
        stageMapSprite.setColor(1, 1, 1, t);
        stageMapSprite.draw();
        // The cards of the next frame are drawn opaque again.
        stageMapSprite.setColor(1, 1, 1, 1);
        if (frame > 15) {
            frame = 0;
            GameManager.instance.requestScene(NextScene.APP_NEXT_TITLE);
        }
        frame++;
    }

    /**
     * Same frozen layout as the exit fade, but with no overlay or timer; frame and state are left
     * untouched.
     */
    private void playEnterGameAnimation() {
        float screenWidth = StageProgress.instance.getScreenExtentX();
        float screenHeight = StageProgress.instance.getScreenExtentY();
        int score = StageProgress.getInstance().getScore(selectedIndex);

        float size = screenWidth / 4;

        ///////////////////Background
        for (int i = 0; i < stageCount; i++) {
            stageMapSprite.getPosition().set((i - selectedIndex) * size * (1.5f), 0 + screenHeight / 10);

            if (i != selectedIndex) {
                if (selectedIndex < i) { stageMapSprite.getPosition().translateX(-size * 0.2f); } else {
                    stageMapSprite.getPosition().translateX(size * 0.2f);
                }
                stageMapSprite.setTexture("StageMap0");
                stageMapSprite.getScale().set(0.7f * size, 0.7f * size);
                stageMapSprite.draw();
            }
        }
        stageMapSprite.setTexture("StageMap" + (selectedIndex + 1));
        stageMapSprite.getPosition().set(0, 0 + screenHeight / 10);
        stageMapSprite.getScale().set(size * 0.9f + 0.5f * size, size * 0.9f + 0.5f * size);
        stageMapSprite.draw();

        for (int i = 0; i < 3; i++) {
            if (i < score) {
                stageMapSprite.setTexture("Score1");
            } else {
                stageMapSprite.setTexture("Score0");
            }
            stageMapSprite.getPosition().set(-size * 0.6f + i * size * 0.6f, 0 - size * 0.9f);
            stageMapSprite.getScale().set(size * 0.2f + 0.1f * size, size * 0.2f + 0.1f * size);
            stageMapSprite.draw();
        }


        stageAnims[selectedIndex].update();
        stageNodes[selectedIndex].draw();
    }


    /**
     * Draws three rows of 30 spinning particles on sine waves, then a pale band near the bottom, a
     * faint full-screen blue tint and the two header images, all with backgroundSprite.
     */
    private void drawBackground() {
        // advance the background animation clock
        elapsedTime = (elapsedTime + 0.0082f) % 100000;

        float screenWidth = StageProgress.instance.getScreenExtentX();
        float screenHeight = StageProgress.instance.getScreenExtentY();

        backgroundSprite.setTint(166, 209, 255, 0.8f);
        backgroundSprite.getScale().set(screenWidth / 30, screenWidth / 30);
        for (int i = 0; i < 30; i++) {
            float sign = 1;
            // Even and odd particles spin with opposite base offsets.
            if (i % 2 == 0) {
                sign = 1;
            } else {
                sign = -1;
            }
            backgroundSprite.setTexture("effec_login_particle" + (i % 5 + 1));
            // Particles step by screenWidth / 15 from -screenWidth, so the 30 of them span about
            // two X extents; with an extent of 8 they run from -8 to 7.47.
            backgroundSprite.getPosition().setX(-screenWidth + i * (screenWidth / 15));
            // Each particle sits 0.04 further along one sine wave of amplitude screenHeight / 3.2,
            // so the row forms a moving wave.
            backgroundSprite.getPosition().setY((float) Math.sin((elapsedTime * 0.8f + (float) i * 0.04f) * 4.2f) * (screenHeight / 3.2f));
            backgroundSprite.getRotation().setX(sign * i * 10 + (float) Math.sin(elapsedTime + (float) i * 0.7f) * 360);
            backgroundSprite.getRotation().setY(sign * i * 26 + (float) Math.sin(elapsedTime + (float) i * 0.3f) * 360);
            backgroundSprite.getRotation().setZ(sign * (i * 10) + (float) Math.sin(elapsedTime + (float) i * 0.1f) * 360);
            // Alpha swings between 0.05 and 0.85.
            backgroundSprite.setAlpha(0.45f + (float) Math.sin(elapsedTime * 6 + (float) i * 0.1f) * 0.4f);

            backgroundSprite.draw();
        }
        for (int i = 0; i < 30; i++) {
            float sign = 1;
            if (i % 2 == 0) {
                sign = 1;
            } else {
                sign = -1;
            }
            backgroundSprite.setTexture("effec_login_particle" + (i % 5 + 1));
            backgroundSprite.getPosition().setX(-screenWidth + i * (screenWidth / 15));
            // Same wave as the first row, shifted by 0.5 before the 4.2 factor, which is 2.1
            // radians.
            backgroundSprite.getPosition().setY((float) Math.sin((elapsedTime * 0.8f + 0.5f + (float) i * 0.04f) * 4.2f) * (screenHeight / 3.2f));
            backgroundSprite.getRotation().setX(sign * i * 10 + (float) Math.sin(elapsedTime + (float) i * 0.7f) * 360);
            backgroundSprite.getRotation().setY(sign * i * 26 + (float) Math.sin(elapsedTime + (float) i * 0.3f) * 360);
            backgroundSprite.getRotation().setZ(sign * (i * 10) + (float) Math.sin(elapsedTime + (float) i * 0.1f) * 360);
            backgroundSprite.setAlpha(0.45f + (float) Math.sin(0.4f + (float) elapsedTime * 6 + (float) i * 0.1f) * 0.4f);

            backgroundSprite.draw();
        }
        for (int i = 0; i < 30; i++) {
            float sign = 1;
            if (i % 2 == 0) {
                sign = 1;
            } else {
                sign = -1;
            }
            backgroundSprite.setTexture("effec_login_particle" + (i % 5 + 1));
            backgroundSprite.getPosition().setX(-screenWidth + i * (screenWidth / 15));
            // The third row mirrors the first vertically; its alpha, set below, stays between 0.25
            // and 0.85.
            backgroundSprite.getPosition().setY((float) Math.sin((elapsedTime * 0.8f + (float) i * 0.04f) * 4.2f) * (screenHeight / 3.2f) * -1.0f);
            backgroundSprite.getRotation().setX(sign * i * 10 + (float) Math.sin(elapsedTime + (float) i * 0.7f) * 360);
            backgroundSprite.getRotation().setY(sign * i * 26 + (float) Math.sin(elapsedTime + (float) i * 0.3f) * 360);
            backgroundSprite.getRotation().setZ(sign * (i * 10) + (float) Math.sin(elapsedTime + (float) i * 0.1f) * 360);
            backgroundSprite.setAlpha(0.55f + (float) Math.sin(0.2f + (float) elapsedTime * 1.5f + (float) i * 0.2f) * 0.3f);

            backgroundSprite.draw();
        }
        backgroundSprite.setTexture("white_rect");
        // Rotation, position and tint persist on the shared sprite, so they are reset before the
        // flat rectangles.
        backgroundSprite.getRotation().setXYZ(0, 0, 0);
        backgroundSprite.getScale().set(screenWidth, screenHeight / 5);
        backgroundSprite.setTint(207, 215, 214, 0.8f);
        backgroundSprite.getPosition().set(0, 0 - screenHeight + screenHeight / 5);
        backgroundSprite.draw();

        backgroundSprite.getPosition().setXYZ(0, 0, 0);
        backgroundSprite.getScale().set(screenWidth, screenHeight);
        backgroundSprite.setTint(166, 209, 255, 0.1f);
        backgroundSprite.draw();

        // Replaces the 0.1-alpha tint left by the overlay before the headers are drawn.
        backgroundSprite.setTint(255, 255, 255, 1.0f);
        backgroundSprite.setTexture("Select_Title");
        backgroundSprite.getScale().set(2.545f, 0.5f);
        // Each header is inset from its screen edge by its own x scale: the logo from the left,
        // the info image from the right.
        backgroundSprite.getPosition().set(-screenWidth + 2.545f, screenHeight - 0.5f);
        backgroundSprite.draw();

        backgroundSprite.setTexture("Select_Info");
        backgroundSprite.getScale().set(3.5909f, 0.5f);
        backgroundSprite.getPosition().set(screenWidth - 3.5909f, screenHeight - 0.5f);
        backgroundSprite.draw();
    }


    public void render() {
        // The background is drawn first, so each state's routine draws over it.
        drawBackground();
        switch (state) {
            case Start:
                playStartAnimation();
                break;
            case WaitKey:
                handleSelectInput();
                break;
            case BackToTitlle:
                playExitAnimation();
                break;
            case EnterGame:
                playEnterGameAnimation();
                break;
        }


    }


}
