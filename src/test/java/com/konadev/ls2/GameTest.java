/*
 * End-to-end tests of the game through GameHost. Each test builds MainActivity under Robolectric,
 * taps joystick and menu spots in screen pixels, and runs frames in real time. It then reads the
 * game's singletons, private fields and Robolectric shadows for sound, music and stored
 * preferences. saveData opens the preferences file that holds the stage scores, and selected reads
 * the stage select's highlighted card index.
 */
package com.konadev.ls2;

import static com.konadev.ls2.GameHost.boss;
import static com.konadev.ls2.GameHost.field;
import static com.konadev.ls2.GameHost.scene;
import static com.konadev.ls2.GameHost.stageSelect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;

import app.actor.Creature;
import app.actor.MoveState;
import app.actor.Player;
import app.audio.MusicManager;
import app.audio.SoundManager;
import app.character.PlayerCharacter;
import app.hud.JoystickManager;
import app.scene.GameManager;
import app.scene.NextScene;
import app.scene2.BigLibraryScene;
import app.scene3.SceneManager;
import app.scene3.SceneType;
import app.stage.StageProgress;
import manager.WorldManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

/** One test a job, each run from MainActivity as the launcher runs the game. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {

	static SharedPreferences saveData() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("saveData", Context.MODE_PRIVATE);
	}

	static int selected() {
		return (Integer) field(stageSelect(), "selectedIndex");
	}

	@Test
	public void theGameOpensOnTheStageSelectWithTheStoredScoresAndAttackStartsAFight() {
		// A stored "2" under Staget1 must show as stage one's score at index 0 once the game
		// starts, while stage two has nothing stored and reads 0.
		saveData().edit().putString("Staget1", "2").commit();
		GameHost host = new GameHost();
		// One frame applies the opening request, which lands on the stage select, reported as
		// APP_NEXT_MENU.
		host.frame();
		assertEquals(NextScene.APP_NEXT_MENU, GameManager.instance.getCurrent());
		assertEquals(2, StageProgress.instance.getScore(0));
		assertEquals(0, StageProgress.instance.getScore(1));

		host.startFight(1);
		// The attack tap only requests the fight, and the next frame applies it, so the fight is
		// found in its OPEN scene.
		host.frame();
		assertEquals(NextScene.APP_NEXT_GAME, GameManager.instance.getCurrent());
		assertEquals(1, StageProgress.instance.getCurrentStage());
		assertEquals(SceneType.OPEN, scene());
	}

	@Test
	public void leftAndRightMoveTheSelectionUpToTheEndsAndAttackStartsThatStage() {
		GameHost host = new GameHost();
		host.waitForCards();
		// Left on the first card keeps the selection at index 0.
		host.tap(GameHost.LEFT);
		assertEquals(0, selected());
		// Robolectric's SoundPool shadow records every play, so counting its entries shows whether
		// a move played the button sound.
		List<?> played = (List<?>) field(shadowOf((SoundPool) field(SoundManager.getInstance(), "soundPool")), "playedSounds");
		int before = played.size();
		host.tap(GameHost.RIGHT);
		assertEquals(1, selected());
		// The play may be recorded after the tap returns, so the count is waited for, for up to 1
		// s.
		assertTrue(host.runUntil(() -> played.size() == before + 1, 1000));
		// Three more rights from index 1 would reach 4, but the selection stops at the last card,
		// 3.
		for (int i = 0; i < 3; i++)
			host.tap(GameHost.RIGHT);
		assertEquals(3, selected());
		// Two lefts from 3 give index 1, which the attack tap starts as stage 2, with its library
		// background and lana in the intro.
		host.tap(GameHost.LEFT);
		host.tap(GameHost.LEFT);
		host.tap(GameHost.ATTACK);
		host.frame();

		assertEquals(2, StageProgress.instance.getCurrentStage());
		assertTrue(field(WorldManager.instance, "background") instanceof BigLibraryScene);
		PlayerCharacter intro = (PlayerCharacter) field(field(SceneManager.instance, "activeScene"), "layer");
		assertEquals("char_lana", intro.spriteName);
	}

	@Test
	public void jumpOnTheStageSelectFadesBackToTheFirstScreen() {
		GameHost host = new GameHost();
		host.waitForCards();
		Object first = stageSelect();
		// Jump puts the current stage select into BackToTitlle; the test then waits for a
		// different stage select object, still reported as the menu and starting in state Start.
		host.tap(GameHost.JUMP);
		assertEquals("BackToTitlle", String.valueOf(field(first, "state")));
		assertTrue(host.runUntil(() -> stageSelect() != first, 3000));
		assertEquals(NextScene.APP_NEXT_MENU, GameManager.instance.getCurrent());
		assertEquals("Start", String.valueOf(field(stageSelect(), "state")));
	}

	@Test
	public void theIntroShowsReadyThenTheFightRunsWithTheStageMusic() throws Exception {
		// Each asset descriptor is turned into a string by its offset, so the music's data source
		// can be compared with the track opened below.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
		GameHost host = new GameHost();
		host.startFight(3);
		PlayerCharacter intro = (PlayerCharacter) field(field(SceneManager.instance, "activeScene"), "layer");
		// The first joystick button must be disabled during the intro and enabled once the intro
		// ends.
		Object leftButton = ((List<?>) field(JoystickManager.instance, "buttons")).get(0);
		host.frame();
		assertFalse((Boolean) field(leftButton, "enabled"));
		// The READY label appears once the intro's text goes active, which is allowed up to 20 s.
		assertTrue(host.runUntil(() -> (Boolean) field(intro, "textActive"), 20000));
		assertEquals("R E A D Y", field(field(intro, "readyLabel"), "text"));

		host.finishIntro();
		assertTrue((Boolean) field(leftButton, "enabled"));
		MediaPlayer music = (MediaPlayer) field(MusicManager.getInstance(), "player");
		assertTrue(music.isPlaying());
		// Stage three's music must come from this asset, compared through the same offset-based
		// transform.
		AssetFileDescriptor track = host.activity.getAssets().openFd("BGM/audiostock_92105_v2.mp3");
		assertEquals(DataSource.toDataSource(track.getFileDescriptor(), track.getStartOffset(), track.getLength()),
				shadowOf(music).getDataSource());
		track.close();

		// A new track releases the old player, and plays unpaused.
		MusicManager.getInstance().playTrack("BGM01");
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		assertFalse(MusicManager.getInstance().paused);
	}

	@Test
	public void thePlayerMovesJumpsAndHitsTheBoss() {
		GameHost host = new GameHost();
		host.startFight(1);
		host.finishIntro();
		Player player = Player.instance;

		float x = player.getPosition().getX();
		host.down(GameHost.LEFT);
		// Holding left must carry the player more than 0.5 units to the left within 2 s, and
		// holding right must do the same to the right.
		assertTrue(host.runUntil(() -> player.getPosition().getX() < x - 0.5f, 2000));
		host.up();
		float x2 = player.getPosition().getX();
		host.down(GameHost.RIGHT);
		assertTrue(host.runUntil(() -> player.getPosition().getX() > x2 + 0.5f, 2000));
		host.up();

		float ground = player.getPosition().getY();
		host.tap(GameHost.JUMP);
		// A jump must rise more than 1 unit within 1 s, then come back to STAND at the starting
		// height, within 0.01.
		assertTrue(host.runUntil(() -> player.getPosition().getY() > ground + 1f, 1000));
		assertTrue(host.runUntil(() -> player.getMoveState() == MoveState.STAND, 3000));
		assertEquals(ground, player.getPosition().getY(), 0.01f);

		Creature boss = boss();
		int hp = boss.getHp();
		// Walk up to the boss, face it, and attack.
		boolean bossOnLeft = boss.getPosition().getX() < player.getPosition().getX();
		host.down(bossOnLeft ? GameHost.LEFT : GameHost.RIGHT);
		// The walk ends within 1.6 units of the boss or after 5 s, and that is not asserted; the
		// attack that follows must land within 1 s.
		host.runUntil(() -> Math.abs(boss.getPosition().getX() - player.getPosition().getX()) < 1.6f, 5000);
		host.up();
		host.tap(GameHost.ATTACK);
		assertTrue(host.runUntil(() -> boss.getHp() < hp, 1000));
		// One hit takes exactly one HP, and the HP bar then holds at least one timed item.
		assertEquals(hp - 1, boss.getHp());
		assertFalse(((List<?>) field(app.hud2.ComponentRegistry.instance.getComponent("UIHpBar"), "timedItems")).isEmpty());
	}

	@Test
	public void aHitLowersThePlayersHpOnceInsideTheInvincibleTime() {
		GameHost host = new GameHost();
		host.startFight(1);
		host.finishIntro();
		Player player = Player.instance;
		int hp = player.getHp();
		// Without any input, the boss hits the player within 20 s, and the MainInfo panel must
		// show the lowered HP.
		assertTrue(host.runUntil(() -> player.getHp() < hp, 20000));
		assertEquals(hp - 1, player.getHp());
		Object panel = app.hud2.ComponentRegistry.instance.getComponent("MainInfo");
		assertEquals(hp - 1, field(panel, "hp"));

		// A second hit right away returns false, and one frame later the HP is unchanged, since
		// the invincible time absorbs it.
		assertFalse(player.takeDamage(boss().getPosition(), 1));
		host.frame();
		assertEquals(hp - 1, player.getHp());
	}

	/** Lowers a creature's HP to one through its own takeDamage, waiting out its invincibility. */
	static void lowerToOne(GameHost host, Creature creature) {
		// Each pass asks for all but one HP at once; while the creature is invincible takeDamage
		// returns false and a frame runs before the next try, so the loop only ends at 1 HP.
		while (creature.getHp() > 1) {
			if (!creature.takeDamage(creature.getPosition(), creature.getHp() - 1))
				host.frame();
		}
	}

	@Test
	public void beatingTheBossShowsTheResultStoresTheStarsAndReturnsToTheStageSelect() {
		GameHost host = new GameHost();
		host.startFight(1);
		host.finishIntro();
		Creature boss = boss();
		lowerToOne(host, boss);
		// The last hit is retried each frame until the invincibility wears off and takeDamage
		// returns true.
		host.runUntil(() -> boss.takeDamage(boss.getPosition(), 1), 5000);
		host.frame();
		assertEquals(SceneType.MISSIONCLEAR, scene());
		int hp = Player.instance.getHp();
		// Stars follow the player's HP at the clear: 4 or more gives 3, exactly 3 gives 2,
		// anything lower gives 1; with HP 3, for example, "2" must be stored under Staget1.
		int stars = hp >= 4 ? 3 : hp == 3 ? 2 : 1;

		assertTrue(host.runUntil(() -> GameManager.instance.getCurrent() == NextScene.APP_NEXT_MENU, 15000));
		assertEquals(String.valueOf(stars), saveData().getString("Staget1", null));
		assertEquals(stars, StageProgress.instance.getScore(0));
	}

	@Test
	public void losingTheFightReturnsToTheStageSelectAndStoresNoScore() {
		GameHost host = new GameHost();
		host.startFight(2);
		host.finishIntro();
		Player player = Player.instance;
		lowerToOne(host, player);
		host.runUntil(() -> player.takeDamage(player.getPosition(), 1), 5000);
		host.frame();
		assertEquals(SceneType.GAMEOVER, scene());
		// A second into GAMEOVER the game is still in the fight; it must reach the menu within 5
		// more seconds, and Staget2 stays unset.
		host.run(1000);
		assertEquals(NextScene.APP_NEXT_GAME, GameManager.instance.getCurrent());
		assertTrue(host.runUntil(() -> GameManager.instance.getCurrent() == NextScene.APP_NEXT_MENU, 5000));
		assertNull(saveData().getString("Staget2", null));
	}

	/**
	 * Pause menu items in screen pixels, stacked down the centre line of the 1920x1080 screen.
	 */
	static final int[] CONTINUE = {960, 151}, RESTART = {960, 346}, TO_MENU = {960, 540};

	/** Waits for the pause menu's items, then taps one. */
	static void choose(GameHost host, int[] item) {
		// The 1 s wait lets the items appear before the tap, and the 400 ms after it lets the
		// choice take effect.
		host.run(1000);
		host.tap(item);
		host.run(400);
	}

	@Test
	public void backAndTheBackgroundPauseTheFightAndThePauseMenuResumesRestartsOrLeaves() {
		GameHost host = new GameHost();
		host.startFight(1);
		host.finishIntro();
		MediaPlayer music = (MediaPlayer) field(MusicManager.getInstance(), "player");
		View overlay = host.activity.overlay;

		// Back pauses the fight: the stage locks, the music stops and the overlay shows, and 300
		// ms of frames leave the player where it was.
		host.back();
		host.frame();
		float x = Player.instance.getPosition().getX();
		assertTrue(StageProgress.instance.isLocked());
		assertFalse(music.isPlaying());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		host.run(300);
		assertEquals(x, Player.instance.getPosition().getX(), 0f);

		// A second back undoes all three.
		host.back();
		host.frame();
		assertFalse(StageProgress.instance.isLocked());
		assertTrue(music.isPlaying());
		assertEquals(View.GONE, overlay.getVisibility());

		// Sending the activity to the background also pauses, through the flag set in onPause, and
		// the fight stays paused after resume until Continue is chosen.
		host.controller.pause();
		host.controller.resume();
		host.frame();
		assertTrue(StageProgress.instance.isLocked());
		assertFalse(music.isPlaying());
		choose(host, CONTINUE);
		assertFalse(StageProgress.instance.isLocked());
		assertTrue(music.isPlaying());
		assertEquals(View.GONE, overlay.getVisibility());

		// Restart must build a new SceneManager for the same stage, back at OPEN, with the music
		// stopped and the overlay hidden.
		SceneManager fight = SceneManager.instance;
		host.back();
		host.frame();
		choose(host, RESTART);
		assertNotSame(fight, SceneManager.instance);
		assertEquals(SceneType.OPEN, scene());
		assertEquals(1, StageProgress.instance.getCurrentStage());
		assertFalse(music.isPlaying());
		assertEquals(View.GONE, overlay.getVisibility());

		host.back();
		host.frame();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// Leaving for the menu from the pause menu also hides the overlay.
		choose(host, TO_MENU);
		assertEquals(NextScene.APP_NEXT_MENU, GameManager.instance.getCurrent());
		assertEquals(View.GONE, overlay.getVisibility());
	}

	@Test
	public void aSoundPlaysByNameOnceInsideItsCooldown() throws Exception {
		new GameHost();
		SoundManager.init();
		SoundManager sounds = SoundManager.getInstance();
		// Right after init, the loaded sound is expected to return id 1.
		assertEquals(1, sounds.loadSound("Pause", "SE/UI/audiostock_58596.mp3", 200L));
		List<?> played = (List<?>) field(shadowOf((SoundPool) field(sounds, "soundPool")), "playedSounds");
		Thread.sleep(250);

		// Two plays of Pause back to back must record only one, and an unknown name records none;
		// after 250 ms more, past the 200 ms given at load, Pause plays again.
		sounds.playSound("Pause");
		sounds.playSound("Pause");
		sounds.playSound("NoSuchSound");
		Thread.sleep(200);
		assertEquals(1, played.size());
		Thread.sleep(250);
		sounds.playSound("Pause");
		Thread.sleep(200);
		assertEquals(2, played.size());
	}
}
