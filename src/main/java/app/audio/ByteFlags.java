/*
 * Holds a byte-sized flag set, gated by enabled like BitFlags; the int overload of hasFlag keeps
 * only the low byte.
 */
package app.audio;

public class ByteFlags {
	
	boolean enabled;
	
	byte flags;
	
	public void clear() {
		flags = 0;
	}
	
	public boolean hasFlag(byte flag) {
		return enabled && (byte)(flags & flag) != 0;
	}
	
	public boolean hasFlag(int flag) {
		return hasFlag((byte)flag);
	}
	
	public void addFlag(byte flag) {
		flags |= flag;
	}

	public void press(byte flag) {
		addFlag(flag);
	}
	
	public ByteFlags() {
		enabled = true;
	}
	
}
