/*
 * Holds an int bit set. hasBit reports any shared bit, and it gives false for every flag while
 * enabled is false, whatever the stored bits are.
 */
package app.audio;

public class BitFlags {
	
	boolean enabled;
	
	int bits;
	
	public void copyFrom(BitFlags other) {
		bits = other.bits;
		enabled = other.enabled;
	}
	
	public boolean hasBit(int flag) {
		return enabled && (bits & flag) != 0;
	}
	
	public void addBit(int flag) {
		 bits |= flag;
	}

	public void add(int flag) {
		addBit(flag);
	}

	public void remove(int flag) {
		bits &= ~flag;
	}
	
	public void toggleBit(int flag) {
		bits ^= flag;
	}
	
	public BitFlags() {
		enabled = true;
		bits = 0;
	}

}
