/*
 * UI-thread task for AdManager.destroySideAd that destroys the side controller ad.
 */
package dorsavia.games.unripetomato;

final class DestroySideAdTask implements Runnable {

	final AdManager manager;
	
	DestroySideAdTask(AdManager manager) {
		this.manager = manager;
	}
	
	public final void run() {
		manager.sideController.destroyAd();
	}
	
}
