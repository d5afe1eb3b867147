/*
 * UI-thread task for AdManager.destroyMainAd that destroys the main controller ad.
 */
package dorsavia.games.unripetomato;

final class DestroyMainAdTask implements Runnable {

	final AdManager manager;
	
	DestroyMainAdTask(AdManager manager) {
		this.manager = manager;
	}
	
	public final void run() {
		manager.mainController.destroyAd();
	}
	
}
