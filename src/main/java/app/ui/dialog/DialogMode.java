/*
 * The number of frames chosen through DialogList.setMode: one or two.
 */
package app.ui.dialog;

public enum DialogMode {
    Single,
    Two
}
