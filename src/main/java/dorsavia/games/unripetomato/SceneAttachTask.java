/*
 * Runnable that puts an overlay on top of a scene. It gives the overlay the activity's camera,
 * creates it from the saved bundle, attaches it as the scene's child and then shows it.
 */
package dorsavia.games.unripetomato;

import android.os.Bundle;

import org.anddev.andengine.engine.camera.SmoothCamera;

import dorsavia.games.unripetomato.scenes.OverlayScene;

final class SceneAttachTask implements Runnable {
	private final Bundle savedState;
	final BaseScene scene;
	private final OverlayScene hud;
	
	SceneAttachTask(BaseScene sceneArg, OverlayScene hudArg, Bundle bundle)
	{
		 scene = sceneArg;
		 hud = hudArg;
		 savedState = bundle;
	}
	
	@Override
	public final void run() {
		
		// Runs only while the current scene has no child scene, so a request that arrives while an
		// overlay is already up is ignored.
		if(SceneManager.getInstance().getCurrentScene().getChildScene() == null)
		{
			SmoothCamera hudCamera = SceneManager.getInstance().getActivity().camera;
			hud.setCamera(hudCamera);
			hud.onCreate(savedState);
			// The overlay is not modal for drawing, so the scene behind it stays visible. It is
			// modal for updates and touch, so that scene stops updating and only the overlay gets
			// input.
			scene.setChildScene(hud, false, true, true);
			hud.onShow();
		} 
	}
}
