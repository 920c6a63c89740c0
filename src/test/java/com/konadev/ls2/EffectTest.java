/*
 * Tests effects and bullet acts inside a fight held after one intro frame. The tests build
 * EffectData and Bullet objects by hand and call their update and act methods directly, so each
 * test checks one case on its own: an unknown name, a null renderer, an empty list, a reset or a
 * copy.
 */
package com.konadev.ls2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.animation.LoopType;
import app.effect.EffectData;
import app.effect2.EffectActTipLine;
import app.skill.BulletActBase;
import app.skill.BulletActBomb;
import app.skill.BulletActFactory;
import app.skill.BulletActLineMark;
import game.bullet.Bullet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Bullets' acts and effects, in a fight that is held in its intro. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectTest {

	@Test
	public void anEffectWithNoActionOrNoRendererStillRuns() {
		GameHost.heldFight(1);
		EffectData template = new EffectData();
		template.getAnimator().addAnimation("Stand", "white_rect", 1, 1, 0, 1000, LoopType.LoopType_None, 1);
		template.getAnimator().play("Stand");
		template.duration = 500;
		EffectData effect = new EffectData();
		effect.copyFrom(template);
		// The second copy brings an unknown action name, and the effect must still copy, take a 16
		// ms update and stay active, since 16 ms is well inside its 500 ms duration.
		template.setActionName("NoSuchAct");
		effect.copyFrom(template);
		effect.update(16);
		assertTrue(effect.isActive());

		EffectData falling = new EffectData();
		falling.setActionName("EffectActFallMove");
		// With the renderer set to null, two updateState calls of the fall act must still carry it
		// down below y = 0.
		falling.renderer = null;
		falling.getAction().updateState();
		falling.getAction().updateState();
		assertTrue(falling.getPosition().getY() < 0);
	}

	@Test
	public void aDottedLineInModeZeroClearsItsPointsAndReturns() throws InterruptedException {
		GameHost.heldFight(1);
		EffectData line = new EffectData();
		line.setActionName("EffectActTipLine");
		EffectActTipLine act = (EffectActTipLine) line.getAction();
		act.mode = 0;
		// updateState runs on a daemon thread that is joined for at most 2 s, so a mode-0 loop
		// that never returns fails the test instead of hanging it.
		Thread update = new Thread(act::updateState);
		update.setDaemon(true);
		update.start();
		update.join(2000);
		assertFalse(update.isAlive());
		assertTrue(act.points.isEmpty());
	}

	@Test
	public void bulletActsAreBuiltFromNamesReadAtRunTimeAndCopiedWhole() {
		GameHost.heldFight(1);
		Bullet bullet = new Bullet();
		// A name built at run time rules out matching by reference, and the copy made through the
		// base type must keep maxExplosions.
		BulletActBomb bomb = (BulletActBomb) BulletActFactory.create(bullet, new String("BulletActBomb"));
		bomb.maxExplosions = 2;
		BulletActBomb copy = new BulletActBomb(bullet);
		copy.copyFrom((BulletActBase) bomb);
		assertEquals(2, copy.maxExplosions);
	}

	@Test
	public void aResetLineBulletMovesAgain() {
		GameHost.heldFight(1);
		Bullet bullet = new Bullet();
		bullet.setActName("BulletActLineCreate");
		BulletActBase act = bullet.getAct();
		// After reset, two updates move the bullet 0.07 in x in total.
		act.reset();
		float x = bullet.getPosition().getX();
		act.update();
		act.update();
		assertEquals(x + 0.07f, bullet.getPosition().getX(), 1e-6f);
	}

	@Test
	public void aLineMarkWithNoIndicatorsStillAims() {
		GameHost.heldFight(1);
		Bullet bullet = new Bullet();
		bullet.setActName("BulletActLineMark");
		BulletActLineMark mark = (BulletActLineMark) bullet.getAct();
		// With zero indicator lines the act must still run its update, and afterwards the bullet
		// is not collidable.
		mark.lineCount = 0;
		mark.update();
		assertFalse(bullet.collidable);
	}
}
