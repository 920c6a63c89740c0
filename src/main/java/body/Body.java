package body;

import app.audio.Vector3;

public class Body {
	public float radius;
	public Vector3 position;
	public Vector3 velocity;

	public Body() {
		position = new Vector3();
		velocity = new Vector3();
		// Velocity starts from setOne rather than zero; copyFrom overwrites it.
		velocity.setOne();
	}

	/**
	 * Empty hook; scene subclasses supply per-frame behaviour.
	 */
	public void update() {
	}

	public void copyFrom(Body other) {
		position.set(other.position);
		velocity.set(other.velocity);
		radius = other.radius;
	}

	public void release() {
	}

	public Vector3 getPosition() {
		return position;
	}

	public Vector3 getVelocity() {
		return velocity;
	}

	public float getRadius() {
		return radius;
	}
}
