/*
 * Tests the bosses' AI actions one at a time. Each test spawns a boss through boss(), builds an
 * action or gets one from the factory, and drives its private steps with GameHost.call while
 * reading or forcing private fields with field and setField. The fight is held after one intro
 * frame, so only the steps a test calls run, and each result follows from those calls alone.
 */
package com.konadev.ls2;

import static com.konadev.ls2.GameHost.call;
import static com.konadev.ls2.GameHost.field;
import static com.konadev.ls2.GameHost.setField;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.action.AiActionAngleDavid;
import ai.action.AiActionOneRoute;
import ai.action.AngleDavidState;
import ai.action.trice.AiActionCharge;
import ai.action.trice.AiActionJumpStaySummer;
import ai.action.trice.AiActionTriceAttack;
import ai.action.trice.AiActionTriceFall;
import ai.bell.BellJumpAction;
import ai.bell.BellJumpState;
import ai.bell.BellSummerAction;
import app.actor.MoveState;
import app.actor.Player;
import app.ai.action.AiActionFactory;
import app.ai.action.AiActionFallAttack;
import app.ai.action.FallAttackState;
import app.ai.lana.CrouchSummerAction;
import app.ai.lana.SummerLanaAction;
import app.boss.setup.StageScene;
import game.bullet.Bullet;
import manager.EffectPool;
import manager.ObjectPool;
import manager.TargetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

/** The bosses' actions, each on a boss spawned into a fight that is held in its intro. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiActionTest {

	/** Starts stage one, holds it, and spawns the named boss standing at x = 0. */
	static StageScene boss(String name) {
		// heldFight leaves TargetManager and Player set up but runs no further frames, so nothing
		// moves unless the test calls it.
		GameHost.heldFight(1);
		StageScene boss = TargetManager.instance.spawnEnemy(name);
		boss.landAt(0f);
		return boss;
	}

	@Test
	public void anAimingActionFromTheFactoryTurnsTheShortWayAndWaitsWithoutATarget() {
		StageScene miko = boss("char_miko");
		AiActionAngleDavid aim = (AiActionAngleDavid) AiActionFactory.create(miko, "AiActionAngleDavid");
		// Three ticks take the action from its start into the Rotation_Attact state that the later
		// updateRotationAttack calls depend on.
		for (int i = 0; i < 3; i++)
			aim.tick();
		assertEquals(AngleDavidState.Rotation_Attact, aim.state);

		// Facing 175°, with the player at -175°: the turn goes up through 180°, not back to 170°.
		miko.setAngle(175f);
		// Scaling the cosine and sine by 5 puts the player 5 units from miko in the -175°
		// direction.
		double angle = Math.toRadians(-175);
		Player.instance.getPosition().setXY(miko.getPosition().getX() + 5 * (float) Math.cos(angle),
				miko.getPosition().getY() + 5 * (float) Math.sin(angle));
		call(aim, "updateRotationAttack");
		assertEquals(180f, miko.getAngle(), 1e-3f);

		// With both the action's own target and TargetManager's player cleared, the update must
		// not throw and must not turn, so the angle stays at 180°.
		setField(aim, "target", null);
		TargetManager.instance.setPlayer(null);
		call(aim, "updateRotationAttack");
		assertEquals(180f, miko.getAngle(), 1e-3f);
	}

	@Test
	public void actionsWithNoTargetStayByTheOwnerAndAResetForgetsTheTarget() {
		StageScene red = boss("char_red");
		AiActionTriceAttack attack = new AiActionTriceAttack(red);
		// The first reset clears the target and updateFacing picks it up again, so target goes
		// null, then set, then null across the two resets.
		attack.reset();
		call(attack, "updateFacing");
		assertNotNull(field(attack, "target"));
		attack.reset();
		assertNull(field(attack, "target"));

		// With no player, targetX falls back to the owner's own x, matched with zero tolerance.
		TargetManager.instance.setPlayer(null);
		call(attack, "updateActionReady");
		assertEquals(red.getPosition().getX(), (Float) call(attack, "targetX"), 0f);

		AiActionTriceFall fall = new AiActionTriceFall(red);
		// The player is still cleared here, so updateStart followed by updateReady must also
		// record red's own x as the fall's targetX.
		call(fall, "updateStart");
		call(fall, "updateReady");
		assertEquals(red.getPosition().getX(), (Float) field(fall, "targetX"), 0f);

		AiActionJumpStaySummer jump = new AiActionJumpStaySummer(red);
		// fireBullets with no player only has to return without throwing; nothing is asserted
		// after it.
		call(jump, "fireBullets");
	}

	@Test
	public void aBellJumpStartedInTheAirJumpsOnceItLands() {
		StageScene bell = boss("char_bell");
		// Lifting bell 3 units leaves her in the air, so the first update goes to StartFall rather
		// than straight to Jump.
		bell.getPosition().addY(3f);
		BellJumpAction jump = new BellJumpAction(bell);
		jump.update();
		assertEquals(BellJumpState.StartFall, jump.state);
		// The loop stops once the state leaves StartFall, and is capped at 500 updates so that a
		// landing that never comes fails the assertion below.
		for (int i = 0; i < 500 && jump.state == BellJumpState.StartFall; i++)
			jump.update();
		// One more update after landing is what moves the state on to Jump.
		jump.update();
		assertEquals(BellJumpState.Jump, jump.state);
	}

	@Test
	public void copiedActionsKeepTheirSettings() {
		StageScene bell = boss("char_bell");
		BellSummerAction summer = new BellSummerAction(bell);
		// The original is passed as its AiActionBase type, yet the copy must still carry the
		// subclass's own ringRadiusStep, and later the charge's shotInterval.
		summer.ringRadiusStep = 0.4f;
		BellSummerAction summerCopy = new BellSummerAction(bell);
		summerCopy.copyFrom((app.ai.action.AiActionBase) summer);
		assertEquals(0.4f, summerCopy.ringRadiusStep, 0f);

		AiActionCharge charge = new AiActionCharge(bell);
		charge.shotInterval = 3f;
		AiActionCharge chargeCopy = new AiActionCharge(bell);
		chargeCopy.copyFrom((app.ai.action.AiActionBase) charge);
		assertEquals(3f, chargeCopy.shotInterval, 0f);
	}

	@Test
	public void anActionIsBuiltFromANameReadAtRunTime() {
		StageScene miko = boss("char_miko");
		// new String gives a name that is not the interned literal, so the factory has to compare
		// names by content rather than by reference.
		assertTrue(AiActionFactory.create(miko, new String("AiActionJump")) instanceof app.ai.action.AiActionJump);
		// An unknown name gives null instead of an exception.
		assertNull(AiActionFactory.create(miko, "NoSuchAction"));
	}

	@Test
	public void theFallAttacksCastLastsFromItsLanding() {
		StageScene miko = boss("char_miko");
		AiActionFallAttack attack = new AiActionFallAttack(miko);
		// Forcing state Fall with elapsed already at 2990 checks that the cast delay is counted
		// from the landing: runFall stands miko up and starts CastingSkill, and one runCastDelay
		// right after must not end it.
		setField(attack, "state", FallAttackState.Fall);
		attack.elapsed = 2990;
		call(attack, "runFall");
		assertEquals(MoveState.STAND, miko.getMoveState());
		assertEquals(FallAttackState.CastingSkill, field(attack, "state"));
		call(attack, "runCastDelay");
		assertEquals(FallAttackState.CastingSkill, field(attack, "state"));
	}

	@Test
	public void lanasSummonGoesOnWithoutItsCastEffects() {
		StageScene lana = boss("char_lana");
		// Removing both cast effects from EffectPool's named map means they cannot be found, and
		// the summon must still step through and clear firstFrame.
		Map<?, ?> effects = (Map<?, ?>) field(EffectPool.instance, "named");
		effects.remove("effec_Cast_red");
		effects.remove("effec_Cast_one_out");
		SummerLanaAction summon = new SummerLanaAction(lana);
		call(summon, "runSummonReady");
		call(summon, "spawnEffect");
		assertFalse((Boolean) field(summon, "firstFrame"));
	}

	@Test
	public void aCrouchSummonsRingsFallAroundLanaOrThePlayer() {
		StageScene lana = boss("char_lana");
		lana.getPosition().setX(5f);
		Player.instance.getPosition().setX(-3f);
		CrouchSummerAction crouch = new CrouchSummerAction(lana);
		// shots is ObjectPool's live active list, so after each fire its last element is the
		// bullet just made.
		List<?> shots = (List<?>) field(ObjectPool.instance, "active");
		call(crouch, "fireRing");
		// The ring centres on lana at x = 5, and the checked bullet sits 2.7 to the right, giving
		// 7.7; firePlayerRing then centres on the player at x = -3, giving -0.3.
		assertEquals(5f + 2.7f, ((Bullet) shots.get(shots.size() - 1)).getPosition().getX(), 1e-5f);
		call(crouch, "firePlayerRing");
		assertEquals(-3f + 2.7f, ((Bullet) shots.get(shots.size() - 1)).getPosition().getX(), 1e-5f);
	}

	@Test
	public void aResetRouteRunsAgainFromTheOwnersPlaceAndEnds() {
		StageScene miko = boss("char_miko");
		AiActionOneRoute route = new AiActionOneRoute(miko);
		// One tick is enough for the route to run and go inactive.
		route.tick();
		assertFalse(route.isActive());

		// After reset, the route runs again from miko's current x = 2 and ends after one tick
		// without moving her.
		route.reset();
		miko.getPosition().setX(2f);
		route.tick();
		assertEquals(2f, miko.getPosition().getX(), 0f);
		assertFalse(route.isActive());
	}
}
