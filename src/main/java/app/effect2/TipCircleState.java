/*
 * Phases of the tip circle: Open stretches its height, Rotation spins it.
 */
package app.effect2;

public enum TipCircleState {
    Open,
    Rotation
}
