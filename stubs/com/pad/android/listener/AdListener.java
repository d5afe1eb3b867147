// Stand-in for the side/main ad SDK's listener (LeadBolt).
package com.pad.android.listener;

public interface AdListener {
	void onAdAlreadyCompleted();

	void onAdClicked();

	void onAdClosed();

	void onAdCompleted();

	void onAdFailed();

	void onAdHidden();

	void onAdLoaded();

	void onAdPaused();

	void onAdProgress();

	void onAdResumed();
}
