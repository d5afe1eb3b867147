// Stand-in for the AndEngine GLES1 engine, written from the game's callers: the activity that builds the engine,
// shows the layout holding the RenderSurfaceView, loads the game on the first resume and runs the engine while resumed.
package org.anddev.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.WindowManager;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.WakeLockOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

/**
 * No onDestroy here, so onUnloadResources is never called, while AndEngine's activity calls it
 * when destroyed.
 */
public abstract class LayoutGameActivity extends Activity {
	protected Engine mEngine;
	private boolean mGameLoaded;

	public abstract Engine onLoadEngine();
	public abstract void onLoadResources();
	public abstract Scene onLoadScene();
	public abstract void onLoadComplete();
	protected abstract int getLayoutID();
	protected abstract int getRenderSurfaceViewID();

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		mEngine = onLoadEngine();
		final EngineOptions options = mEngine.getEngineOptions();
		if (options.isFullscreen()) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		if (options.getWakeLockOptions() == WakeLockOptions.SCREEN_ON) getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(options.getScreenOrientation() == EngineOptions.ScreenOrientation.LANDSCAPE
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		onSetContentView();
	}

	/** Shows the layout and joins its render view to the engine, which then gets the view's touches. */
	protected void onSetContentView() {
		setContentView(getLayoutID());
		((RenderSurfaceView) findViewById(getRenderSurfaceViewID())).setRenderer(mEngine);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!mGameLoaded) {
			onLoadResources();
			mEngine.setScene(onLoadScene());
			onLoadComplete();
			mGameLoaded = true;
		}
		mEngine.start();
		onResumeGame();
	}
	public void onResumeGame() { }

	@Override
	protected void onPause() {
		super.onPause();
		mEngine.stop();
	}

	/** Hook for the game's teardown; no GL resources are held. */
	public void onUnloadResources() { }

	public Engine getEngine() { return mEngine; }
	public TextureManager getTextureManager() { return mEngine.getTextureManager(); }
	public FontManager getFontManager() { return mEngine.getFontManager(); }
	public MusicManager getMusicManager() { return mEngine.getMusicManager(); }
	public SoundManager getSoundManager() { return mEngine.getSoundManager(); }
	public void runOnUpdateThread(final Runnable pRunnable) { mEngine.runOnUpdateThread(pRunnable); }
}
