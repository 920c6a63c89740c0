/*
 * States of AiActionAngleDavid; Start chooses MoveToTarget or Rotation_Attact.
 */
package ai.action;

public enum AngleDavidState {
	Start,
	MoveToTarget,
	Rotation_Attact
}
