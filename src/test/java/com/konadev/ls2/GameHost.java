package com.konadev.ls2;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import app.actor.Creature;
import app.actor.Player;
import app.input.GameRenderer;
import app.scene.GameManager;
import app.scene3.SceneManager;
import app.scene3.SceneType;
import app.stage.StageProgress;
import manager.TargetManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

/**
 * Robolectric as the game's host: it does what the GL thread and the person would do. The
 * renderer runs on this thread, one frame about every 16 ms of real time, since the game's clock
 * is the real one.
 */
public class GameHost {
	public static final int WIDTH = 1920, HEIGHT = 1080;
	// Joystick buttons in pixels, from JoystickManager's layout on a 1920x1080 screen.
	public static final int[] LEFT = {187, 946}, RIGHT = {446, 946}, ATTACK = {1474, 946}, JUMP = {1733, 946};

	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	long downTime;

	public GameHost() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		GameRenderer.instance.onSurfaceCreated(null, null);
		GameRenderer.instance.onSurfaceChanged(null, WIDTH, HEIGHT);
	}

	public void frame() {
		try {
			Thread.sleep(16);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		GameRenderer.instance.onDrawFrame(null);
	}

	/** Runs frames for about ms of real time. */
	public void run(long ms) {
		long end = System.currentTimeMillis() + ms;
		do {
			frame();
		} while (System.currentTimeMillis() < end);
	}

	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN)
			downTime = now;
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	public void down(int[] button) {
		touch(MotionEvent.ACTION_DOWN, button[0], button[1]);
	}

	public void up() {
		touch(MotionEvent.ACTION_UP, 0, 0);
	}

	/** A tap: down, one frame, up, one frame. */
	public void tap(int[] button) {
		down(button);
		frame();
		up();
		frame();
	}

	public void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** Runs frames until done holds, for at most ms of real time; says whether it came to hold. */
	public boolean runUntil(BooleanSupplier done, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				return false;
			frame();
		}
		return true;
	}

	public static Object stageSelect() {
		return field(GameManager.instance, "stageSelect");
	}

	/** The fight's scene, or null outside a fight. */
	public static Object scene() {
		return field(GameManager.instance, "fight") == null ? null : field(SceneManager.instance, "currentSceneType");
	}

	/** Waits for the stage select's cards to fly in. */
	public void waitForCards() {
		if (!runUntil(() -> stageSelect() != null && "WaitKey".equals(String.valueOf(field(stageSelect(), "state"))), 10000))
			throw new AssertionError("the stage select never took input");
	}

	/** Picks a stage on the stage select, as a person would, and starts its fight. */
	public void startFight(int stage) {
		waitForCards();
		for (int i = 1; i < stage; i++)
			tap(RIGHT);
		tap(ATTACK);
	}

	/** Starts the stage's fight and runs one frame of its intro; no further frame runs by itself. */
	public static GameHost heldFight(int stage) {
		GameHost host = new GameHost();
		host.startFight(stage);
		host.frame();
		return host;
	}

	/** Runs the fight's intro to its end. */
	public void finishIntro() {
		if (!runUntil(() -> scene() == SceneType.GAMING && field(SceneManager.instance, "activeScene") == null, 30000))
			throw new AssertionError("the intro never ended");
	}

	static Field declared(Object owner, String name) throws ReflectiveOperationException {
		Class<?> type = owner.getClass();
		while (!hasField(type, name))
			type = type.getSuperclass();
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/** Reads a field that the game keeps to itself. */
	public static Object field(Object owner, String name) {
		try {
			return declared(owner, name).get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	public static void setField(Object owner, String name, Object value) {
		try {
			declared(owner, name).set(owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Calls a method without arguments that the game keeps to itself, and returns its result. */
	public static Object call(Object owner, String name) {
		for (Class<?> type = owner.getClass(); type != null; type = type.getSuperclass()) {
			try {
				Method method = type.getDeclaredMethod(name);
				method.setAccessible(true);
				return method.invoke(owner);
			} catch (NoSuchMethodException e) {
				// Declared further up.
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof RuntimeException)
					throw (RuntimeException) e.getCause();
				throw new AssertionError(e.getCause());
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no method " + name);
	}

	static boolean hasField(Class<?> type, String name) {
		for (Field field : type.getDeclaredFields())
			if (field.getName().equals(name))
				return true;
		return false;
	}

	public static Creature boss() {
		return TargetManager.instance == null ? null : TargetManager.instance.getTarget(false);
	}

	/** What a person would see, read from the game's own state. */
	public String status() {
		StringBuilder text = new StringBuilder("screen=" + GameManager.instance.getCurrent());
		if (GameManager.instance.getCurrent() == app.scene.NextScene.APP_NEXT_GAME) {
			text.append(" stage=" + StageProgress.instance.getCurrentStage());
			text.append(" scene=" + scene());
			text.append(" paused=" + StageProgress.instance.isLocked());
			text.append(String.format(" player=(%.1f,%.1f)", Player.instance.getPosition().getX(), Player.instance.getPosition().getY()));
			text.append(" playerHp=" + Player.instance.getHp());
			Creature boss = boss();
			text.append(" bossHp=" + (boss == null ? "-" : boss.getHp()));
		}
		text.append(" scores=");
		for (int i = 0; i < 4; i++)
			text.append(i == 0 ? "" : ",").append(StageProgress.instance.getScore(i));
		return text.toString();
	}
}
