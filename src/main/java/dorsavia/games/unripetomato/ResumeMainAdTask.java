/*
 * UI-thread task from refreshMainAd that resumes the main controller ad and then asks it to load a
 * new one.
 */
package dorsavia.games.unripetomato;

final class ResumeMainAdTask implements Runnable {

	final AdManager manager;
	
	ResumeMainAdTask(AdManager manager) {
		this.manager = manager;
	}
	
	public final void run() {
		 this.manager.mainController.resumeAd();
		 this.manager.mainController.loadAd();				
	}
	
}
