/*
 * Per-sound data for SoundManager: pool id, volume factor, last play time and minimum gap.
 */
package app.audio;

class SoundEntry {
	public int soundId;
	
	public float volume;
	
	public long lastPlayed;
	
	public long cooldown;
	
	public SoundEntry() {
		volume = 1.f;
	}
}
