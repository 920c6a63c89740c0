/*
 * Keeps one shared camera eye and look-at point and hands them to GlRenderer. init must run before
 * instance is used. Each frame, followTarget moves the camera toward the player, but only in
 * FOLLOW_PLAYER mode. applyBase swaps in a fixed default camera without touching the followed
 * position.
 */
package app.audio;

import app.actor.Player;
import app.shader.GlContext.GlRenderer;
import app.input.GameRenderer;
import app.input.TouchInput;

public class CameraController {
	
	public static CameraController instance = null;
	
	
	float scale;
	public float distance;
	public float[] position;
	public float[] lookAt;
	float[] followThreshold;
	
	CameraMode mode;
	CameraMode previousMode;
	
	public float[] basePosition = new float[]{0.f,0.f,10.f};
	public float[] baseLookAt = new float[]{0f, 0f,0f};
	
	public Vector3 offset;
	
    float[] followSpeed;
    
    float[] followOffset;
	
	
	public float getPositionAt(int i) {
		// Indexes outside 0 to 2 give 0 rather than throwing.
		return i < 3 && i >= 0 ? position[i] : 0;
	}
	
	public void followTarget() {
		if(mode == CameraMode.FOLLOW_PLAYER)
			this.followPlayer();
	}
		
	public static void init() {
		instance = new CameraController();
	}
	
	public void setPosition(float x, float y) {
		// The eye and the point it looks at both get the new x and y. applyCamera then passes
		// both to GlRenderer.setCamera.
		lookAt[0] = position[0] = x;
		lookAt[1] = position[1] = y;		
	}
	
	public void setClearColor(float[] colors) {
		if(GameRenderer.instance != null) {
			GameRenderer.instance.setClearColor(colors);
		}
	}
	
	public void setClearColor(float r, float g, float b, float a) {
		setClearColor(new float[]{r, g, b, a});
	}
	
	public void setMode(CameraMode mode) {
		// previousMode changes only on a real switch, so setting the same mode twice keeps the
		// older mode.
		if(this.mode != mode) {
			previousMode = this.mode;
			this.mode = mode;
		}
	}
	
	public void applyCamera() {
		GlRenderer.setCamera(position, lookAt);
	}
	
	public void applyBase() {
		GlRenderer.setCamera(basePosition, baseLookAt);
	}
	
	public void followPlayer() {
		if(Player.instance == null)
			return;
		Vector3 target = Player.instance.getPosition();
		float elapsedTime = TouchInput.instance.getElapsedTime() / 1000f;
		float newX = position[0];
		float newY = position[1];
		// An axis moves only once it lags more than its threshold (3.2 on x, 3.0 on y, target y
		// raised by 2). Lag 5 on x at 16 ms gives lerp amount 2 × 0.016 = 0.032, so x moves 0.16
		// toward the target.
		if(Math.abs(position[0] - (target.getX() + followOffset[0])) > followThreshold[0])
			newX = MathUtil.lerp(position[0], target.getX() + followOffset[0], followSpeed[0] * elapsedTime);
		if(Math.abs(position[1] - (target.getY() + followOffset[1])) > followThreshold[1])
			newY = MathUtil.lerp(position[1], target.getY() + followOffset[1], followSpeed[1] * elapsedTime);
		setPosition(newX, newY);
	}
	
	public CameraController() {
		position = new float[3];
		position[0] = position[1] = 0;
		position[2] = 12.5f;
		mode = CameraMode.NONE;
		previousMode = CameraMode.NONE;
		lookAt = new float[3];
		lookAt[0] = lookAt[1] = lookAt[2] = 0;
		followThreshold = new float[]{3.2f, 3.0f};
		followSpeed = new float[]{2, 2};
		followOffset = new float[]{0, 2};
		distance = 12.5f;
		scale = 2f;
		offset = new Vector3();
	}

}
