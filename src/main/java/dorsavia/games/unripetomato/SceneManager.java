/*
 * Singleton that owns the numbered scenes and switches between them. createScenes fills the map
 * with ids 0 to 6, and initCurrentScene makes the splash scene current. setActivity must run
 * before showScene or reset, because both post a task (SceneSwitchTask or SceneResetTask) to the
 * engine's update thread. Those tasks read and write currentScene and previousScene directly.
 * onBackPressed turns the current scene id into a back action, and showStageResultsScene decides
 * what follows a finished level.
 */
package dorsavia.games.unripetomato;

import android.util.Log;

import java.util.HashMap;

import org.anddev.andengine.entity.Entity;

import dorsavia.games.unripetomato.credits.EpisodeSelectScene;
import dorsavia.games.unripetomato.credits.GameLevelScene;
import dorsavia.games.unripetomato.credits.GamePlayScene;
import dorsavia.games.unripetomato.credits.LevelSelectScene;
import dorsavia.games.unripetomato.credits.LoadingScene;
import dorsavia.games.unripetomato.credits.MainMenuScene;
import dorsavia.games.unripetomato.credits.SplashScene;
import dorsavia.games.unripetomato.progress.EpisodeInfo;
import dorsavia.games.unripetomato.progress.EpisodeProgress;
import dorsavia.games.unripetomato.scenes.ResultScene;

public final class SceneManager extends Entity {
	BaseScene currentScene;
	/**
	 * Raw map from an autoboxed int scene id to its BaseScene, so every lookup casts the result.
	 */
	public HashMap scenes;
	UnripeTomatoActivity activity;
	
	private static String tag = "SceneManager";
	private static boolean logEnabled = false;
	private static SceneManager instance = null;	
	/**
	 * SceneSwitchTask sets this to the scene it replaced. It stays null until the first switch,
	 * and the default case of onBackPressed checks for that.
	 */
	protected BaseScene previousScene;
	
	private void registerScene(int type, BaseScene scene)
	{
		scenes.put(type, scene);
	}
	
	public static SceneManager getInstance()
	{
		// Created lazily on the first call.
		if(instance == null)
			instance = new SceneManager();
		
		return instance;
	}
	
	/* Constructor */
	protected SceneManager(){
		scenes = new HashMap();
	}
	
	public final BaseScene getCurrentScene() {
		return currentScene;
	}
	
	public final void showScene(int index)
	{
		if(logEnabled) {
			Log.d(tag, "showScene");
		}
		
		// Returns at once and the switch runs later on the update thread, so getCurrentScene still
		// returns the old scene right after this call.
		activity.runOnUpdateThread(new SceneSwitchTask(this, index));
	}
	
	public final void setActivity(UnripeTomatoActivity activity)
	{
		this.activity = activity;	
	}
	
	/**
	 * Called by SceneSwitchTask after the engine has been given the new scene; the scene is loaded
	 * before it is started.
	 */
	public final void resumeCurrentScene() {
		currentScene.loadScene();
		currentScene.startScene();		
	}
	
	public final void onBackPressed() {
		
		if(logEnabled) {
			Log.d(tag, "backButtonPressed");
		}
		
		try
		{			
			// Types 1, 3, 4 and 6 return here. The default case falls through to showScene(1), the
			// main menu, and calls handleBack first only when an earlier switch has recorded a
			// previous scene.
			switch(currentScene.getSceneId())
			{
				case 1: // main menu
				{
					currentScene.handleBack();
					return;
				}
				case 3: // level select
				{
					currentScene.handleBack();
					return;
				}
				case 4: // gameplay
				{
					// Gameplay goes back to level select (3) without calling the scene's own
					// handleBack.
					showScene(3);
					return;
				}
				case 6: // game level
				{
					currentScene.handleBack();
					return;
				}
				default:
				{
					if(previousScene != null)
					{
						currentScene.handleBack();
					}
					break;
				}
			}
		}
		catch(NullPointerException ex) {
			return;
		}
		// Reached only from the default case, such as splash (0), episode select (2) or loading
		// (5), and all of these return to the main menu.
		showScene(1);			
	}
	
	/**
	 * With 10 levels in the episode, current level 9 gives 9 + 1 >= 10, so scene 6 follows. Level
	 * 8 gives 9 < 10, so the ResultScene is shown instead.
	 */
	public final void showStageResultsScene() {
		// An episode's last level (not the bonus episode's) goes on to scene 6, others show the
		// results over the game.
		if (EpisodeProgress.getCurrentLevel() + 1 >= EpisodeInfo.getLevelCount(EpisodeInfo.getEpisode())
				&& EpisodeInfo.getEpisode() != 99)
			showScene(6);
		else
			currentScene.showMessageWithBundle(new ResultScene(), null);
	}
	
	public final UnripeTomatoActivity getActivity() {
		return activity;
	}
		
	@Override
	protected final void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
	}
	
	@Override
	public final void reset()
	{
		// Deferred to the update thread like showScene, but SceneResetTask rebuilds the current
		// scene in place instead of switching.
		activity.runOnUpdateThread(new SceneResetTask(this));		
	}

	/**
	 * Creates every scene up front. The ids registered here are the ones that showScene,
	 * onBackPressed and SceneSwitchTask use.
	 */
	public final void createScenes() {
		
		SplashScene splashScene = new SplashScene();
		MainMenuScene mainMenuScene = new MainMenuScene();
		EpisodeSelectScene episodeSelectScene = new EpisodeSelectScene();
		LevelSelectScene levelSelectScene = new LevelSelectScene();
		LoadingScene loadingScene = new LoadingScene();
		GamePlayScene gameplayScene = new GamePlayScene();
		GameLevelScene gameLevelScene = new GameLevelScene();
	
		registerScene(0, splashScene);
		registerScene(1, mainMenuScene);
		registerScene(2, episodeSelectScene);
		registerScene(3, levelSelectScene);		
		registerScene(4, gameplayScene);
		registerScene(5, loadingScene);
		registerScene(6, gameLevelScene);
		
	}

	public final void initCurrentScene() {
		// Needs createScenes to have run first; with an empty map currentScene becomes null. This
		// only sets the field and does not hand the scene to the engine.
		currentScene = (BaseScene)scenes.get(0);
	}
}
