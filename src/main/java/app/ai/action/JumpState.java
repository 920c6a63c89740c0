/*
 * Phases used by AiActionJump and AiActionJumpAttack; StartFall waits for landing.
 */
package app.ai.action;

public enum JumpState {
    Start,
    StartFall,
    Jump,
    Fall,
    End;
}
