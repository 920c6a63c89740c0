/*
 * Mutable three-float vector stored in components. Every setter and arithmetic method changes it
 * in place rather than returning a new vector. moveTowards steps only x and y, and its int result
 * reports the outcome.
 */
package app.audio;

public class Vector3 {

	public float[] components = new float[3];
	
	public Vector3() {
		setZero();
	}

	public float getX() {
		return components[0];
	}

	public void setX(float x) {
		components[0] = x;
	}

	public void setXY(float x, float y) {
		components[0] = x;
		components[1] = y;
	}

	public void setXYZ(float x, float y, float z) {
		components[0] = x;
		components[1] = y;
		components[2] = z;
	}

	public void add(Vector3 vec3) {
		components[0] += vec3.getX();
		components[1] += vec3.getY();
		components[2] += vec3.getZ();
	}


	public void addScaled(Vector3 vec3, float scalar) {
		components[0] += vec3.getX() * scalar;
		components[1] += vec3.getY() * scalar;
		components[2] += vec3.getZ() * scalar;
	}

	public float getY() {
		return components[1];
	}

	public void setY(float y) {
		components[1] = y;
	}

	public Vector3(float x, float y, float z) {
		this();
		setXYZ(x, y, z);
	}


	public void addXScaled(float x, float scalar) {
		components[0] += x * scalar;
	}

	/**
	 * Leaves z unchanged.
	 */
	public void set(float x, float y) {
		setXY(x, y);
	}

	public void set(float x, float y, float z) {
		setXYZ(x, y, z);
	}

	public void translateX(float x) {
		addX(x);
	}

	public void set(Vector3 vec3) {
		components[0] = vec3.getX();
		components[1] = vec3.getY();
		components[2] = vec3.getZ();
	}

	public int moveTowards(Vector3 target, float speed) {
		float x = target.getX() - getX();
		float y = target.getY() - getY();
		if(x == 0 && y == 0)
			return -1;
		float sqMag = x * x + y * y;
		// Returns -1 when the target is within 0.1 (squared distance below 0.01).
		if(sqMag < 0.01f)
			return -1;
		// Snaps onto the target and returns 2 when it lies within one step: from (0,0) to (3,4)
		// with speed 6, 25 < 36.
		if(sqMag < speed * speed) {
			setX(target.getX());
			setY(target.getY());
			return 2;
		}
		float mag = (float)Math.sqrt(sqMag);
		// Otherwise moves speed units along the unit direction and returns 1: with speed 1 toward
		// (3,4), magnitude 5 gives (0.6, 0.8).
		x = x / mag;
		y = y / mag;
		setX(x * speed + getX());
		setY(y * speed + getY());
		return 1;
	}
	
	public float getZ() {
		return components[2];
	}

	public void setZ(float z) {
		components[2] = z;
	}

	public void addYScaled(float y, float scalar) {
		components[1] += y * scalar;
	}
	
	public void copy(Vector3 vec) {
		set(vec);
	}

	public void setOne() {
		components[0] = components[1] = components[2] = 1f;
	}
	
	public void addX(float x) {
		components[0] += x;
	}

	public void setZero() {
		components[0] = components[1] = components[2] = 0;
	}

	public void addY(float y) {
		components[1] += y;
	}

	public void scale(float factor) {
		components[0] *= factor;
		components[1] *= factor;
		components[2] *= factor;
	}

}
