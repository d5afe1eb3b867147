/*
 * Runnable posted by SceneManager.showScene. It tears down the current scene, recenters the camera
 * with bounds off, makes the scene with the given id current, hands it to the engine, then loads
 * and starts it.
 */
package dorsavia.games.unripetomato;

final class SceneSwitchTask implements Runnable {
	private final int sceneIndex;
	final SceneManager manager;
	
	SceneSwitchTask(SceneManager managerArg, int index)
	{
		manager = managerArg;
		sceneIndex = index;
	}
	
	@Override
	public final void run() {
		
		// Recorded before teardown so that onBackPressed can tell a switch has happened.
		manager.previousScene = manager.currentScene;
		
		manager.currentScene.reset();
		manager.currentScene.clearTouchAreas();
		manager.currentScene.clearUpdateHandlers();
		manager.currentScene.detachChildren();
		manager.currentScene.unloadScene();	
		
		manager.activity.camera.setBoundsEnabled(false);
		// With the default 800 by 480 screen, the camera centers at (400, 240).
		float x = GameConfig.screenWidth / 2;
		float y = GameConfig.screenHeight / 2;
		manager.activity.camera.setCenter(x, y);
		
		// The id must be one that createScenes registered (0 to 6).
		manager.currentScene = (BaseScene)manager.scenes.get(sceneIndex);
	
		manager.activity.getEngine().setScene(manager.currentScene);
		
		manager.resumeCurrentScene();				
	}
}
