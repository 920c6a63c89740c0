/*
 * Two phases of the bell effect: staggered fade-in, then continuous bobbing.
 */
package app.effect2;

public enum BellSummerState {
    Open,
    Move
}
