/*
 * Runs on the UI thread after a banner arrives. It shows the banner frame and hides the promo with
 * INVISIBLE, so the promo keeps its space. It stamps lastShownTime and destroys the side
 * controller ad when side ads are enabled.
 */
package dorsavia.games.unripetomato;

import android.view.View;

final class ShowAdTask implements Runnable {
	final AdManager manager;
	
	ShowAdTask(AdManager manager) {
		this.manager = manager;
	}
	
	public final void run()
	{
	            try {
	            	manager.bannerFrame.setVisibility(View.VISIBLE);
	    	   	    manager.promoFrame.setVisibility(View.INVISIBLE);
	            	manager.lastShownTime = System.currentTimeMillis();
	            	
	            	if (manager.sideAdEnabled) {
	            		manager.sideController.destroyAd();
	            	} 
	           } catch (Exception e) {
	        	   e.printStackTrace();
	        }
	}
	 
}
