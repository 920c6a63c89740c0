/*
 * Jump side choice; only BackPlayer is checked, and it makes the jump go away from the player.
 */
package app.ai.action;

public enum JumpTarget {
    ToPlayer,
    BackPlayer,
    None;
}
