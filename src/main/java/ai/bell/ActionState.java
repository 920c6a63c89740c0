/*
 * Stages that BellTwoJumpAction's update switches between, one handler each.
 */
package ai.bell;

/** Bell二连跳动作的状态 */
public enum ActionState {
    Start, StartFall, Jump, TwoJump, End;
}
