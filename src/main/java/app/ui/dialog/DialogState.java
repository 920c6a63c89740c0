/*
 * A frame's phases: opening slide, waiting for a press, dimmed after closing.
 */
package app.ui.dialog;

public enum DialogState {
    inSide,
    WaitKey,
    outSide
}
