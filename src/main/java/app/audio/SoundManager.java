/*
 * Loads named sound assets into a SoundPool with up to 25 streams and plays them through a
 * background SoundPlayThread. Each play multiplies the master volume (0.8) by the caller's scale
 * and the sound's own volume, then queues the request only if the sound's cooldown has passed
 * since its last play. Sounds are looked up by name, and unknown names are ignored.
 */
package app.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import app.input.GameRenderer;
import com.konadev.ls2.MainActivity;

import java.io.IOException;
import java.util.HashMap;

@SuppressLint("UseSparseArrays")
public class SoundManager {

	Context context;
	
	SoundPlayThread playThread;
	
	float volume;
	
	long startTime;
	
	public static SoundManager instance = null;
	
	HashMap sounds;
	
	SoundPool soundPool;
	
	public static void init() {
		instance = new SoundManager(MainActivity.instance);
    }
	
	public static SoundManager getInstance() {
		if(instance == null)
			instance = new SoundManager(MainActivity.instance);
		return SoundManager.instance;
	}
	
	public void playSound(String sound) {
		playSound(sound, 1f);
	}
	
	public void playSound(String sound, float volumeScale, float priority) {
		SoundEntry entry = (SoundEntry) sounds.get(sound);
		if(entry == null)
			return;
		long currentTime = System.currentTimeMillis();
		float volume = this.volume * volumeScale * entry.volume;
		
		// lastPlayed advances only when a play is queued: with cooldown 200 and a last play at
		// 1000, a call at 1150 is skipped and leaves 1000 in place.
		if(currentTime - entry.lastPlayed >= entry.cooldown) {
			playThread.enqueue(entry.soundId, volume, priority);
		entry.lastPlayed = currentTime;		
		}
	}
	
	public void playSound(String sound, float volumeScale) {
		SoundEntry entry = (SoundEntry) sounds.get(sound);
		if(entry == null)
			return;
		long currentTime = System.currentTimeMillis();
		// Example: master 0.8, scale 0.5 and entry volume 1 give 0.4.
		float volume = this.volume * volumeScale * entry.volume;
		
		if(currentTime - entry.lastPlayed >= entry.cooldown) {
		playThread.enqueue(entry.soundId, volume);
		entry.lastPlayed = currentTime;		
		}
	}
	
	public int loadSound(String sound, String assetName, long cooldown) {
		return loadSound(sound, assetName, cooldown, 1f);
	}
	
	public int loadSound(String sound, String assetName, long cooldown, float volume) {
		SoundEntry existing = (SoundEntry) sounds.get(sound);
		// A name already in use is rejected with -1 and keeps its first asset; 1 means loaded.
		if(sounds.containsKey(sound)) 
			return -1;
		try {
			SoundEntry toAdd = new SoundEntry();
			AssetFileDescriptor descriptor = GameRenderer.instance.getContext().getAssets().openFd(assetName);
			if(descriptor == null)
				return -1;
			toAdd.soundId = soundPool.load(descriptor, 1);
			descriptor.close();
			// Stamping the load time means a sound cannot play until one cooldown after loading.
			toAdd.lastPlayed = System.currentTimeMillis();
			toAdd.cooldown = cooldown;
			toAdd.volume =volume;
			sounds.put(sound, toAdd);
			return 1;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	public void release() {
		
	}
	
	public SoundManager(Context pContext) {
		context = pContext;
		soundPool = new SoundPool(25, AudioManager.STREAM_MUSIC, 0);
		sounds = new HashMap();
		volume = .8f;
		startTime = System.currentTimeMillis();
		playThread = new SoundPlayThread(soundPool);
		playThread.start();
	}
	
}
