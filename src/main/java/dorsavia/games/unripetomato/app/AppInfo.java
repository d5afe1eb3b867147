/*
 * Keeps the running activity in a static field and reads the app's version name through its
 * package manager, returning an empty string if the package lookup fails.
 */
package dorsavia.games.unripetomato.app;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * Holds the running activity, set when the engine loads, and reads the app's version name from it.
 */
public final class AppInfo {
	/**
	 * Must be set before getVersion is called, or the lookup throws a NullPointerException.
	 */
	public static Activity activity;

	public static String getVersion() {
		try {
			return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			return "";
		}
	}
}
