/*
 * Phases of the tip cube: intro rise, steady spin, frozen after finish.
 */
package app.effect2;

public enum  TipCubeState
{
    FirstTip,
    Stay,
    None
}
