/*
 * The end-of-stage result screen runs a timed state machine, one step per update, sharing one
 * elapsed counter that each state resets when it hands over. PLAYER_SET waits 1500 ms, then rates
 * the run from the player's remaining hp and saves the rating if it beats the stored score.
 * BLACK_BG fades a screen-sized black rectangle along a curve for 1400 ms. LINE_MOVE fades in a
 * band over 300 ms and picks filled or empty images for three bars. SCORE_SHOW reveals and grows
 * each bar over 300 ms. RETURN_MENY waits 300 ms and switches to the next menu.
 */
package app.game.screen;

import app.actor.GameStage;
import app.actor.Player;
import app.audio.CameraController;
import app.audio.Curve;
import app.audio.SoundManager;
import app.scene.GameManager;
import app.scene.NextScene;
import app.input.TouchInput;
import app.stage.StageProgress;
import app.ui.text.StaticText;
import app.sprite.Sprite;
import app.texture.TextureManager;

import android.util.Log;

public class ResultScreen extends Screen {
    //分數
    int score;

    //BGcolor
    Sprite fadeRect;
    Sprite lineRect;
    Sprite[] scoreBars;

    //字体
    StaticText winText;

    //状态
    ResultState state;
    /**
     * Set when the black fade completes.
     */
    boolean blackDone;
    /**
     * Gates drawing of fadeRect in draw.
     */
    boolean fadeShown;

    //計時
    long elapsed = 0;
    /**
     * Index of the bar being revealed in SCORE_SHOW; reaching 3 ends that state.
     */
    int barIndex=0;

    //設置變量
    Curve tween;    //波形
    public ResultScreen ( )
    {
        super();
        state = ResultState.PLAYER_SET;
        blackDone = false;
        fadeShown = false;

        // Evaluated with elapsed milliseconds in stepBlackBg, whose end at 1400 matches the second
        // point.
        tween = new Curve();
        tween.addPoint(0.00f,0);
        tween.addPoint(0.65f,1400);

        // pollPadInput reads the joystick only in GAMING or STORY, so this stage freezes player
        // input.
        Player.instance.setStage(GameStage.STORY_NO_MOVE);
        setupViews();
    }

    private void setupViews(){
        //设置背景
        float cellSize = StageProgress.instance.getScreenExtentX() / 4;

        TextureManager.instance.putAsset("Score0","Image/StageSelect/stage_score0.png");
        TextureManager.instance.putAsset("Score1","Image/StageSelect/stage_score1.png");

        winText = new StaticText();
        winText.setColor(1,1,1,1);
        winText.setText("W I N");
        winText.setScale(1.f);
        winText.setPosition(0,2);

        //变暗
        fadeRect = new Sprite();
        fadeRect.setImage("white_rect");
        fadeRect.setColor(0,0,0,0);
        // Starts as transparent black covering the screen extents; stepBlackBg raises its opacity.
        fadeRect.setScale(StageProgress.instance.getScreenExtentX()
                ,StageProgress.instance.getScreenExtentY()
                ,1);

        //線
        lineRect = new Sprite();
        lineRect.setImage("white_rect");
        lineRect.setColor(1,1,1,0);
        // The band sits at y = -0.9 * cellSize and is 0.3 * cellSize tall, the same height the
        // bars use.
        lineRect.getPosition().setXY(0,0.0f-cellSize*0.9f);
        lineRect.setScale(StageProgress.instance.getScreenExtentX()    //寬
                ,cellSize*0.3f                                      //高
                ,1);

        scoreBars = new Sprite[3];
        for(int i = 0; i < 3; i++){
            scoreBars[i] = new Sprite();
            scoreBars[i].setColor(1,1,1,0);
            scoreBars[i].setImage("Score0");
            // Bars sit at x = -0.6c, 0 and +0.6c; with cellSize 2 that is -1.2, 0 and 1.2.
            scoreBars[i].getPosition().setXY(-0.60f*cellSize + i*cellSize*0.6f,0.0f-cellSize*0.9f);
            scoreBars[i].getScale()
                    .setXY(cellSize*0.3f,cellSize*0.2f + cellSize * 0.1f);
        }

    }

    private void stepPlayerSet()
    {
        elapsed += TouchInput.instance.getElapsedTime();
        if(elapsed >= 1500){           //等待
            elapsed = 0;

            fadeShown = true;           //是否渲染背景
            state = ResultState.BLACK_BG;
            // Rating: hp 3 gives 2 stars, below 3 gives 1, any other value (the start is 4) gives
            // 3.
            int finalHp=Player.instance.getHp();
            //读取存档
            int stageIdx= StageProgress.getInstance().getCurrentStage()-1;
            int last=StageProgress.getInstance().getScore(stageIdx);

            int stars=3;
            if(finalHp==3)stars=2;
            else if(finalHp<3)stars=1;

            //设置分数
            if(stars>last)
            {
                StageProgress.getInstance().setScore(stageIdx,stars,false);
                Log.d("分數更新","關卡:"+stageIdx+" 分數:"+stars);
            }
            // The displayed rating is this run's, even if it was not saved.
            score = stars;
        }
    }

    private void stepBlackBg()
    {
        elapsed += TouchInput.instance.getElapsedTime();
        fadeRect.setOpacity(tween.evaluate(elapsed));
        if(elapsed >= 1400){   //背景黑色后
            elapsed = 0;

            state = ResultState.LINE_MOVE;
            blackDone = true;
        }
    }

    private void stepTextOpen()
    {
        elapsed += TouchInput.instance.getElapsedTime();
        if(elapsed>= 2000){
            elapsed=0;      //计时置零
            state = ResultState.RETURN_MENY;
        }

    }

    private void stepLineMove()
    {
        elapsed += TouchInput.instance.getElapsedTime();
        // Opacity is half the ramp: 150 ms gives 0.25; the finishing frame uses the full ratio,
        // e.g. 316 ms gives 0.527.
        float alpha = (float) elapsed /300.0f;
        if(elapsed >= 300){
            lineRect.setOpacity(alpha * 0.5f);
            elapsed = 0;
            barIndex=0;
            state = ResultState.SCORE_SHOW;
            // The first bar appears with a sound as SCORE_SHOW begins; bars below the score get
            // Score1, e.g. score 2 fills the first two.
            scoreBars[barIndex].setOpacity(1f);
            SoundManager.getInstance().playSound("ButtonPress");
            for(int i = 0; i < 3; i++){
                if( i < score )scoreBars[i].setImage("Score1");
                else scoreBars[i].setImage("Score0");
            }

        }else
            lineRect.setOpacity(alpha * 0.5f);
    }
    
    private void stepScoreShow()
    {
        //scoreBars 从小到大
        float cellSize = StageProgress.instance.getScreenExtentX() / 4;
        elapsed += TouchInput.instance.getElapsedTime();
        float alpha = (float) elapsed /300.0f;
        // Clamped so the bar's size grows from 0.2 to 0.3 of cellSize and stops there.
        alpha = Math.min(alpha,1.0f);
        scoreBars[barIndex].getScale()
                .setXY(cellSize*0.2f + alpha * 0.1f * cellSize,cellSize*0.2f + alpha * 0.1f * cellSize);

        if(elapsed >= 300){
            barIndex++;
            elapsed=0;
            // The bound check comes before indexing, so after the third bar barIndex 3 is never
            // used as an index.
            if(barIndex>2)
            {
                state = ResultState.RETURN_MENY;
            }
            else{
                // Each following bar appears with the same sound as the first.
                scoreBars[barIndex].setOpacity(1f);
                SoundManager.getInstance().playSound("ButtonPress");
            }
        }

    }

    private void stepReturnMenu()
    {
        elapsed += TouchInput.instance.getElapsedTime();
        if(elapsed>=300)
        {
            elapsed = 0;
            // Switches to the next menu after 300 ms.
            GameManager.instance.switchTo(NextScene.APP_NEXT_MENU);
        }
    }

    @Override
        public void update() {
            switch (state)
            {
                case PLAYER_SET:
                    stepPlayerSet();
                    break;
                case BLACK_BG:
                    stepBlackBg();
                    break;
                case TEXT_OPEN:
                    stepTextOpen();
                    break;
                case LINE_MOVE:
                    stepLineMove();
                    break;
                case SCORE_SHOW:
                    stepScoreShow();
                    break;
                case RETURN_MENY:
                    stepReturnMenu();
                    break;

                default:
                    break;
            }
        }

    @Override
    public void draw() {
        //重置
        CameraController.instance.applyBase();

        if(fadeShown)fadeRect.draw();

        lineRect.draw();

        for(int idx = 0; idx < 3; idx++){
            scoreBars[idx].draw();
        }
    }
}
