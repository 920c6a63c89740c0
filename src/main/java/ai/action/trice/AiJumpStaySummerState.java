/*
 * Phase values for AiActionJumpStaySummer's update dispatch, each with one handler.
 */
package ai.action.trice;

public enum AiJumpStaySummerState {
	Start,
	StartFall,
	Jump,
	Fall,
	Summer,
	End,
}
