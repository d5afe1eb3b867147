/*
 * Runnable that asks AdManager for a fresh banner; SideAdListener posts it with a 60-second delay.
 */
package dorsavia.games.unripetomato;

final class RequestAdTask implements Runnable {
	final AdManager manager;
	
	RequestAdTask(AdManager manager) {
		this.manager = manager;
	}
	
	public final void run()
	{
	            manager.requestAd();
	}
	 
}
