/*
 * Stages CrouchSummerAction's update dispatches on, one handler each.
 */
package app.ai.lana;

/** LANA召唤状态 */
public enum CrouchSummerState {
    Start,StartFall, Summer, End;
}
