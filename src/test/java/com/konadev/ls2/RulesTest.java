/*
 * Robolectric tests that boot the game through GameHost on a landscape 1920x1080 mdpi screen with
 * native graphics, then check one rule at a time: stored stage scores, result stars, the texture
 * registry, animations, curves, flags, scene requests, touch mapping, bullets, the HP bar and boss
 * spawns. Most tests build a fresh GameHost first and read the singletons it sets up, while the
 * Curve and BitFlags tests need none. Private state is read through GameHost.field and setField or
 * plain reflection, and saved scores through GameTest.saveData().
 */
package com.konadev.ls2;

import static com.konadev.ls2.GameHost.field;
import static com.konadev.ls2.GameHost.scene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import app.actor.Player;
import app.actor.AnimatedActor;
import app.ai.lana.SummerLanaAction;
import app.animation.AnimationPlayer;
import app.animation.LoopType;
import app.audio.Curve;
import app.audio.BitFlags;
import app.boss.setup.StageScene;
import app.game.screen.ResultScreen;
import app.hud.HpBar;
import app.input.PadButton;
import app.input.TouchInput;
import app.scene.GameManager;
import app.scene.NextScene;
import app.scene3.SceneManager;
import app.scene3.SceneType;
import app.sprite.Renderer;
import app.sprite.Sprite;
import app.stage.StageProgress;
import app.stageselect.StageSelectPanel;
import app.texture.Image;
import app.texture.TextureManager;
import game.bullet.Bullet;
import manager.ObjectPool;
import manager.TargetManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Method;
import java.util.List;

/** The rules the jobs rest on, part by part. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

	@Test
	public void scoresAreStoredForEveryStageAndAStagePastTheLastIsRefused() {
		// The host is built only for its side effects, which set up StageProgress.instance for the
		// lines below.
		new GameHost();
		StageProgress progress = StageProgress.instance;
		assertTrue(progress.setScore(1, 3, true));
		// Saved keys are one above the stage index, so setScore(1, 3) writes "3" under Staget2,
		// and stage 0's key already holds "0".
		assertEquals("3", GameTest.saveData().getString("Staget2", null));
		assertEquals("0", GameTest.saveData().getString("Staget1", null));
		// Stage 4 is refused and nothing is written under its key, while reading stage 7 gives 0
		// rather than failing.
		assertFalse(progress.setScore(4, 3, true));
		assertNull(GameTest.saveData().getString("Staget5", null));
		assertEquals(0, progress.getScore(7));
		// addTo adds to the stored score; otherwise the score replaces it.
		progress.setScore(2, 1, false);
		// Stage 2 is first set to 1, then 2 is added, so Staget3 ends at "3"; the next call
		// without addTo replaces it with 1.
		progress.setScore(2, 2, true);
		assertEquals("3", GameTest.saveData().getString("Staget3", null));
		progress.setScore(2, 1, false);
		assertEquals(1, progress.getScore(2));

		// A new progress reads them back.
		StageProgress.init();
		// init builds a new instance, so the 3 for stage 1 must come back from the saved data.
		assertEquals(3, StageProgress.instance.getScore(1));
	}

	@Test
	public void theResultGivesStarsByHpAndStoresOnlyABetterScore() {
		GameHost host = new GameHost();
		host.startFight(1);
		host.frame();
		// Pairs of max HP and expected stars: 4 gives 3, 3 gives 2, and both 2 and 1 give 1.
		int[][] hpStars = {{4, 3}, {3, 2}, {2, 1}, {1, 1}};
		for (int[] pair : hpStars) {
			Player.instance.setMaxHp(pair[0]);
			ResultScreen result = new ResultScreen();
			// Each fresh result screen is updated until its score field leaves 0, giving up at the
			// limit of 3000.
			host.runUntil(() -> {
				result.update();
				return (Integer) field(result, "score") != 0;
			}, 3000);
			assertEquals(pair[1], field(result, "score"));
			// The first round stores "3"; the lower scores of later rounds must leave it in place.
			assertEquals("3", GameTest.saveData().getString("Staget1", null));
		}
	}

	@Test
	public void aTextureNameIsReplacedReleasedAndPaddedToPowersOfTwo() {
		new GameHost();
		TextureManager textures = TextureManager.instance;
		textures.putAsset("card", "Image/StageSelect/stage_select1.png");
		Image card = textures.getTexture("card");
		// 128x96 is padded to 128x128.
		assertEquals(1f, card.uScale, 0f);
		assertEquals(0.75f, card.vScale, 0f);
		// The id is kept so the next step can show that a second asset under the same name gets a
		// new one.
		int first = textures.getTextureId("card");

		textures.putAsset("card", "Image/StageSelect/stage_select2.png");
		assertNotEquals(first, (int) textures.getTextureId("card"));
		// Releasing drops the name entirely, so both the id and the image lookups give null.
		textures.releaseTexture("card");
		assertNull(textures.getTextureId("card"));
		assertNull(textures.getTexture("card"));

		// A missing asset gives no texture, and a sprite keeps the one it had.
		textures.putAsset("missing", "Image/none.png");
		assertNull(textures.getTexture("missing"));
		assertNull(textures.getTextureId("missing"));
		Sprite sprite = new Sprite();
		sprite.setTextureName("white_rect");
		sprite.setTextureName("missing");
		// The sprite's texture field must still hold the white_rect image after it was given a
		// name with no texture.
		assertEquals((int) textures.getTextureId("white_rect"), ((Image) field(sprite, "texture")).textureId);
	}

	@Test
	public void anAnimationGoesOnUnderAnEqualNameAndACopyKeepsItsRow() {
		new GameHost();
		AnimatedActor actor = new AnimatedActor(new Renderer());
		actor.addAnim("Stand", "white_rect", 2, 1, 0, 100, LoopType.LoopType_loopToFirst, 1);
		actor.addAnim("Run", "white_rect", 2, 1, 0, 100, LoopType.LoopType_loopToFirst, 1);
		actor.play("Stand");
		actor.play("Run");
		// A distinct String equal to "Run" must not restart the animation, so previousAnim still
		// names Stand rather than Run.
		actor.play(new String("Run"));
		assertEquals("Stand", field(field(actor, "previousAnim"), "name"));

		AnimationPlayer rowTwo = new AnimationPlayer(new Renderer());
		rowTwo.setOffsetY(2);
		AnimationPlayer copy = new AnimationPlayer(new Renderer());
		// The copy takes the source's row offset of 2 and starts at frame 0.
		copy.copyFrom(rowTwo);
		assertEquals(2, field(copy, "offsetY"));
		assertEquals(0, field(copy, "frameIndex"));
	}

	@Test
	public void aCurvePastItsLastKeyGivesItsLastValue() {
		Curve curve = new Curve();
		curve.addPoint(0f, 0f);
		curve.addPoint(10f, 1f);
		// The first argument is the value and the second the key, so keys 0, 1, 2 map to 0, 10, 4.
		curve.addPoint(4f, 2f);
		// Halfway between keys 0 and 1 gives 5; halfway between 1 and 2 gives (10 + 4) / 2 = 7.
		assertEquals(5f, curve.evaluate(0.5f), 1e-6f);
		assertEquals(7f, curve.evaluate(1.5f), 1e-6f);
		assertEquals(4f, curve.evaluate(2f), 1e-6f);
		// Key 9 lies past the last key 2, so the last value 4 is returned.
		assertEquals(4f, curve.evaluate(9f), 1e-6f);
	}

	@Test
	public void theStageSelectPanelNamesTheSelectedStage() {
		new GameHost();
		StageSelectPanel panel = new StageSelectPanel();
		// A freshly built panel's info text is the first stage's name.
		assertEquals("第一關", field(field(panel, "infoText"), "text"));
	}

	@Test
	public void removeClearsOneFlagAndLeavesTheOthers() {
		BitFlags flags = new BitFlags();
		flags.add(1);
		flags.add(4);
		flags.remove(1);
		// Flag 2 was never set, so removing it must change nothing, while flag 4 survives the
		// removal of flag 1.
		flags.remove(2);
		assertFalse(flags.hasBit(1));
		assertFalse(flags.hasBit(2));
		assertTrue(flags.hasBit(4));
	}

	@Test
	public void theFightKeepsOnlyTheLastRequestAndLocksWhilePaused() {
		GameHost host = new GameHost();
		host.startFight(1);
		host.finishIntro();
		SceneManager fight = SceneManager.instance;
		fight.requestScene(SceneType.GAMEOVER);
		// Both requests come in the same frame and only the later one, PAUSE, is applied.
		fight.requestScene(SceneType.PAUSE);
		host.frame();
		// Pausing leaves the reported scene as GAMING and locks the stage progress instead.
		assertEquals(SceneType.GAMING, scene());
		assertTrue(StageProgress.instance.isLocked());

		// Resuming keeps the scene that runs; a second pause builds a new menu.
		Object menu = field(fight, "pauseScene");
		fight.requestScene(SceneType.GAMING);
		host.frame();
		assertFalse(StageProgress.instance.isLocked());
		fight.requestScene(SceneType.PAUSE);
		host.frame();
		assertNotEquals(menu, field(fight, "pauseScene"));
	}

	@Test
	public void theGameManagerAppliesOnlyTheLastRequestAtTheNextFrame() {
		GameHost host = new GameHost();
		host.frame();
		Object stageSelect = GameHost.stageSelect();
		GameManager.instance.requestScene(NextScene.APP_NEXT_GAME);
		// Neither call applies at once, so the stage select object is the same until the next
		// frame.
		GameManager.instance.switchTo(NextScene.APP_NEXT_TITLE);
		assertEquals(stageSelect, GameHost.stageSelect());
		host.frame();
		assertEquals(NextScene.APP_NEXT_MENU, GameManager.instance.getCurrent());
		assertNotEquals(stageSelect, GameHost.stageSelect());
		// After the frame the manager is on the menu with a new stage select and no fight, so the
		// game request was dropped.
		assertNull(field(GameManager.instance, "fight"));
	}

	@Test
	public void touchesMapFromPixelsToTheHudPlaneWithTheirEventsFlags() {
		GameHost host = new GameHost();
		TouchInput input = TouchInput.instance;
		assertEquals(10f, StageProgress.instance.getScreenExtentX(), 1e-4f);
		// The half extents are 10 by 10 × 1080 / 1920 = 5.625.
		assertEquals(5.625f, StageProgress.instance.getScreenExtentY(), 1e-4f);

		// The top-left pixel (0, 0) maps to (-10, 5.625), so y is flipped and x follows px / 1920
		// × 20 - 10.
		host.touch(MotionEvent.ACTION_DOWN, 0, 0);
		assertEquals(-10f, input.getFirstTouchPoint()[0], 1e-4f);
		assertEquals(5.625f, input.getFirstTouchPoint()[1], 1e-4f);
		assertTrue(input.getPadInput().hasFlag(PadButton.PAD_TOUCH_DOWN.getCode()));
		assertEquals(1, input.getPointerCount());

		// The bottom-right pixel (1920, 1080) maps to (10, -5.625), and a move replaces the down
		// flag rather than adding to it.
		host.touch(MotionEvent.ACTION_MOVE, 1920, 1080);
		assertEquals(10f, input.getFirstTouchPoint()[0], 1e-4f);
		assertEquals(-5.625f, input.getFirstTouchPoint()[1], 1e-4f);
		assertTrue(input.getPadInput().hasFlag(PadButton.PAD_TOUCH_MOVE.getCode()));
		assertFalse(input.getPadInput().hasFlag(PadButton.PAD_TOUCH_NONE.getCode()));
		assertFalse(input.getPadInput().hasFlag(PadButton.PAD_TOUCH_DOWN.getCode()));

		// Lifting sets the up flag, clears move and leaves no pointers.
		host.up();
		assertTrue(input.getPadInput().hasFlag(PadButton.PAD_TOUCH_UP.getCode()));
		assertFalse(input.getPadInput().hasFlag(PadButton.PAD_TOUCH_MOVE.getCode()));
		assertEquals(0, input.getPointerCount());
	}

	@Test
	public void aBulletsSizeFactorSurvivesItsDrawAndItsCopy() {
		new GameHost();
		Bullet bullet = new Bullet();
		bullet.getScale().setXYZ(2f, 2f, 1f);
		bullet.setSizeScale(0.5f);
		Bullet copy = new Bullet();
		copy.copyFrom(bullet);
		copy.release();
		// Two calls leave the renderer at 2 × 0.5 = 1, so the size factor is applied once rather
		// than again on each call.
		copy.release();
		Renderer renderer = (Renderer) field(copy, "renderer");
		assertEquals(1f, renderer.getScale().getX(), 0f);
		assertEquals(1f, renderer.getScale().getY(), 0f);

		copy.animated = true;
		copy.release();
		// With animated set, the renderer scale may grow, but only up to 1.05.
		assertTrue(renderer.getScale().getX() >= 1f && renderer.getScale().getX() <= 1.05f);
	}

	@Test
	public void aDamagedBossesHpBarStaysFlatAndLeftAligned() {
		GameHost host = new GameHost();
		host.startFight(1);
		host.frame();
		StageScene boss = TargetManager.instance.spawnEnemy("char_miko");
		boss.getPosition().setXY(3f, 1f);
		boss.setMaxHp(4);
		// The boss takes a hit of 1 each update until takeDamage returns true, so its bar shows 3
		// of 4 HP.
		host.runUntil(() -> boss.takeDamage(boss.getPosition(), 1), 3000);
		HpBar bar = (HpBar) app.hud2.ComponentRegistry.instance.getComponent("UIHpBar");
		bar.render();
		// Rendering twice checks the values that hold after a repeated render.
		bar.render();
		Sprite fill = (Sprite) field(bar, "batch");
		assertEquals(0f, fill.getRotation().getX(), 0f);
		assertEquals(0.75f, fill.getScale().getX(), 1e-6f);
		// The fill is scaled to 3 / 4 = 0.75 and shifted 0.25 left of the boss at x = 3 to keep
		// its left side aligned.
		assertEquals(3f - 0.25f, fill.getPosition().getX(), 1e-6f);
	}

	@Test
	public void lanasShotStartsBesideHer() throws Exception {
		GameHost host = new GameHost();
		host.startFight(2);
		host.frame();
		StageScene lana = TargetManager.instance.spawnEnemy("char_lana");
		lana.getPosition().setXY(5f, 1f);
		SummerLanaAction shot = new SummerLanaAction(lana);
		// spawnEffect is private, so it is reached by reflection, and each call adds its bullet to
		// the end of the pool's active list.
		Method spawn = SummerLanaAction.class.getDeclaredMethod("spawnEffect");
		spawn.setAccessible(true);
		List<?> shots = (List<?>) field(ObjectPool.instance, "active");

		GameHost.setField(shot, "facingRight", true);
		spawn.invoke(shot);
		// Facing right puts the shot 0.9 right of Lana at x = 5, and facing left 0.9 to her left
		// at 4.1.
		assertEquals(5.9f, ((Bullet) shots.get(shots.size() - 1)).getPosition().getX(), 1e-5f);
		GameHost.setField(shot, "facingRight", false);
		spawn.invoke(shot);
		assertEquals(4.1f, ((Bullet) shots.get(shots.size() - 1)).getPosition().getX(), 1e-5f);
	}

	@Test
	public void theBossTemplatesSettingsReachTheSpawnedBosses() {
		GameHost host = new GameHost();
		host.startFight(3);
		host.frame();
		StageScene red = TargetManager.instance.spawnEnemy("char_red");
		assertEquals(0.6f, red.getRadius(), 0f);
		assertEquals(1.05f, red.getScale().getX(), 0f);
		assertEquals(0.31f, red.getStepAndJump().getY(), 0f);
		// The first tint channel of the spawned boss must carry the template's value.
		assertEquals(0.8235294f, red.tint[0], 0f);

		StageScene lana = TargetManager.instance.spawnEnemy("char_lana");
		boolean found = false;
		for (Object action : (List<?>) field(lana.getAction(), "actions")) {
			// The found flag limits the checks to the first TwoJumpAction in Lana's action list,
			// and the assertion after the loop fails if there is none.
			if (action instanceof app.ai.lana.TwoJumpAction && !found) {
				app.ai.lana.TwoJumpAction twoJump = (app.ai.lana.TwoJumpAction) action;
				assertEquals(0.75f, twoJump.slowSpeed, 0f);
				assertEquals(3f, twoJump.burstDistance, 0f);
				assertEquals(0.1f, twoJump.burstDelay, 0f);
				found = true;
			}
		}
		assertTrue(found);
	}
}
