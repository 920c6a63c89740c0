/*
 * Piecewise-linear curve over parallel key and value lists, filled by addPoint and read by
 * evaluate. Keys must be added in ascending order because evaluate searches them in list order.
 */
package app.audio;

import java.util.ArrayList;
import java.util.Iterator;

public class Curve {
	
	public CurveMode mode;
	
	private int size;
	ArrayList values;
	ArrayList keys;
	
	
	public float evaluate(float key) {
		if(size == 0)
			return 0f;
		// Inputs past the last key clamp to it and give the last value. Inputs below the first key
		// extrapolate along the first segment.
		lastKey = (Float) keys.get(size - 1);
		if(key > lastKey) {
			key = lastKey;
		}
		segment = size - 1;
		currentKey = 0;
		// Stops at the first key above the input, so the segment starts at the key before it: with
		// keys 0 and 10 and values 0 and 100, an input of 5 falls in segment 0 and gives 50.
		for(int a = 1; a < size; a++) {
			currentKey = (Float) keys.get(a);
			if(key < currentKey) {
				segment = a - 1;
				break;
			}
		}
		if(segment < size - 1) {
			lowerKey = (Float) keys.get(segment);
			upperKey = (Float) keys.get(segment + 1);
			lowerValue = (Float) values.get(segment);
			upperValue = (Float) values.get(segment + 1);
			result = (lowerValue + (upperValue - lowerValue) * (key - lowerKey) / (upperKey - lowerKey));
			return result;
		} else
			return (Float)values.get(size - 1);
	}
	
	public void clear() {
		size = 0;
		values.clear();
		keys.clear();
	}
	
	public void addPoint(float value, float key) {
		values.add(value);
		keys.add(key);
		size++;
	}
	
	public void copyFrom(Curve other) {
		this.clear();
		Iterator valueIterator = other.values.iterator();
		Iterator keyIterator = other.keys.iterator();
		while(valueIterator.hasNext()) {
			Float value = (Float) valueIterator.next();
			Float key = (Float) keyIterator.next();
			this.addPoint(value, key);
		}
	}
	
	public float getLastValue() {
		return size == 0 ? 0 : (Float) keys.get(size - 1);
	}

	/**
	 * Scratch fields that hold the intermediates of the most recent evaluate call.
	 */
	float lowerKey;
	float upperKey;
	float lowerValue;
	float upperValue;
	float result;
	float lastKey;
	int segment;
	float currentKey;
	
	public Curve() {
		values = new ArrayList();
		keys = new ArrayList();
		size = 0;
		mode = CurveMode.Constant;
	}
}
