/*
 * Steps of BellJumpAction's state machine; Fall has no handler there.
 */
package ai.bell;

public enum BellJumpState {
    Start,
    StartFall,
    Jump,
    JumpRoll,
    Fall,
    End,
    LockDoubleJump,
    LockRoll;
}
