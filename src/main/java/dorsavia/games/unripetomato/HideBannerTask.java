/*
 * UI-thread task for hideBanner: it stops any banner load in progress and sets the ad frame GONE,
 * so the frame takes no layout space; errors are printed.
 */
package dorsavia.games.unripetomato;

import android.view.View;

final class HideBannerTask implements Runnable {
	final AdManager manager;
	
	HideBannerTask(AdManager manager) {
		this.manager = manager;
	}
	
	public final void run()
	{
	            try {
	            	manager.adView.stopLoading();
	            	manager.adFrame.setVisibility(View.GONE);
	           } catch (Exception e) {
	        	   e.printStackTrace();
	        }
	}
	 
}
