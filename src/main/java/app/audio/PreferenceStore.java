/*
 * Stores strings in the app-private preferences file "saveData". getString returns null for
 * missing keys, and putString commits right away.
 */
package app.audio;

import android.app.Activity;
import android.content.SharedPreferences;

public class PreferenceStore {

	SharedPreferences preferences;
	
	public String getString(String str) {
		return preferences.getString(str, null);
	}
	
	public void putString(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public PreferenceStore(Activity context) {
		preferences = context.getSharedPreferences("saveData", Activity.MODE_PRIVATE); 
	}
}
