/*
 * Lazily created singleton wrapping the app's private SharedPreferences file, with typed save and
 * read helpers keyed by string. init must run before any save or read, because prefs and editor
 * stay null until then.
 */
package dorsavia.games.unripetomato.progress;

import android.content.Context;
import android.content.SharedPreferences;

public final class GamePrefs {

	private static GamePrefs instance;

	SharedPreferences prefs;
	SharedPreferences.Editor editor;

	public static GamePrefs getInstance() {

		if (instance == null) {
			instance = new GamePrefs();
		}

		return instance;
	}

	public final void init(Context aContext) {

		prefs = aContext.getApplicationContext().getSharedPreferences("UnripeTomato", Context.MODE_PRIVATE);
		editor = prefs.edit();

	}

	public final void saveInt(String aKey, int aValue) {
		editor.putInt(aKey, aValue);
		// commit writes each value synchronously before returning, so a save is on disk as soon as
		// the call ends.
		editor.commit();
	}

	public final void saveLong(String aKey, long aValue) {
		editor.putLong(aKey, aValue);
		editor.commit();
	}

	public final void saveBoolean(String aKey, boolean aValue) {
		editor.putBoolean(aKey, aValue);
		editor.commit();
	}

	/**
	 * Missing keys read as false here and as 0 in readInt and readLong, which the progress code
	 * treats as no progress.
	 */
	public final boolean readBoolean(String aKey) {
		return prefs.getBoolean(aKey, false);
	}

	public final int readInt(String aKey) {
		return prefs.getInt(aKey, 0);
	}

	public final long readLong(String aKey) {
		return prefs.getLong(aKey, 0l);
	}

}
