/*
 * Holds a body's position, scale and radius, copies them from another body, and hands out its
 * vectors; update and release do nothing here.
 */
package body;

import app.audio.Vector3;

public class Body {
	public float radius;
	public Vector3 position;
	public Vector3 scale;

	public Body() {
		position = new Vector3();
		scale = new Vector3();
		// Scale starts from setOne rather than zero; copyFrom overwrites it.
		scale.setOne();
	}

	public void update() {
	}

	public void copyFrom(Body other) {
		position.set(other.position);
		scale.set(other.scale);
		radius = other.radius;
	}

	public void release() {
	}

	/**
	 * Returns the stored vector itself, not a copy.
	 */
	public Vector3 getPosition() {
		return position;
	}

	public Vector3 getScale() {
		return scale;
	}

	public float getRadius() {
		return radius;
	}
}
