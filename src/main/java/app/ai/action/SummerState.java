/*
 * Phases of AiActionSummer; StartFall waits for landing, then enters SummerReady.
 */
package app.ai.action;

public enum SummerState {
    Start,
    StartFall,
    SummerReady,
    Summer,
    End;
}
