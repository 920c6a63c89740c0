/*
 * Scripts the intro before a boss fight as a per-frame state machine. update dispatches on phase,
 * and each handler adds the frame's elapsed time to phaseTimer and switches phase once a threshold
 * passes. The player jumps in from the right, then a boss StageScene spawned from spriteName jumps
 * in from the left. Dialog plays unless it already finished, then a READY label over a pulsing
 * black bar shows before play starts. release draws the bar, label and dialog according to the
 * flags and phase the handlers leave. The handlers use Player.instance directly, so it must exist
 * once update runs.
 */
package app.character;

import app.actor.GameStage;
import app.actor.MoveState;
import app.actor.Player;
import app.audio.CameraController;
import app.audio.CameraMode;
import app.audio.Curve;
import app.audio.MusicManager;
import app.audio.SoundManager;
import app.audio.Vector3;
import app.boss.setup.StageScene;
import app.sprite.Sprite;
import app.hud.JoystickManager;
import app.input.TouchInput;
import app.stage.StageProgress;
import app.ui.dialog.DialogList;
import app.ui.dialog.DialogMode;
import app.ui.text.StaticText;
import manager.TargetManager;

public class PlayerCharacter extends Character {
    /**
     * Passed to spawnEnemy in updatePlayerFall as the boss's name, so it picks the opponent rather
     * than the player's look; CharacterFactory overrides it for stages two to four.
     */
    public String spriteName = "char_miko";
    PlayerPhase phase = PlayerPhase.Player_AMN_SET;

    StaticText readyLabel;
    boolean textActive = false;
    boolean fadeActive = false;
    Sprite fadeRect;
    /**
     * Time spent in the current phase; every phase change resets it to zero, so each threshold
     * counts from the start of that phase.
     */
    long phaseTimer = 0;
    StageScene bossActor;
    public PlayerCharacter() {
        initReadyText();
        textBox = new DialogList();
        initTextBox();
        // Opacity keyframes alternate between 1.0 and 0.6 every 500 from 0 to 3000, so the READY
        // bar pulses while updateTextOpen samples the curve at phaseTimer.
        fadeCurve = new Curve();
        fadeCurve.addPoint(1.0f, 0.0f);
        fadeCurve.addPoint(0.6f, 500);
        fadeCurve.addPoint(1.0f, 1000);
        fadeCurve.addPoint(0.6f, 1500);
        fadeCurve.addPoint(1.0f, 2000);
        fadeCurve.addPoint(0.6f, 2500);
        fadeCurve.addPoint(1.0f, 3000);
        // Only when a player exists: fix the camera, park the player at (-20, 5) and put it in
        // STORY_NO_MOVE for the intro.
        if (Player.instance != null) {
            CameraController.instance.setMode(CameraMode.STAND);
            CameraController.instance.setPosition(0, -0.6f);
            Player.instance.getPosition().setXY(-20.f, 5.f);
            Player.instance.setStage(GameStage.STORY_NO_MOVE);
        }
        jumpTarget = new Vector3();
        // Joystick input stays off until the dialog is finished, in updateBossFall or
        // updateTextShow.
        JoystickManager.instance.setAllEnabled(false);
    }

    /**
     * Rises from 0 to 1 once, after 300 in CREATE_MONSTER.
     */
    int spawnStep = 0;

    DialogList textBox;
    Curve fadeCurve;
    Vector3 jumpTarget;


    @Override
    public void update() {
        // One handler runs per frame; a phase change made by a handler takes effect on the next
        // frame.
        if (phase == PlayerPhase.Player_AMN_SET) {
            updatePlayerSetup();
        } else if (phase == PlayerPhase.Player_FALL) {
            updatePlayerFall();
        } else if (phase == PlayerPhase.Boss_FALL) {
            updateBossFall();
        } else if (phase == PlayerPhase.TextShow) {
            updateTextShow();
        } else if (phase == PlayerPhase.TEXT_OPEN) {
            updateTextOpen();
        } else if (phase == PlayerPhase.CREATE_MONSTER) {
            updateCreateMonster();
        } else if (phase == PlayerPhase.TO_GAME) {
            updateToGame();
        }
    }

    @Override
    public void release() {
        // The bar is drawn before the label, and both sit at (0, 2), so the text is drawn over the
        // bar.
        if (fadeActive)
            fadeRect.draw();
        if (textActive) {
            readyLabel.draw();
        }
        // The dialog is drawn only while TextShow is advancing it.
        if (phase == PlayerPhase.TextShow) {
            textBox.render();
        }
    }

    void initReadyText() {
        readyLabel = new StaticText();
        readyLabel.setColor(1.f, 1.f, 1.f, 1.f);
        readyLabel.setText("R E A D Y");
        readyLabel.setScale(1.f);
        readyLabel.setPosition(0, 2.f);

        // The bar spans the screen's X extent and takes the label's height, so it forms a strip
        // behind the READY text.
        float width = StageProgress.instance.getScreenExtentX();
        fadeRect = new Sprite();
        fadeRect.setTexture("white_rect");
        fadeRect.setColor(0.f, 0.f, 0.f, 1.f);
        fadeRect.setScale(width, readyLabel.getScaleVector().getY(), 1.f);
        fadeRect.setPosition(0, 2.0f, 0.f);
    }

    void initTextBox() {
        textBox.setMode(DialogMode.Single);
    }

    //AMN setup before duel
    //set position at right, moving speed, move condition
    protected void updatePlayerSetup() {
        phaseTimer += TouchInput.instance.getElapsedTime();
        // After 800, the player jumps in from x 12 toward jumpTarget (4.5, 1).
        if (phaseTimer > 800) {
            Player.instance.getPosition().setXY(12.f, 1.f);
            jumpTarget.setXY(4.5f, 1.f);
            Player.instance.jump(1.f, true);
            Player.instance.getAnimator().play("Jump");
            SoundManager.getInstance().playSound("Jump");
            phase = PlayerPhase.Player_FALL;
            phaseTimer = 0;
            // The first dialog step is shown as soon as the player jumps, so it can run during
            // both falls.
            textBox.showCurrentStep();
        }
    }

    protected void updatePlayerFall() {
        // Steering runs every frame; phaseTimer only starts counting once the player reports
        // STAND.
        Player.instance.moveToward(jumpTarget, 0.14f);
        if (Player.instance.getMoveState() == MoveState.STAND) {
            // phaseTimer was reset before the jump and stays zero until the first landed frame
            // adds elapsed time, so the landing sound plays on touchdown.
            if (phaseTimer == 0) {
                SoundManager.getInstance().playSound("PlayerGround");
            }
            phaseTimer += TouchInput.instance.getElapsedTime();
            if (phaseTimer > 1200) {
                phase = PlayerPhase.Boss_FALL;
                // After 1200 on the ground, the boss spawns at x -12 and jumps toward (-4.5, 1),
                // mirroring the player's entry; with autoRun false its updateAction runs physics
                // instead of its AI.
                bossActor = TargetManager.instance.spawnEnemy(spriteName);
                bossActor.getPosition().setXY(-12.f, 1.f);
                jumpTarget.setXY(-4.5f, 1.f);
                bossActor.autoRun = false;
                bossActor.jump(1.f, true);
               bossActor.getAnimator().play("Jump");
                SoundManager.getInstance().playSound("Jump");
                phaseTimer = 0;
            }
        }
    }

    protected void updateBossFall() {
        bossActor.moveToward(jumpTarget, 0.14f);
        if (bossActor.getMoveState() == MoveState.STAND) {
            if (phaseTimer == 0) {
               SoundManager.getInstance().playSound("PlayerGround");
            }
            phaseTimer += TouchInput.instance.getElapsedTime();
            // Once the boss stands, its jump animation is replaced by Stand.
            if(bossActor.getAnimator().getCurrentName()== "Jump") {
                bossActor.getAnimator().play("Stand");
            }
            // After 500 on the ground, a dialog that already finished skips TextShow and goes
            // straight to TEXT_OPEN with the same setup updateTextShow applies.
            if (phaseTimer > 500) {
                if (textBox.finished) {
                    phase = PlayerPhase.TEXT_OPEN;
                    JoystickManager.instance.setAllEnabled(true);
                    fadeActive = true;
                    textActive = true;

                } else {
                    phase = PlayerPhase.TextShow;
                }
                phaseTimer = 0;
            }
        }
    }

    protected void updateTextShow() {
        // The dialog advances each frame until it reports finished, then the joystick, bar and
        // label are enabled.
        if (textBox.finished) {
            JoystickManager.instance.setAllEnabled(true);
            fadeActive = true;
            textActive = true;
            phase = PlayerPhase.TEXT_OPEN;
        } else {
            textBox.update();
        }
    }

    protected void updateTextOpen() {
        phaseTimer += TouchInput.instance.getElapsedTime();
        // Sets the bar's opacity from the curve at phaseTimer, pulsing between 1.0 and 0.6 over
        // the first 3000.
        fadeRect.setOpacity(fadeCurve.evaluate(phaseTimer));
        // From 3000 the bar and label hide and the camera follows the player; this block repeats
        // every frame until 3500.
        if (phaseTimer > 3000) {
            fadeActive = false;
            textActive = false;
            CameraController.instance.setMode(CameraMode.FOLLOW_PLAYER);
        }
        // At 3500 the boss's AI takes over, the player enters GAMING and the music track is named
        // from the stage, so stage 2 plays BGM02.
        if (phaseTimer > 3500) {
            phaseTimer = 0;
            phase = PlayerPhase.CREATE_MONSTER;
            bossActor.autoRun = true;
            Player.instance.setStage(GameStage.GAMING);
            MusicManager.getInstance().playTrack("BGM0" + StageProgress.getInstance().getCurrentStage());
        }
    }

    protected void updateCreateMonster() {
        phaseTimer += TouchInput.instance.getElapsedTime();
        // This phase keeps frozen set and never changes phase, so the intro stays here.
        frozen = true;
        if (phaseTimer > 300 && spawnStep == 0) {
            spawnStep++;
        }
    }

    protected void updateToGame() {
        // Nothing leads into this phase in these handlers; it only keeps frozen set.
        frozen = true;
    }
}
