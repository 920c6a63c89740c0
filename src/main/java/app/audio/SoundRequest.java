/*
 * Queued play request handed from SoundManager to SoundPlayThread.
 */
package app.audio;

class SoundRequest {
	
	public int soundId;
	public float leftVolume;
	public float rightVolume;
	
	public SoundRequest() {}
}
