// Stand-in for the side/main ad SDK's controller (LeadBolt): no ad server here, so every load
// reports a failure to the listener on the main thread and no ad is ever on screen.
package com.pad.android.iappad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.pad.android.listener.AdListener;

public class AdController {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final AdListener listener;
	private RelativeLayout layout;
	private final Runnable fail = new Runnable() {
		public void run() {
			listener.onAdFailed();
		}
	};

	public AdController(Activity activity, String sectionId, AdListener listener) {
		this.listener = listener;
	}

	public void setLayout(RelativeLayout layout) {
		this.layout = layout;
	}

	public void loadAd() {
		handler.removeCallbacks(fail);
		handler.post(fail);
	}

	public void resumeAd() {
	}

	public void pauseAd() {
	}

	public void destroyAd() {
		handler.removeCallbacks(fail);
	}

	public boolean onBackPressed() {
		return false;
	}
}
