/*
 * Defines the lifecycle every full-screen scene goes through. Load, start, unload, pause, resume
 * and recreate each call a fixed sequence of overridable hooks, so a subclass overrides only the
 * hooks it needs. Back presses pass from handleBack through onBackPressed and goBack to hide,
 * which clears the child scene and then calls onCloseMessage. Overlays are attached by a
 * SceneAttachTask queued on the engine's update thread, not on the caller's thread.
 */
package dorsavia.games.unripetomato;

import android.os.Bundle;

import org.anddev.andengine.entity.scene.Scene;

import dorsavia.games.unripetomato.scenes.OverlayScene;

/**
 * Base of the full-screen scenes. SceneManager and its tasks drive the lifecycle through the
 * hooks below, which do nothing unless a scene overrides them. Overlays open as modal child scenes.
 */
public abstract class BaseScene extends Scene {
	private final int sceneId;

	protected BaseScene(int id) {
		sceneId = id;
	}

	public int getSceneId() {
		return sceneId;
	}

	/**
	 * The two resource hooks run before onLoad, so whatever they load is already there when onLoad
	 * runs.
	 */
	public void loadScene() {
		loadResources();
		onLoadResources();
		onLoad();
	}

	public void startScene() {
		createScene();
		onCreateScene();
		onLoadScene();
		onEnter();
	}

	/**
	 * Exit hooks run before resources are unloaded, so a scene still has its resources while it
	 * leaves.
	 */
	public void unloadScene() {
		onExit();
		onLeave();
		unloadResources();
		onUnloadResources();
	}

	// Retry: the scene was cleared in place and builds its content again.
	public void recreateScene() {
		onCreate();
	}

	public void pauseScene() {
		onPause();
		onSuspend();
	}

	public void resumeScene() {
		onResume();
		onReturn();
	}

	// Back closes an open overlay unless the scene overrides onBackPressed or goBack.
	public void handleBack() { onBackPressed(); }
	public void onBackPressed() { goBack(); }
	public void goBack() { hide(); }

	// The overlay is attached on the update thread, unless another one is already open.
	public void showMessageWithBundle(OverlayScene scene, Bundle args) {
		SceneManager.getInstance().getActivity().runOnUpdateThread(new SceneAttachTask(this, scene, args));
	}

	/**
	 * The child scene is cleared before onCloseMessage, so that hook sees the scene with no
	 * overlay attached.
	 */
	public void hide() {
		clearChildScene();
		onCloseMessage();
	}

	// A closed hint lets the level start, and onBack resumes a paused level.
	public void resumeGame() { onSceneReady(); }
	public void onBack() { onRestore(); }

	public void loadResources() { }
	public void onLoadResources() { }
	public void onLoad() { }
	public void createScene() { }
	public void onCreateScene() { }
	public void onLoadScene() { }
	public void onEnter() { }
	public void onCreate() { }
	public void onExit() { }
	public void onLeave() { }
	public void unloadResources() { }
	public void onUnloadResources() { }
	public void onPause() { }
	public void onSuspend() { }
	public void onResume() { }
	public void onReturn() { }
	public void onRestore() { }
	public void onSceneReady() { }
	public void onCloseMessage() { }
}
