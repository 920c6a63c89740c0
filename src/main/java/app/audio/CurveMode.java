/*
 * Modes a Curve can carry; new curves start as Constant.
 */
package app.audio;

public enum CurveMode {
	Constant,
	Cycle,
	CycleOffset,
	Linear,
	Oscillate
}
