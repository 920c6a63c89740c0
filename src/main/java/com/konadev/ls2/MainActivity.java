package com.konadev.ls2;

import app.audio.MusicManager;
import app.audio.PreferenceStore;
import app.input.GameView;
import app.input.PadButton;
import app.input.TouchInput;
import app.scene.GameManager;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The launcher activity: the game's GL view fills the screen, with the pause overlay over it.
 */
public class MainActivity extends Activity {
	public static MainActivity instance = null;
	PreferenceStore preferenceStore;
	View overlay;

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first: building the view loads the stored scores through getPreferenceStore.
		instance = this;
		this.preferenceStore = new PreferenceStore(this);
		GameView.create(this);
		// After the view: the menus' button sound loads through its renderer's context.
		GameManager.init();

		FrameLayout root = new FrameLayout(this);
		root.addView(GameView.instance);
		// A plain translucent view that takes no touches, so the pause menu under it stays visible
		// and usable.
		this.overlay = new View(this);
		this.overlay.setBackgroundColor(0x40000000);
		this.overlay.setVisibility(View.GONE);
		root.addView(this.overlay);
		setContentView(root);

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		GameView.instance.setScreenSize(metrics.widthPixels, metrics.heightPixels);
	}

	public PreferenceStore getPreferenceStore () {
		return this.preferenceStore;
	}

	public void showOverlay () {
		this.overlay.setVisibility(View.VISIBLE);
	}

	public void hideOverlay () {
		this.overlay.setVisibility(View.GONE);
	}

	/**
	 * Back pauses a fight, or resumes it when paused.
	 */
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TouchInput.instance.getPadInput().addFlag(PadButton.PAD_TOUCH_BACK.getCode());
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause () {
		super.onPause();
		TouchInput.instance.getPadInput().addFlag(PadButton.PAD_TOUCH_PAUSE.getCode());
		MusicManager.getInstance().setPaused(true);
		GameView.instance.onPause();
	}

	@Override
	protected void onResume () {
		super.onResume();
		GameView.instance.onResume();
	}
}
