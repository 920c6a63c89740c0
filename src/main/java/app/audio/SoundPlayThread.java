/*
 * Background consumer that blocks on a queue of SoundRequests and plays each one on the SoundPool,
 * so callers never wait on playback. A failed request is logged and the loop goes on forever.
 */
package app.audio;

import android.media.SoundPool;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

public class SoundPlayThread extends Thread {

	public LinkedBlockingQueue requests;
	
	
	private SoundPool soundPool = null;
	
	public void enqueue(int sound, float left, float right) {
		SoundRequest req = new SoundRequest();
		req.soundId = sound;
		// Only the left volume is capped at 1, and run uses it for both channels.
		req.leftVolume = Math.min(left, 1f);
		req.rightVolume = right;
		
        try {
              requests.put(req);
        } catch (Exception e) {
              e.printStackTrace();
        }
	}
	
	public void enqueue(int id, float volume) {
		enqueue(id, volume, 1f);
	}
	
	@Override
	public void run() {
		
		super.run();
		SoundRequest req;
		while(true) {
			try {
				req = (SoundRequest)requests.take();
	            if(soundPool != null) {
	            // Priority 1, no loop and normal rate; rightVolume is not used.
	            int streamId = soundPool.play(req.soundId, req.leftVolume, req.leftVolume, 1, 0, 1.0f);
	            Log.d("Thread Run", "Run ID:" + req.soundId + "  volum" + req.leftVolume + "stream_id:" + streamId);
	            }
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
		
	}
	
	public SoundPlayThread(SoundPool soundpool) {
		soundPool = soundpool;
		requests = new LinkedBlockingQueue();
	}
}
