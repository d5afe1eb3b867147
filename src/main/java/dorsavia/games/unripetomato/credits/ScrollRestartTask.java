/*
 * Runs on the update thread after a touch ends and resumes the credits auto-scroll from the
 * layer's current height. After half a second it moves the layer to minScrollY.
 */
package dorsavia.games.unripetomato.credits;

import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;

final class ScrollRestartTask implements Runnable {
	final CreditsScene scene;

	ScrollRestartTask(final CreditsScene creditsScene) {
		this.scene = creditsScene;
	}

	@Override
	public final void run() {
		// Duration is the remaining distance over 25: a layer at -350 with minScrollY at -700
		// takes 14 seconds. Storing it on the scene lets the next TouchDownTask remove this
		// modifier.
		this.scene.scrollModifier = new SequenceEntityModifier(new DelayModifier(0.5f), 
				new MoveYModifier((-(this.scene.minScrollY) + this.scene.scrollLayer.getY())/ 25f, this.scene.scrollLayer.getY(), this.scene.minScrollY));
		this.scene.scrollLayer.registerEntityModifier(this.scene.scrollModifier);
	}
}
