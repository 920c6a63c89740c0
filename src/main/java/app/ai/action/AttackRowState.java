/*
 * Phases of AiActionAttackRow; None means no phase, and update does nothing in it.
 */
package app.ai.action;

public enum AttackRowState {
    Start,
    StartFall,
    Move,
    Attack,
    End,
    None;
}
