/*
 * Callbacks for the main controller ad that keep AdManager.mainAdVisible and lastMainLoadTime
 * current; handleBackPress and refreshMainAd read both.
 */
package dorsavia.games.unripetomato;

import com.pad.android.listener.AdListener;

final class MainAdListener implements AdListener {

	final AdManager manager;
	
	MainAdListener(AdManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void onAdAlreadyCompleted() {
	}
	
	@Override
	public final void onAdClicked() {
		manager.mainController.pauseAd();		
	}
	
	@Override
	public final void onAdClosed() {
		manager.mainAdVisible = false;
	}
	
	@Override
	public final void onAdCompleted() {
	}
	
	@Override
	public final void onAdFailed() {
		manager.mainAdVisible = false;
	}
	
	@Override
	public final void onAdHidden() {
		manager.mainAdVisible = false;
	}
	
	@Override
	public final void onAdLoaded() {
		
		// A load that arrives while an ad is already marked visible destroys the controller ad
		// instead of showing a second one; otherwise the load time is stamped, which restarts the
		// four-minute wait in refreshMainAd.
		if (manager.mainAdVisible) {
			manager.mainController.destroyAd();
		} else {
			manager.lastMainLoadTime = System.currentTimeMillis();									
			manager.mainAdVisible = true;
		}
		
	}
	
	@Override
	public final void onAdPaused() {
	}
	
	@Override
	public final void onAdProgress() {
	}
	
	@Override
	public final void onAdResumed() {
	}
	
}
