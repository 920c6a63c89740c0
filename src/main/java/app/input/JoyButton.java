/*
 * Joystick buttons, each given a distinct single-bit byte code so several can be combined in one
 * ByteFlags value.
 */
package app.input;

public enum JoyButton {
	JOY_LEFT(		(byte) 0x01),
	JOY_RIGHT(  	(byte) 0x02),
	JOY_JUMP(   	(byte) 0x04),
	JOY_ATTACK( 	(byte) 0x08),
	JOY_OK(     	(byte) 0x10),
	JOY_CANCEL( 	(byte) 0x20);

	byte code;
	
	private JoyButton(byte code) {
		this.code = code;
	}
	
	public byte getCode() {
        return this.code;
    }

}
