// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
// The update loop runs on the main looper: a Handler tick at the engine's update rate, elapsed time from
// SystemClock.uptimeMillis(). Nothing is drawn.
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.controller.ITouchController;
import org.anddev.andengine.input.touch.controller.SingleTouchController;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.view.RenderSurfaceView;

public class Engine {
	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager(5);
	private final ArrayList<Runnable> mUpdateThreadRunnables = new ArrayList<Runnable>();
	private final ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();
	private ITouchController mTouchController = new SingleTouchController();
	private RenderSurfaceView mRenderSurfaceView;
	private Scene mScene;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mRunning;
	private long mLastTickMillis;
	private final Runnable mTick = new Runnable() {
		public void run() {
			final long now = SystemClock.uptimeMillis();
			final float secondsElapsed = (now - mLastTickMillis) / 1000f;
			mLastTickMillis = now;
			mHandler.postDelayed(this, getUpdateIntervalMillis());
			onUpdate(secondsElapsed);
		}
	};

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
		mCamera = pEngineOptions.getCamera();
	}

	public EngineOptions getEngineOptions() { return mEngineOptions; }
	public Camera getCamera() { return mCamera; }
	public TextureManager getTextureManager() { return mTextureManager; }
	public FontManager getFontManager() { return mFontManager; }
	public MusicManager getMusicManager() { return mMusicManager; }
	public SoundManager getSoundManager() { return mSoundManager; }
	public void setScene(final Scene pScene) { mScene = pScene; }
	public void setTouchController(final ITouchController pTouchController) { mTouchController = pTouchController; }
	public void setRenderSurfaceView(final RenderSurfaceView pRenderSurfaceView) { mRenderSurfaceView = pRenderSurfaceView; }

	public void start() {
		if (mRunning) return;
		mRunning = true;
		mLastTickMillis = SystemClock.uptimeMillis();
		mHandler.postDelayed(mTick, getUpdateIntervalMillis());
	}
	public void stop() {
		mRunning = false;
		mHandler.removeCallbacks(mTick);
	}
	public void interruptUpdateThread() { stop(); }
	/**
	 * A fixed 16 ms between ticks; the real engine's update thread loops without a set interval.
	 */
	protected long getUpdateIntervalMillis() { return 16; }

	/** Thread-safe; the task runs on the update thread at the start of the next update, in order. */
	public void runOnUpdateThread(final Runnable pRunnable) {
		synchronized (mUpdateThreadRunnables) { mUpdateThreadRunnables.add(pRunnable); }
	}

	/** Queued tasks, then queued touches, then the scene, then the camera (and its HUD). */
	public void onUpdate(final float pSecondsElapsed) {
		final Runnable[] runnables;
		synchronized (mUpdateThreadRunnables) {
			runnables = mUpdateThreadRunnables.toArray(new Runnable[0]);
			mUpdateThreadRunnables.clear();
		}
		for (Runnable runnable : runnables) runnable.run();
		final TouchEvent[] touchEvents;
		synchronized (mTouchEvents) {
			touchEvents = mTouchEvents.toArray(new TouchEvent[0]);
			mTouchEvents.clear();
		}
		for (TouchEvent touchEvent : touchEvents) onTouchScene(touchEvent);
		if (mScene != null) mScene.onUpdate(pSecondsElapsed);
		mCamera.onUpdate(pSecondsElapsed);
	}

	/** Touches of a running engine go through the touch controller. */
	public boolean onTouch(final RenderSurfaceView pView, final MotionEvent pMotionEvent) {
		if (!mRunning) return false;
		mTouchController.onHandleMotionEvent(MotionEvent.obtain(pMotionEvent), this);
		return true;
	}

	/** A touch of one pointer in surface pixels, turned into camera coordinates. */
	public void onTouchEvent(final float pSurfaceX, final float pSurfaceY, final int pAction, final int pPointerID, final MotionEvent pMotionEvent) {
		final int width = mRenderSurfaceView == null ? 0 : mRenderSurfaceView.getWidth(), height = mRenderSurfaceView == null ? 0 : mRenderSurfaceView.getHeight();
		final float x = width > 0 ? pSurfaceX / width * mCamera.getCameraSceneWidth() : pSurfaceX;
		final float y = height > 0 ? pSurfaceY / height * mCamera.getCameraSceneHeight() : pSurfaceY;
		final TouchEvent touchEvent = new TouchEvent(x, y, pAction, pPointerID, pMotionEvent);
		if (!mEngineOptions.getTouchOptions().isRunOnUpdateThread()) onTouchScene(touchEvent);
		else synchronized (mTouchEvents) { mTouchEvents.add(touchEvent); }
	}

	/** The camera's HUD gets the touch first, in camera coordinates; then the scene, in scene coordinates. */
	private void onTouchScene(final TouchEvent pCameraTouchEvent) {
		if (mCamera.getHUD() != null && mCamera.getHUD().dispatchTouchEvent(pCameraTouchEvent)) return;
		if (mScene == null) return;
		final float[] xy = mCamera.convertCameraSceneToSceneCoordinates(pCameraTouchEvent.getX(), pCameraTouchEvent.getY());
		mScene.onSceneTouchEvent(pCameraTouchEvent.at(xy[0], xy[1]));
	}
}
