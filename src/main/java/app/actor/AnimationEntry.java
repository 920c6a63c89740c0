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

	void copyFrom(AnimationEntry o){
		name=o.name;
		imageName=o.imageName;
		frameCount=o.frameCount;
		columns=o.columns;
		offsetY=o.offsetY;
		frameInterval=o.frameInterval;
		loopType=o.loopType;
		speed=o.speed;
	}
}
