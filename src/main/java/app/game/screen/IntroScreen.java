/*
 * The intro screen waits in PLAYERSET until 2000 ms of frame time has accumulated, then moves to
 * FRAME_SHOW. On the following update it asks GameManager to switch to the next menu. Other states
 * do nothing.
 */
package app.game.screen;

import app.scene.GameManager;
import app.scene.NextScene;
import app.input.TouchInput;

public class IntroScreen extends Screen {
    public IntroState state=IntroState.PLAYERSET;
    
    private long elapsed =0;

    //累计时间
    private void tickElapsed()
    {
        elapsed += TouchInput.instance.getElapsedTime();
        // The counter resets to zero rather than keeping the overshoot; e.g. 1990 + 33 = 2023
        // leaves 0.
        if(elapsed>=2000)
        {
            elapsed = 0;
            state = IntroState.FRAME_SHOW;
        }
    }

    private void goToNextMenu()
    {
        GameManager.instance.switchTo(NextScene.APP_NEXT_MENU);
    }
    
    @Override
    public void update() {
        switch (state)
        {
            case PLAYERSET:
                tickElapsed();
                break;
            case FRAME_SHOW:
                goToNextMenu();
                break;
            default:
                break;
        }
    }

    @Override
    public void draw() {
        super.draw();
    }

}
