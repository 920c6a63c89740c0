/*
 * Bundles two independent Curves that are evaluated separately. copyFrom copies points into this
 * object's own Curve instances rather than sharing the other's lists.
 */
package app.audio;

public class DualCurve {
	
	Curve firstCurve ;
	Curve secondCurve;
	
	public float getFirstEnd() {
		return firstCurve.getLastValue();
	}
	
	
	public float evaluateFirst(float key) {
		return firstCurve.evaluate(key); 
	}
	
	public void copyFrom(DualCurve other) {
		firstCurve.copyFrom(other.getFirstCurve());
		secondCurve.copyFrom(other.getSecondCurve());
	}
	
	public float evaluateSecond(float key) {
		return secondCurve.evaluate(key);
	}
	
	public Curve getFirstCurve() {
		return firstCurve;
	}
	
	public Curve getSecondCurve() {
		return secondCurve;
	}

	
	public DualCurve() {
		firstCurve = new Curve();
		secondCurve = new Curve();
	}

}
