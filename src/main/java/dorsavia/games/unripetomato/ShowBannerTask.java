/*
 * Makes the ad frame visible and reloads the banner only if more than 60000 ms have passed since
 * lastShownTime; for example, a show 45 seconds after the last one keeps the current banner.
 */
package dorsavia.games.unripetomato;

import android.view.View;

final class ShowBannerTask implements Runnable {
	final AdManager manager;
	
	ShowBannerTask(AdManager manager) {
		this.manager = manager;
	}
	
	public final void run()
	{
	            try {
	            	manager.adFrame.setVisibility(View.VISIBLE);
		            	  	    	
	        		if (System.currentTimeMillis() - manager.lastShownTime > 60000) {
	            		manager.requestAd();
	            		manager.lastShownTime = System.currentTimeMillis();
	            	}
	           } catch (Exception e) {
	        	   e.printStackTrace();
	        }
	}
	 
}
