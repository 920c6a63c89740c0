/*
 * Touch-pad events and buttons as single-bit byte codes. TouchInput and SceneManager set and test
 * them in a ByteFlags value, so several can be present at once.
 */
package app.input;

public enum PadButton {
	PAD_TOUCH_UP(       (byte) 0x01),
	PAD_TOUCH_DOWN(     (byte) 0x02),
	PAD_TOUCH_MOVE(     (byte) 0x04),
	PAD_TOUCH_NONE(     (byte) 0x08),
	PAD_TOUCH_BACK(     (byte) 0x10),
	PAD_TOUCH_PAUSE(	(byte) 0x20);

	byte code;
	
	private PadButton(byte code) {
		this.code = code;
	}
	
	public byte getCode() {
        return this.code;
    }

}
