/*
 * Base for HUD overlays with a two-step lifecycle: SceneAttachTask calls onCreate with the saved
 * bundle before attaching the overlay, and onShow after.
 */
package dorsavia.games.unripetomato.scenes;

import android.os.Bundle;

import org.anddev.andengine.engine.camera.hud.HUD;

public abstract class OverlayScene extends HUD {

	public abstract void onCreate(Bundle savedInstanceState);
	public abstract void onShow();	
}
