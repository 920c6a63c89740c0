/*
 * Builds the attack pattern for a factory name; returns null when no branch matches.
 */
package ai.attack;

import app.actor.Creature;

public class AttackPatternFactory {
	public static AttackPattern create(String name, Creature owner) {
		AttackPattern pattern = null;
		if(name == "PlayerFactory1") {
			pattern = new PlayerAttackPattern(owner);
		}else if(name == "GoblinFactory") {
			pattern = new GoblinAttackPattern(owner);
		}else if(name == "MikoFactory") {
			pattern = new MikoAttackPattern(owner);
		}
		return pattern;
	}
}
