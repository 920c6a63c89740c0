package com.konadev.ls2;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the game in Robolectric and plays a person's input from a text file, one event a line:
 * "down X Y", "move X Y", "up", "back", "wait MS" (pixels on a 1920x1080 screen; # starts a
 * comment). After each line it prints what the game shows. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameLauncher {

	public static void main(String[] args) {
		System.setProperty("launcher.input", args[0]);
		Result result = JUnitCore.runClasses(GameLauncher.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void play() throws Exception {
		GameHost host = new GameHost();
		host.frame();
		System.out.println("start: " + host.status());
		for (String line : Files.readAllLines(Paths.get(System.getProperty("launcher.input")))) {
			String[] word = line.trim().split("\\s+");
			if (word[0].isEmpty() || word[0].startsWith("#"))
				continue;
			if (word[0].equals("down"))
				host.touch(MotionEvent.ACTION_DOWN, Float.parseFloat(word[1]), Float.parseFloat(word[2]));
			else if (word[0].equals("move"))
				host.touch(MotionEvent.ACTION_MOVE, Float.parseFloat(word[1]), Float.parseFloat(word[2]));
			else if (word[0].equals("up"))
				host.up();
			else if (word[0].equals("back"))
				host.back();
			else if (word[0].equals("wait"))
				host.run(Long.parseLong(word[1]));
			else
				throw new IllegalArgumentException("unknown event: " + line);
			host.frame();
			System.out.println(line.trim() + ": " + host.status());
		}
	}
}
