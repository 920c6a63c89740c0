/*
 * One dialog step: its text, target frame index and hint texture key.
 */
package app.ui.dialog;

public class DialogItem {
    public String text;
    public int index;
    public String label;
}
