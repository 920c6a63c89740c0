/*
 * Stages of AiActionTriceFall; StartFall is entered only when the owner is still falling at the
 * start.
 */
package ai.action.trice;

public enum TriceFallState {
	Start,
	StartFall,
	ActionReady,
	Move,
	Fall,
	End
}
