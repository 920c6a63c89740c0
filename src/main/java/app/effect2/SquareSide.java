/*
 * Which way spawned square lines step relative to the burst centre.
 */
package app.effect2;

public enum SquareSide
{
    OutSide,
    Inner
}
