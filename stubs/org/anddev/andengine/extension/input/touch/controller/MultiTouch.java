// Stand-in for the AndEngine GLES1 MultiTouch extension, written from the game's callers.
package org.anddev.andengine.extension.input.touch.controller;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class MultiTouch {
	/** Multi-touch came with Android 2.0. */
	public static boolean isSupportedByAndroidVersion() { return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR; }
	public static boolean isSupported(final Context pContext) {
		return isSupportedByAndroidVersion() && pContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TOUCHSCREEN_MULTITOUCH);
	}
}
