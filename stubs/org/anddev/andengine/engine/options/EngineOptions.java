// Stand-in for the AndEngine GLES1 engine, written from the game's callers.
package org.anddev.andengine.engine.options;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final IResolutionPolicy mResolutionPolicy;
	private final Camera mCamera;
	private final TouchOptions mTouchOptions = new TouchOptions();
	private final RenderOptions mRenderOptions = new RenderOptions();
	private WakeLockOptions mWakeLockOptions;
	/**
	 * The music and sound flags are only stored here and nothing reads them back, whereas in
	 * AndEngine the engine checks them to decide whether to create its music and sound managers.
	 */
	private boolean mNeedsMusic, mNeedsSound;

	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		mFullscreen = pFullscreen; mScreenOrientation = pScreenOrientation; mResolutionPolicy = pResolutionPolicy; mCamera = pCamera;
	}

	public boolean isFullscreen() { return mFullscreen; }
	public ScreenOrientation getScreenOrientation() { return mScreenOrientation; }
	public IResolutionPolicy getResolutionPolicy() { return mResolutionPolicy; }
	public Camera getCamera() { return mCamera; }
	public TouchOptions getTouchOptions() { return mTouchOptions; }
	public RenderOptions getRenderOptions() { return mRenderOptions; }
	public WakeLockOptions getWakeLockOptions() { return mWakeLockOptions; }
	public EngineOptions setWakeLockOptions(final WakeLockOptions pWakeLockOptions) { mWakeLockOptions = pWakeLockOptions; return this; }
	public EngineOptions setNeedsMusic(final boolean pNeedsMusic) { mNeedsMusic = pNeedsMusic; return this; }
	public EngineOptions setNeedsSound(final boolean pNeedsSound) { mNeedsSound = pNeedsSound; return this; }

	public enum ScreenOrientation { LANDSCAPE, PORTRAIT }

	public static class TouchOptions {
		private boolean mRunOnUpdateThread;
		public boolean isRunOnUpdateThread() { return mRunOnUpdateThread; }
		public TouchOptions setRunOnUpdateThread(final boolean pRunOnUpdateThread) { mRunOnUpdateThread = pRunOnUpdateThread; return this; }
	}

	/** No renderer: the option is only kept. */
	public static class RenderOptions {
		private boolean mDisableExtensionVertexBufferObjects;
		public RenderOptions setDisableExtensionVertexBufferObjects(final boolean pDisable) { mDisableExtensionVertexBufferObjects = pDisable; return this; }
	}
}
