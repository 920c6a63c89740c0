/*
 * Builds intro and result screens, returned as the base Screen type.
 */
package app.game.screen;

public class ScreenFactory {
    public static Screen createIntro(){
        return new IntroScreen();
    }

    public static Screen createResult(int score) {
        return new ResultScreen();
    }
}
