/*
 * Runs on the update thread at the start of a touch. It saves the touch Y as the drag baseline and
 * removes the running auto-scroll so it does not fight the finger.
 */
package dorsavia.games.unripetomato.credits;

import org.anddev.andengine.input.touch.TouchEvent;

final class TouchDownTask implements Runnable {
	final CreditsScene scene;
	private final TouchEvent event;

	TouchDownTask(final CreditsScene creditsScene, final TouchEvent pEvent) {
		this.scene = creditsScene;
		this.event = pEvent;
	}

	@Override
	public final void run() {
		this.scene.lastTouchY = this.event.getY();
		this.scene.scrollLayer.unregisterEntityModifier(this.scene.scrollModifier);
	}
}
