/*
 * Fallback after a banner failure. With side ads enabled it asks the side controller to load and
 * leaves the views to SideAdListener. Otherwise it picks a random promo, shows the promo frame,
 * hides the banner frame and stamps lastShownTime.
 */
package dorsavia.games.unripetomato;

import android.view.View;

final class ShowPromoTask implements Runnable {
	final AdManager manager;
	
	ShowPromoTask(AdManager manager) {
		this.manager = manager;
	}
	
	public final void run()
	{
	            try {
	    	   	
					if (manager.sideAdEnabled) {					
						
						manager.sideController.loadAd(); 
						
					} else {
						
				    	manager.promoView.showRandomPromo();		            	
		            	manager.promoFrame.setVisibility(View.VISIBLE);
		            	manager.bannerFrame.setVisibility(View.INVISIBLE);
		            	manager.lastShownTime = System.currentTimeMillis();
					}     	
	            	
	            	
	           } catch (Exception e) {
	        	   e.printStackTrace();
	        }
	}
	 
}
