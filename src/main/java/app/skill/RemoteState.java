/*
 * Names the two movement stages of the remote bullet's behaviour.
 */
package app.skill;

public enum RemoteState{
	Move1,
	Move2,
}
