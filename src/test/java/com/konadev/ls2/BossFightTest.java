/*
 * Plays each stage's whole fight through GameHost. fight() picks the stage on the stage select and
 * runs the intro out, then on every frame samples the boss's current action and ObjectPool's
 * bullets. It stops once the boss has used two different actions and fired one enemy bullet, with
 * 15 s of real time as the limit.
 */
package com.konadev.ls2;

import static com.konadev.ls2.GameHost.boss;
import static com.konadev.ls2.GameHost.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.boss.setup.StageScene;
import manager.ObjectPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Each stage's boss runs its own list of actions, with bullets or strikes, once the fight begins. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BossFightTest {

	/** Plays the stage's fight for a few seconds: the boss runs more than one of its actions, and shoots. */
	static void fight(int stage, String boss) {
		GameHost host = new GameHost();
		host.startFight(stage);
		host.finishIntro();
		StageScene owner = (StageScene) boss();
		// Right when the intro ends, the boss's current animation image must be its stand pose,
		// named as the boss plus _stand.
		assertEquals(boss + "_stand", field(field(owner.getAnimator(), "currentAnim"), "imageName"));
		Set<String> actions = new LinkedHashSet<>();
		boolean[] shot = {false};
		host.runUntil(() -> {
			// currentAction may be null between actions, and those frames are skipped; the
			// LinkedHashSet keeps distinct class names in the order seen, which the failure
			// message prints.
			Object action = field(owner.getAction(), "currentAction");
			if (action != null)
				actions.add(action.getClass().getSimpleName());
			for (Object bullet : (List<?>) field(ObjectPool.instance, "active"))
				if (String.valueOf(field(bullet, "source")).contains("ENEMY"))
					shot[0] = true;
			return shot[0] && actions.size() >= 2;
		}, 15000);
		assertTrue("no bullet or strike from " + boss, shot[0]);
		assertTrue(actions.toString(), actions.size() >= 2);
	}

	@Test
	public void mikoOnStageOne() {
		fight(1, "char_miko");
	}

	@Test
	public void lanaOnStageTwo() {
		fight(2, "char_lana");
	}

	@Test
	public void redOnStageThree() {
		fight(3, "char_red");
	}

	@Test
	public void bellOnStageFour() {
		fight(4, "char_bell");
	}
}
