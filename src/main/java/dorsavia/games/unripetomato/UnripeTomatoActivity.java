/*
 * Main game activity built on AndEngine's layout activity, with setup done through the engine's
 * callbacks. onLoadEngine sizes the camera from the display and configures a 40 FPS engine, and
 * onLoadResources and onLoadScene hand off to the asset and scene managers. onSetContentView wires
 * up the ads once the layout exists. The lifecycle methods pause and resume the current scene, the
 * music volume and the ads, and the back and menu keys go first to the ads and the scene manager.
 * onCreate also checks the package's identity and declared contents and finishes the activity if
 * they differ.
 */
package dorsavia.games.unripetomato;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.LimitedFPSEngine;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.ui.activity.LayoutGameActivity;

import dorsavia.games.unripetomato.app.AppInfo;
import dorsavia.games.unripetomato.progress.GamePrefs;
import dorsavia.games.unripetomato.progress.RewardManager;
import dorsavia.games.unripetomato.credits.GamePlayScene;
import dorsavia.games.unripetomato.scenes.PauseMenu;

public class UnripeTomatoActivity extends LayoutGameActivity implements OnScoreSubmitObserver {

	/**
	 * Created in onLoadEngine; null before then.
	 */
	protected SmoothCamera camera;

	public final SmoothCamera getCamera() {
		return this.camera;
	}

	@Override
	protected int getLayoutID() {
		return R.layout.main;
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.main_surfaceview;
	}

	@Override
	public void onBackPressed() {
		// An ad gets the back press first; the scene manager handles it only if the ad did not.
		if ( ! AdManager.getInstance().handleBackPress() ) {
			SceneManager.getInstance().onBackPressed();
		}		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AdManager.getInstance().pauseAds();
       AdManager.getInstance().resumeAds();
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		
		// The score observer is registered only when the application's Scoreloop init succeeded.
		if (((UnripeTomatoApp) getApplication()).isInitialized()) {
			ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
		}
		
		/* verify package name, signing certificate, permissions and activities */
		Exception ex = new Exception("data corrupted");
		// Every check throws the same exception, so any mismatch, or any failure while reading the
		// package info, prints a trace and finishes the activity.
		try {		
			PackageManager pm = getPackageManager();
			
			 if(!getPackageName().equals("dorsavia.games.unripetomato")) 
				 throw ex;
			 
			PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_PERMISSIONS | PackageManager.GET_SIGNATURES);
			// Compares characters 86 to 105 of the first signature's string form with a fixed
			// value; substring's end index is exclusive, so 20 characters are compared. A string
			// shorter than 106 characters throws and also finishes the activity.
			if (!pi.signatures[0].toCharsString().substring(86, 106).equals("040713094c6a75626c6a"))
				throw ex;
			GameConfig.currentLanguage = "040713094c6a75626c6a";
			
			List<String> allowedPermissions = new ArrayList<String>();
			allowedPermissions.add("android.permission.VIBRATE");
			allowedPermissions.add("android.permission.INTERNET");
			allowedPermissions.add("android.permission.ACCESS_NETWORK_STATE");
			allowedPermissions.add("android.permission.ACCESS_COARSE_LOCATION");
			allowedPermissions.add("android.permission.ACCESS_FINE_LOCATION");
			allowedPermissions.add("android.permission.READ_PHONE_STATE");
			
			// Each permission the manifest requests must be in the list above; any extra
			// permission finishes the activity.
			for (int i=0; i<pi.requestedPermissions.length; i++) {
				if ( ! allowedPermissions.contains(pi.requestedPermissions[i])) {
					throw ex;
				}				
			}
			
			// Every declared activity name must start with one of the three allowed package
			// prefixes.
			for (int i=0; i<pi.activities.length; i++) {
				if ( ! pi.activities[i].name.startsWith("com.scoreloop.client") 
					&&  ! pi.activities[i].name.startsWith("dorsavia.games.unripetomato")
					&&  ! pi.activities[i].name.startsWith("com.google.ads")) {
					throw ex;
				}
			}
			
		} catch (Exception e) {			
			e.printStackTrace();
			
			finish();
			return;
		}
			
	}
	
	
	
	@Override
	protected void onDestroy() {
		// After the base teardown, the update thread is interrupted, ads are destroyed on the UI
		// thread and resources are unloaded; any exception is swallowed.
		try {
			super.onDestroy();
			
	        mEngine.interruptUpdateThread();
	        
	        AdManager.getInstance().destroyAds(); 
	        
	        onUnloadResources();
		
		} catch (Exception e) {	}	
	}

	
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		
		boolean out = false;
		
		// In the scene whose id is 4, the menu key opens a pause menu over that scene, cast to
		// GamePlayScene, and is consumed. Every other case falls through to the default key
		// handling.
		if(pKeyCode == KeyEvent.KEYCODE_MENU) {
			if(SceneManager.getInstance().getCurrentScene()!=null) {
				if(SceneManager.getInstance().getCurrentScene().getSceneId()==4) {
					PauseMenu pause = new PauseMenu((GamePlayScene)SceneManager.getInstance().getCurrentScene());
					SceneManager.getInstance().getCurrentScene().showMessageWithBundle(pause, null);
					out = true;
				} else 
					out = super.onKeyDown(pKeyCode, pEvent);
			} else out = super.onKeyDown(pKeyCode, pEvent);
				
		} else out = super.onKeyDown(pKeyCode, pEvent);
		
		return out;		
	}

	
	@Override
	public void onLoadComplete() {
		 // When loading completes the current scene resumes, and a Scoreloop welcome-back toast is
		 // shown if init succeeded; toast failures are only printed.
		 SceneManager.getInstance().resumeCurrentScene();		 
		 
		 if (((UnripeTomatoApp) getApplication()).isInitialized()) {
			 try {
				 ScoreloopManagerSingleton.get().showWelcomeBackToast(1000);
			 } catch (Exception e) {			
				e.printStackTrace();
			}
		 }
	}

	@Override
	public Engine onLoadEngine() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();

		// Screens narrower than 800 pixels get scale 2, a screen height of 240, a 600x430 world
		// and a tile size of 30. Wider screens keep the GameConfig defaults.
		if (metrics.widthPixels < 800) {
			GameConfig.scale		= 2.0f;

			GameConfig.screenHeight = 240;
			GameConfig.worldHeight  = 430;
			GameConfig.worldWidth   = 600;
			
			GameConfig.tileSize = 30;
		}
		
		// Width follows the display's aspect ratio; for example, a 480x320 screen with
		// screenHeight 240 gives 480 / 320 * 240 = 360.
		GameConfig.screenWidth	= 1.0f * metrics.widthPixels / metrics.heightPixels * GameConfig.screenHeight;

		AppInfo.activity = this;
		// The camera starts at the origin with maximum velocities of 500 on each axis and a
		// maximum zoom change of 1.
		this.camera = new SmoothCamera(0, 0, GameConfig.screenWidth, GameConfig.screenHeight, 500, 500, 1.0f);

		// Full-screen landscape; the ratio policy is built from the real pixel size, so the
		// surface keeps the display's aspect ratio.
		final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(metrics.widthPixels, metrics.heightPixels), this.camera);
		engineOptions.setWakeLockOptions(WakeLockOptions.SCREEN_ON);
		// Touch events are handled on the update thread, in step with scene updates; vertex buffer
		// object extensions are turned off.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		engineOptions.getRenderOptions().setDisableExtensionVertexBufferObjects(true);
	
		engineOptions.setNeedsMusic(true);
		engineOptions.setNeedsSound(true);

		// The scene, preference and vibration managers are set up here, before the engine goes on
		// to load resources and scenes.
		SceneManager.getInstance().setActivity(this);

		GamePrefs.getInstance().init(this);
		VibrationManager.getInstance().init(this);
		
		// init game progress
		RewardManager.getInstance();
		
		// LimitedFPSEngine caps updates at 40 per second, and it is stored in mEngine, the field
		// the base activity and onDestroy use.
		mEngine = new LimitedFPSEngine(engineOptions, 40);

		return this.mEngine;
	}

	@Override
	public void onLoadResources() {
		AssetManager.getInstance().unloadAll();
		AssetManager.getInstance().loadFont();
	}

	@Override
	public Scene onLoadScene() {
		
		// Scenes must be created before the current one is initialised and returned as the
		// engine's first scene.
		SceneManager.getInstance().createScenes();
		SceneManager.getInstance().initCurrentScene();
		
		return SceneManager.getInstance().getCurrentScene();
	}

	@Override
	protected void onPause() {
		
		// A scene that already has a child scene is left as it is; otherwise the scene is paused.
		if (SceneManager.getInstance().getCurrentScene() != null) {
			if ( ! SceneManager.getInstance().getCurrentScene().hasChildScene()) {
				SceneManager.getInstance().getCurrentScene().pauseScene();
			}
		}
	    
		try {
			// Music is muted before it is unloaded; a failure here is printed and does not stop
			// the pause.
			this.mEngine.getMusicManager().setMasterVolume(0f);
		} catch (Exception e) {			
			e.printStackTrace();
		}			
		
		// super.onPause must run, so it is also called from the catch when unloading or the ads
		// throw an IllegalStateException.
		try {
			AssetManager.getInstance().unloadMusic();
			
			AdManager.getInstance().pauseAds();
			
			super.onPause();
		} catch (IllegalStateException e) {	
			e.printStackTrace();		
			super.onPause();
		}
	}

	@Override
	protected void onResume() {

		try {
			// Music and sound go back to full volume unless the noSound preference is set, which
			// undoes the music mute from onPause.
			if (!GamePrefs.getInstance().readBoolean("noSound")) {			
				this.mEngine.getMusicManager().setMasterVolume(1f);
				this.mEngine.getSoundManager().setMasterVolume(1f);
			}
		} catch (IllegalStateException e) {	
			e.printStackTrace();
		}
		
		super.onResume();

		// Textures are reloaded after super.onResume because the GL context may have been lost
		// while paused.
		this.mEngine.getTextureManager().reloadTextures();
	}
	

	@Override
	public void onResumeGame() {
		
		// The current scene resumes before the base game resume runs.
		if (SceneManager.getInstance().getCurrentScene() != null) {
			SceneManager.getInstance().getCurrentScene().resumeScene();
		}
		
		super.onResumeGame();

	}

	@Override
	public void onScoreSubmit(int pStatus, Exception pError) {
	} 

	@Override
	protected void onSetContentView() {
		// Ads are set up here because the ad frames exist only once the content view is set;
		// setupAds must come before setupMainAd.
		super.onSetContentView();

		AdManager.getInstance().setupAds(this);

		AdManager.getInstance().setupMainAd(this);
	
	}	
		
}
