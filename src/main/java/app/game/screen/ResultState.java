/*
 * Phases ResultScreen.update dispatches on; NONE has no handler.
 */
package app.game.screen;

enum ResultState {
    PLAYER_SET,     //人物停止运动
    BLACK_BG,       //背景变黑
    TEXT_OPEN,
    LINE_MOVE,      //线拉起来
    SCORE_SHOW,
    RETURN_MENY,
    NONE
}
