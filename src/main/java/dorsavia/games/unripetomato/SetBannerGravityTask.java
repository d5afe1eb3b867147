/*
 * Places the ad frame by replacing its layout params with wrap-content size and the OR of the two
 * gravity flags, then shows the banner. Because the params are replaced, any earlier size or
 * margins are dropped.
 */
package dorsavia.games.unripetomato;

import android.widget.FrameLayout;

final class SetBannerGravityTask implements Runnable {

	final AdManager manager;
	
	private final int horizontal;	
	private final int vertical;	
	
	SetBannerGravityTask(AdManager manager, int horizontal, int vertical) {
		this.manager = manager;
		this.horizontal = horizontal;
		this.vertical = vertical;
	}
	
	public final void run() {
		manager.adFrame.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, horizontal | vertical));
		manager.showBanner();
	}
	
}
