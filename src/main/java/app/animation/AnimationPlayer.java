/*
 * Steps a sprite-sheet animation over time and writes the current frame's cell to a Renderer as UV
 * scale and offset. render first calls advance, which adds elapsed time from TouchInput and steps
 * frameIndex under the active LoopType, then calls applyFrame. With LoopType_None, render and
 * applyFrame reset the target instead. Setters configure the sheet and timing before playback.
 */
package app.animation;

import app.input.TouchInput;
import app.sprite.Renderer;

public class AnimationPlayer {

	protected long frameInterval;
	protected int offsetY;
	protected int columns = 0;
	protected int frameIndex;
	protected long lastUpdate;
	protected Renderer target;
	protected boolean finished;
	protected long accumulated;
	protected int frameCount;
	protected boolean reversed;
	
	public LoopType loopType;
	
	public void render() {
		if(loopType == LoopType.LoopType_None) {
			target.reset();
			return;
		}
		advance();
		applyFrame();
	}
	
	public void setFrameCount(int count) {
		frameCount = count;
	}
	
	public void setFrameInterval(long value) {
		frameInterval = value;
	}
	
	/**
	 * Copies the setup and the current frame, but restarts timing and forward direction.
	 */
	public void copyFrom(AnimationPlayer other) {
		loopType = other.loopType;
		frameCount = other.frameCount;
		columns = other.columns;
		frameIndex = other.frameIndex;
		offsetY = other.offsetY;
		reversed = false;
		finished = false;
		accumulated = 0;
		lastUpdate = 0;
		frameInterval = other.frameInterval;
	}
	
	public void setLoopType(LoopType type) {
		loopType = type;
	}

	public void reset() {
		frameIndex = 0;
		finished = false;
		reversed = false;
		accumulated = 0;
	}
	
	public void setColumns(int col) {
		columns = col;
	}
	
	public void setOffsetY(int value) {
		offsetY = value;
	}
	
	public boolean isFinished() {
		return finished;
	}
	
	public AnimationPlayer(Renderer target) {
		columns = 0;
		frameCount = 0;
		this.target = target;
		frameInterval = 0;
		lastUpdate = 0;
		accumulated = 0;
		finished = false;
		reversed = false;
		loopType = LoopType.LoopType_None;
	}
	
	public void advance() {
		if(loopType != LoopType.LoopType_None) {
			accumulated += TouchInput.instance.getElapsedTime();
			// At most one frame step happens per call, even when several intervals have passed,
			// and the remainder is kept: with interval 100 and 90 stored, adding 30 steps once and
			// leaves 20. frameInterval must be above zero because the remainder divides by it.
			if(accumulated > frameInterval) {
				accumulated %= frameInterval;
				switch(loopType) {
				case LoopType_toFirst:
					frameIndex++;
					frameIndex = frameIndex % frameCount;
					break;
				// Ping-pong: with frameCount 3 the index runs 0,1,2,1,0,1 and so on, flipping
				// direction at each end.
				case LoopType_loopToFirst:
					if(reversed) {
						frameIndex--;
						if(frameIndex <= 0)
							reversed = reversed ? false : true;
					} else {
						frameIndex++;
						if(frameIndex >= frameCount - 1)
							reversed = reversed ? false : true;
					}
					break;
				case LoopType_toEnd_toLast:
				case LoopType_toEnd:
					frameIndex++;
					// Holds on the last frame and sets finished, which isFinished reports until
					// reset.
					if(frameIndex >= frameCount) {
						frameIndex =frameCount - 1;
						finished = true;
					}
					break;
				case LoopType_None:
				default:
					break;
				}
			}
		}
	}
	
	public void setFrameIndex(int index) {
		if(index < frameCount)
			frameIndex = index;
	}
	
	public void applyFrame() {
		if(loopType == LoopType.LoopType_None) {
			target.reset();
			return;
		}
		// Each frame is one horizontal cell and offsetY picks the row: frameCount 4, columns 2,
		// frameIndex 3 and offsetY 1 give scale (0.25, 0.5) and offset (0.75, 0.5).
		float sizeX = 1 /(float)frameCount;
		float sizeY = 1 /(float)columns;
		target.setUvScale(sizeX, sizeY);
		target.setUvOffset(sizeX * (float)frameIndex, sizeY * offsetY);

	}
	
	public Renderer getTarget() {
		return target;
	}
	
}
