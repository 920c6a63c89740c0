/*
 * One tracked pointer: its raw screen position and its mapped offset, each stored as x then y.
 */
package app.input;

class TouchPoint 
{
	public float [] position 			= new float[2];
	public float [] offset				= new float[2];
	
	public TouchPoint(){
		
	}

}
