/*
 * Pairs an asset name with a volume for MusicManager tracks.
 */
package app.audio;

class ValueEntry {
	
	public String name;
	
	float value;
	
	public ValueEntry() {}
}
