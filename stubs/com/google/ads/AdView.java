// Stand-in for the banner ad SDK's banner view (AdMob legacy): no ad server here, so every load
// reports a network failure to the listener on the main thread.
package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdListener listener;
	private final Runnable fail = new Runnable() {
		public void run() {
			if (listener != null) listener.onFailedToReceiveAd(AdView.this, AdRequest.ErrorCode.NETWORK_ERROR);
		}
	};

	/**
	 * Size and unit id are ignored here; the real AdView loads its banner with them.
	 */
	public AdView(Activity activity, AdSize size, String unitId) {
		super(activity);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		handler.removeCallbacks(fail);
		handler.post(fail);
	}

	public void stopLoading() {
		handler.removeCallbacks(fail);
	}
}
