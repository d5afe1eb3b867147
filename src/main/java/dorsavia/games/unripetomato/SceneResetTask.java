/*
 * Runnable that resets the current scene, drops its child scene, touch areas, update handlers and
 * children, and then rebuilds it with recreateScene. It leaves previousScene unchanged.
 */
package dorsavia.games.unripetomato;

final class SceneResetTask implements Runnable {
	final SceneManager manager;
	
	SceneResetTask(SceneManager managerArg)
	{
		manager = managerArg;
	}
	
	@Override
	public final void run()
	{
		manager.currentScene.reset();
		manager.currentScene.back();
		manager.currentScene.clearTouchAreas();
		manager.currentScene.clearUpdateHandlers();
		manager.currentScene.detachChildren();
		manager.currentScene.recreateScene();
	}
}
