/*
 * Playback modes read by AnimationPlayer.advance; LoopType_None stops stepping entirely.
 */
package app.animation;

public enum LoopType {
	LoopType_toFirst,
	LoopType_loopToFirst,
	LoopType_toEnd,
	LoopType_toEnd_toLast,
	LoopType_None
}
