/*
 * Screen phases; StageSelectScene.render picks one drawing routine for each phase, every frame.
 */
package app.stageselect;

enum SceneState {
    Start,
    WaitKey,
    BackToTitlle,
    EnterGame,
}
