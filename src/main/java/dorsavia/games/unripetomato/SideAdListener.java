/*
 * Callbacks for the side controller ad. When the ad fails or was already completed, a random promo
 * replaces the banner and the controller ad is destroyed; when it loads, both the promo and banner
 * frames are hidden. Each callback that acts posts a RequestAdTask on adFrame sixty seconds later.
 * The banner is then tried again, and its result decides what shows next.
 */
package dorsavia.games.unripetomato;

import android.view.View;

import com.pad.android.listener.AdListener;

final class SideAdListener implements AdListener {

	final AdManager manager;
	
	SideAdListener(AdManager manager) {
		this.manager = manager;
	}
	
	@Override
	public final void onAdAlreadyCompleted() {
    	manager.promoView.showRandomPromo();            	
    	manager.promoFrame.setVisibility(View.VISIBLE);
    	manager.bannerFrame.setVisibility(View.INVISIBLE);
    	manager.sideController.destroyAd();
    	
    	// postDelayed runs the request on the frame's UI thread after 60000 ms, and the request
    	// can then call onReceiveAd or onFailedToReceiveAd again.
    	manager.adFrame.postDelayed(new RequestAdTask(manager), 60000);		
	}
	
	@Override
	public final void onAdClicked() {
	}
	
	@Override
	public final void onAdClosed() {
	}
	
	@Override
	public final void onAdCompleted() {
	}
	
	@Override
	public final void onAdFailed() {
    	manager.promoView.showRandomPromo();            	
    	manager.promoFrame.setVisibility(View.VISIBLE);
    	manager.bannerFrame.setVisibility(View.INVISIBLE);	
    	manager.sideController.destroyAd();
    	
    	manager.adFrame.postDelayed(new RequestAdTask(manager), 60000);			
	}
	
	@Override
	public final void onAdHidden() {
		
	}
	
	@Override
	public final void onAdLoaded() {
    	// Both frames go INVISIBLE while the side ad is up, so they keep their space.
    	manager.promoFrame.setVisibility(View.INVISIBLE);
    	manager.bannerFrame.setVisibility(View.INVISIBLE);
    	manager.adFrame.postDelayed(new RequestAdTask(manager), 60000);
					
	}
	
	@Override
	public final void onAdPaused() {
	}
	
	@Override
	public final void onAdProgress() {
	}
	
	@Override
	public final void onAdResumed() {
    	// A resumed side ad also schedules the next banner request, as a fresh load does.
    	manager.adFrame.postDelayed(new RequestAdTask(manager), 60000);
	}
	
}
