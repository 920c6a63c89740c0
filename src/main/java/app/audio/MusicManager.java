/*
 * Plays one looping music track at a time through a single MediaPlayer. registerTrack maps a name
 * to an asset and volume. playTrack stops and releases the current player, loads the asset through
 * GameRenderer's context, then starts looping at the registered volume. When loading fails, player
 * is null and the play, pause and stop calls do nothing.
 */
package app.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;

import app.input.GameRenderer;
import com.konadev.ls2.MainActivity;

import java.io.IOException;
import java.util.HashMap;

public class MusicManager {
	
	Context context;
	
	public static MusicManager instance = null;
	
	MediaPlayer player = null;
	
	public boolean paused = false;
	
	HashMap tracks;
	
	
	public static void init() {
		if(instance == null)
			instance = new MusicManager(MainActivity.instance);
	}
	
	public void loadMusic(String assetName) {
		// Needs GameRenderer.instance to be set; the stored context is not used here.
		AssetManager manager = GameRenderer.instance.getContext().getAssets();
		try {
			AssetFileDescriptor descriptor = manager.openFd(assetName);
			player = new MediaPlayer();
			player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			player.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			// Leaving player null makes later setPaused, play and stop calls return without
			// acting.
			player = null;
		}
	}
	
	public void registerTrack(String name, String asset, float volume) {
		ValueEntry entry = new ValueEntry();
		// The entry keeps the asset path; the track name is only the map key.
		entry.name = asset;
		entry.value = volume;
		tracks.put(name, entry);
	}
	
	public void setPaused(boolean flag) {
		if(player == null)
			return;
		paused = flag;
		if(paused) {
			player.pause();
		} else {
			player.start();
		}
	}
	
	public void play(boolean loop, float volume) {
		if(player == null)
			return;
		paused = false;
		player.setLooping(loop);
		player.setVolume(volume, volume);
		player.start();
	}
	
	public static MusicManager getInstance() {
		if(instance == null)
			instance = new MusicManager(MainActivity.instance);
		return instance;
	}
	
	public void stop() {
		if(player != null)
			player.stop();
	}
	
	public void playTrack(String name) {
		ValueEntry entry = (ValueEntry) tracks.get(name);
		if(entry == null)
			return;
		// Stopping first keeps the old track from playing over the new one; its player is then
		// released.
		stop();
		if(player != null)
			player.release();
		loadMusic(entry.name);
		play(true, entry.value);
	}
	
	public MusicManager(Context pContext) {
		context = pContext;
		paused = false;
		tracks = new HashMap();
	}
}
