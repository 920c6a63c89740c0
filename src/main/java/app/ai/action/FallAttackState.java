/*
 * Phases of AiActionFallAttack; StartFall waits for landing before returning to Start.
 */
package app.ai.action;

public enum FallAttackState {
    Start,
    StartFall,
    Jump,
    Fall,
    CastingSkill,
    End;
}
