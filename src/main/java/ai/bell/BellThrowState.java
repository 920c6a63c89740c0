/*
 * Steps that BellThrowAction's update dispatches on; SummerReady, Summer and Fire repeat once per
 * round.
 */
package ai.bell;

public enum BellThrowState {
    Start,
    StartFall,
    SummerReady,
    Summer,
    Fire,
    End;
}
