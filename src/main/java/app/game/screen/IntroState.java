/*
 * States of the intro sequence; IntroScreen acts only on the first two.
 */
package app.game.screen;

enum IntroState {
    PLAYERSET,
    FRAME_SHOW,
    SHOW_TEXT,
    FRAME_CLOSE,
    TOTITLE
}
