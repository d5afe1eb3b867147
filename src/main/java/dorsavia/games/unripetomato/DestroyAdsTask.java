/*
 * Runnable posted by AdManager.destroyAds. It detaches the banner listener, destroys whichever
 * controller ads were enabled, and then drops the manager's view references and the singleton
 * itself. Failures during teardown are printed, and the fields are cleared afterwards regardless.
 */
package dorsavia.games.unripetomato;

final class DestroyAdsTask implements Runnable {
	
	final AdManager manager;
	
	DestroyAdsTask(AdManager manager) {
		this.manager = manager;
	}
	
	public final void run()
	{
	            try {
	            	manager.adView.setAdListener(null);
	               		                    	
	            	if (manager.mainAdEnabled) {	        		
		        		manager.mainController.destroyAd();	        		
		        	}
	            	
	            	if (manager.sideAdEnabled) {	        		
		        		manager.sideController.destroyAd();
		        	}
	            	
	            	
	           } catch (Exception e) {
	        	   e.printStackTrace();
	            }	        
	            
	            manager.promoView = null;	        
	            manager.adView = null;
	            manager.adFrame = null;
	            AdManager.instance = null;
	}
}
