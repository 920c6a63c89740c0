/*
 * States stepped through by AiActionTriceAttack; every value has a handler in update().
 */
package ai.action.trice;

public enum AiTriceAttackState {
	Start,
	StartFall,
	ActionReady,
	Move,
	Attack,
	ExtralReady,
	ExtralAttack,
	End,
}
