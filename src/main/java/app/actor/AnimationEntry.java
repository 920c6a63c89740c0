/*
 * Plain holder for one animation's image, frame layout, timing, loop type and speed; copyFrom
 * overwrites every field with the other entry's values.
 */
package app.actor;

import app.animation.LoopType;

/**
 * One named animation's settings, as AnimatedActor.addAnim fills them.
 */
class AnimationEntry {
	String name;
	String imageName;
	int frameCount;
	int columns;
	int offsetY;
	long frameInterval;
	LoopType loopType;
	float speed;

	void copyFrom(AnimationEntry other){
		name=other.name;
		imageName=other.imageName;
		frameCount=other.frameCount;
		columns=other.columns;
		offsetY=other.offsetY;
		frameInterval=other.frameInterval;
		loopType=other.loopType;
		speed=other.speed;
	}
}
