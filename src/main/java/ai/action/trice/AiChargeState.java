/*
 * States of AiActionCharge for update() to dispatch on; None has no handler there.
 */
package ai.action.trice;

public enum AiChargeState {
	Start,
	StartFall,
	Jump,
	ActionReady,
	Charge,
	Fall,
	End,
	None,
}
