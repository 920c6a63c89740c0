/*
 * Steps that BellSummerAction's update dispatches on, from Start to End.
 */
package ai.bell;

public enum BellSummerState {
    Start,
    StartFall,
    Summer,
    Fire,
    End;
}
