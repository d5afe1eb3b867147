/*
 * Runs one level of play. Entering the scene aims the shared smooth camera, sets up scroll and
 * pinch-zoom detectors, and builds the level by passing each non-zero LevelStore layer and grid
 * value to spawnEntity, which picks an ObjectFactory product by type code and registers it back in
 * LevelStore at its cell. Paired transport tiles are then linked, the HUD is attached, and the
 * tomato players held in entities stay frozen until attachInputs hands them to the countdown.
 * Touch handling tells taps from drags with a zoom-scaled threshold, pans by scroll deltas and
 * clamps pinch zoom, while the lifecycle overrides pause, resume and restart the level music.
 */
package dorsavia.games.unripetomato.credits;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import java.util.ArrayList;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.engine.camera.SmoothCamera;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.LoopEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.background.SpriteBackground;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.input.touch.controller.MultiTouch;
import org.anddev.andengine.extension.input.touch.controller.MultiTouchController;
import org.anddev.andengine.extension.input.touch.detector.PinchZoomDetector;
import org.anddev.andengine.extension.input.touch.detector.PinchZoomDetector.IPinchZoomDetectorListener;
import org.anddev.andengine.extension.input.touch.exception.MultiTouchException;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ScrollDetector;
import org.anddev.andengine.input.touch.detector.ScrollDetector.IScrollDetectorListener;
import org.anddev.andengine.input.touch.detector.SurfaceScrollDetector;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import dorsavia.games.unripetomato.AdManager;
import dorsavia.games.unripetomato.AssetManager;
import dorsavia.games.unripetomato.BaseScene;
import dorsavia.games.unripetomato.GameConfig;
import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.objects.BoxTile;
import dorsavia.games.unripetomato.objects.DirectionPod;
import dorsavia.games.unripetomato.objects.Faucet;
import dorsavia.games.unripetomato.objects.IceBlock;
import dorsavia.games.unripetomato.objects.JumpPod;
import dorsavia.games.unripetomato.objects.ObjectFactory;
import dorsavia.games.unripetomato.objects.OscillatingSprite;
import dorsavia.games.unripetomato.objects.RipePod;
import dorsavia.games.unripetomato.objects.Sparkle;
import dorsavia.games.unripetomato.objects.Star;
import dorsavia.games.unripetomato.objects.Subway;
import dorsavia.games.unripetomato.objects.TomatoObject;
import dorsavia.games.unripetomato.objects.TomatoPlayer;
import dorsavia.games.unripetomato.objects.TrunkWarpTile;
import dorsavia.games.unripetomato.progress.EpisodeInfo;
import dorsavia.games.unripetomato.progress.EpisodeProgress;
import dorsavia.games.unripetomato.progress.GamePrefs;
import dorsavia.games.unripetomato.progress.LevelStore;
import dorsavia.games.unripetomato.progress.RewardManager;
import dorsavia.games.unripetomato.scenes.CountdownScene;
import dorsavia.games.unripetomato.scenes.OverlayScene;
import dorsavia.games.unripetomato.scenes.SceneFactory;

/**
 * One object is the scene touch listener, the pinch-zoom listener and the scroll listener, so all
 * three kinds of callback share the drag state and camera fields below.
 */
public final class GamePlayScene extends BaseScene implements
		IOnSceneTouchListener, IPinchZoomDetectorListener,
		IScrollDetectorListener {
	// --- VARIABLES ---
	// - GENERAL
	private static String TAG = "GamePlay";
	/**
	 * Gates every Log call in this class; while false, none of the debug logging runs.
	 */
	private static boolean debug = false;

	/**
	 * Becomes true once a drag passes the zoom-scaled threshold in onSceneTouchEvent, and goes
	 * back to false on any non-move event; while true, move events are fed to the scroll detector.
	 */
	public boolean moved;
	public boolean touchActive;
	/**
	 * Camera zoom captured when a pinch starts; each pinch update multiplies it by the gesture's
	 * factor rather than compounding the live zoom.
	 */
	private float pinchStartZoom;
	/**
	 * Screen coordinates of the last non-move touch event, the origin for measuring how far a drag
	 * has gone.
	 */
	private float touchDownX;
	private float touchDownY;
	/**
	 * Distances of the current move from the touch-down point, kept in fields so the debug log can
	 * print them.
	 */
	private float scrollOffsetX;
	private float scrollOffsetY;
	/**
	 * Defaults for the pinch clamp; loadLevel replaces both from the screen and world heights
	 * before any pinch can happen.
	 */
	private float minZoom = 0.5f;
	private float maxZoom = 2.0f;
	/**
	 * Horizontal screen centre, used by onEnter as the camera's starting x before loadLevel
	 * recentres on a player.
	 */
	private float centerX = GameConfig.screenWidth / 2.0f;

	// - GAME OBJECTS
	private SmoothCamera camera;
	private GameHud hud;
	SpriteBackground background;
	Sprite cloudNear;
	Sprite cloudMid;
	Sprite cloudFar;
	CountdownScene countdown;
	/**
	 * Holds only TomatoPlayer instances, because spawnEntity adds to it only for type 17;
	 * loadLevel and attachInputs both rely on that when they cast or hand it on.
	 */
	private ArrayList entities;
	Music music;
	/**
	 * Set by spawnEntity for type 16 and left unattached there; loadLevel attaches it, and the sun
	 * made with it, after the HUD is in place.
	 */
	RipePod ripePod;
	OscillatingSprite sun;
	private PinchZoomDetector pinchZoomDetector;
	SurfaceScrollDetector scrollDetector;

	// --- CONSTRUCTOR ---
	public GamePlayScene() {
		super(4);
	}

	// --------------------------
	// METHODS
	// --------------------------

	// - spawnEntity
	// Creates an object of the given type at the given position and
	// registers it in the LevelStore tilemap.
	private void spawnEntity(int xPos, int yPos, int entityType,
			boolean flip) {
		if (debug)
			Log.d(TAG, "addEntity type = " + Integer.toString(entityType));
		TomatoPlayer player; // only used when we spawn a tomato man and
									// give it to the countdown
		BoxTile box; // only used if the object is a box tile
		Star star;
		JumpPod jumpPod;
		Subway subway;
		TomatoObject scenery;
		Sparkle sparkle;
		IceBlock iceBlock;
		Faucet faucet;
		DirectionPod directionPod;
		RipePod pod;
		// Recovers the grid cell from the pixel position by integer division. Positions of tileSize * w
		// give back w. The ground row at tileSize * 13 - 1 falls in row 12, and the borders fall in
		// cells -1 and 20. Those off-grid types (31, 44) are never registered below.
		int cellX = xPos / GameConfig.tileSize;
		int cellY = yPos / GameConfig.tileSize;
		// Types 14 and 15 are box tiles, attached to the scene and stored as level sprites at
		// their cell.
		if (entityType == 14 || entityType == 15) {
			box = ObjectFactory.getInstance().createBox(entityType,
					xPos, yPos, this);
			box.attachTo(this);
			LevelStore.getInstance().setLevelSprite(box, cellX, cellY);

		} else if (entityType == 17) {
			// The player is neither attached nor registered here; it is only collected so that
			// loadLevel can freeze, attach and centre on it once the whole board exists.
			player = ObjectFactory.getInstance().createTomatoman(
					entityType, xPos, yPos, flip, this);
			entities.add(player);
		} else if (entityType == 24) {
			// The star is registered as a level sprite but not attached in this method; in
			// low-detail mode it is stopped right after creation.
			star = ObjectFactory.getInstance().createStar(entityType, xPos,
					yPos, this);
			if (GamePrefs.getInstance().readBoolean("lowGUI"))
				star.onStop();
			LevelStore.getInstance().setLevelSprite(star, cellX,
					cellY);
		} else if (entityType == 18 || entityType == 20 || entityType == 19) {
			directionPod = ObjectFactory.getInstance().createDirectionPod(
					entityType, xPos, yPos, this);
			directionPod.attachTo(this);
			LevelStore.getInstance().setLevelSprite(directionPod, cellX,
					cellY);

		}

		// - Spawn pods and tile transports
		else if (entityType == -1 || entityType == -2) {
			// Negative type codes are trunk warp tiles; they are attached and stored like the
			// other transports.
			TrunkWarpTile trunkWarp = ObjectFactory.getInstance()
					.createTrunkWarp(entityType, xPos, yPos, this);
			trunkWarp.attachTo(this);
			LevelStore.getInstance().setLevelSprite(trunkWarp, cellX,
					cellY);
		} else if (entityType == 50 || entityType == 60 || entityType == 70
				|| entityType == 80 || entityType == 51 || entityType == 61
				|| entityType == 71 || entityType == 81) {
			// Subway types come in pairs that differ by one, such as 50 and 51; linkPairedTiles
			// later joins each pair through the sprites stored here.
			subway = ObjectFactory.getInstance().createSubway(entityType,
					xPos, yPos, this);
			subway.attachTo(this);
			LevelStore.getInstance().setLevelSprite(subway, cellX,
					cellY);
		} else if (entityType == 53 || entityType == 63 || entityType == 73
				|| entityType == 83) {
			// Types ending in 3 are ice blocks, the targets that linkPairedTiles links each faucet
			// to.
			iceBlock = ObjectFactory.getInstance().createFreezingPoison(entityType,
					xPos, yPos);
			iceBlock.attachTo(this);
			LevelStore.getInstance().setLevelSprite(iceBlock, cellX,
					cellY);
		} else if (entityType == 52 || entityType == 62 || entityType == 72
				|| entityType == 82) {
			// Types ending in 2 are faucets; the faucet at this cell gets one-way links to every
			// cell holding its value plus one.
			faucet = ObjectFactory.getInstance().createFaucet(entityType,
					xPos, yPos);
			faucet.attachTo(this);
			LevelStore.getInstance().setLevelSprite(faucet, cellX,
					cellY);
		} else if (entityType == 21 || entityType == 22) {
			jumpPod = ObjectFactory.getInstance().createJumpPod(entityType,
					xPos, yPos, this);
			jumpPod.attachTo(this);
			LevelStore.getInstance().setLevelSprite(jumpPod, cellX,
					cellY);
		} else if (entityType == 16) {
			// Only the last type-16 cell seen keeps the ripePod field. The sun is placed 150 /
			// scale pixels above the pod, for example 150 pixels above it when scale is 1.
			pod = ObjectFactory.getInstance().createRipePod(entityType,
					xPos, yPos);
			LevelStore.getInstance().setLevelSprite(pod, cellX,
					cellY);
			ripePod = pod;
			TiledTextureRegion sunRegion = AssetManager.getInstance()
					.getTiledTexture("SUN_ANIM");
			sun = new OscillatingSprite(xPos, yPos
					- (150.0f / GameConfig.scale), sunRegion);
		} else if (entityType == 45) {
			// Sparkles are stored as level objects, not level sprites, and animate only when
			// low-detail mode is off.
			sparkle = ObjectFactory.getInstance().createSparkle(entityType,
					xPos, yPos);
			sparkle.attachTo(this);
			LevelStore.getInstance().setLevelObject(sparkle, cellX,
					cellY);
			if (!GamePrefs.getInstance().readBoolean("lowGUI"))
				sparkle.startSparkle();
		} else {

			// Every code not matched above becomes scenery; type 44 is mirrored when flip is set,
			// which the right-hand border relies on.
			scenery = ObjectFactory.getInstance().createScenery(entityType,
					xPos, yPos);
			// Flip horizontally when requested.
			if (entityType == 44
					&& flip == true) {
				scenery.flipHorizontal();
			}
			scenery.attachTo(this);
			// Codes 27 to 49 are decoration stored as level objects; other scenery codes are
			// stored as level sprites. Low-detail mode hides the decoration except types 46, 44
			// and 31, so the ground and borders stay visible.
			if (entityType >= 27
					&& entityType <= 49) {
				if (GamePrefs.getInstance().readBoolean("lowGUI")
						&& entityType != 46
						&& entityType != 44
						&& entityType != 31)
					scenery.shape.setVisible(false);
				if (entityType != 44
						&& entityType != 31)
					LevelStore.getInstance().setLevelObject(scenery, cellX,
							cellY);
			} else
				LevelStore.getInstance()
						.setLevelSprite(scenery, cellX, cellY);
		}

	}

	// - loadLevel
	// Adds all the objects for a level of the currently loaded episode.
	private void loadLevel() {
		TextureRegion backGroundTextureRegion = AssetManager.getInstance()
				.getTexture("GAME_BACKGROUND");
		// The dithered background is stretched to the full screen size, and low-detail mode swaps
		// it for the episode's own background.
		Sprite backGroundSprite = new DitheredSprite(this,
				backGroundTextureRegion);
		backGroundSprite.setSize(GameConfig.screenWidth,
				GameConfig.screenHeight);
		background = new SpriteBackground(backGroundSprite);
		if (GamePrefs.getInstance().readBoolean("lowGUI"))
			this.setBackground(EpisodeInfo.getBackground(EpisodeInfo
					.getEpisode()));
		else
			this.setBackground(background);

		// - GLOBAL LAYER

		// Initialize parallax background layers
		TextureRegion cloudTextureRegion = AssetManager.getInstance()
				.getTexture("GAME_CLOUD");
		// All three clouds share one texture and start left of the world at heights 10, 80 and 120
		// over scale; their scales of 1, 0.5 and 0.75 set their apparent size.
		cloudFar = new Sprite(-200 / GameConfig.scale, 10 / GameConfig.scale,
				cloudTextureRegion);
		cloudMid = new Sprite(-200 / GameConfig.scale, 80 / GameConfig.scale,
				cloudTextureRegion);
		cloudMid.setScale(0.5f);
		cloudNear = new Sprite(-200 / GameConfig.scale, 120 / GameConfig.scale,
				cloudTextureRegion);
		cloudNear.setScale(0.75f);
		this.attachChild(cloudFar);
		this.attachChild(cloudMid);
		this.attachChild(cloudNear);

		// Cloud movement is skipped in low detail mode
		if (!GamePrefs.getInstance().readBoolean("lowGUI")) {
			// Move the clouds across the world in a loop
			cloudFar.registerEntityModifier(new LoopEntityModifier(
					new MoveXModifier(55, -200 / GameConfig.scale,
							GameConfig.worldWidth)));
			// The middle cloud runs from the world's right edge back to the left over 24 seconds,
			// the opposite way to the other two, which take 55 and 38 seconds; each loop restarts
			// from its start x.
			cloudMid.registerEntityModifier(new LoopEntityModifier(
					new MoveXModifier(24, GameConfig.worldWidth,
							-100 / GameConfig.scale)));
			cloudNear.registerEntityModifier(new LoopEntityModifier(
					new MoveXModifier(38, -100 / GameConfig.scale,
							GameConfig.worldWidth)));
		}
		// Load the level
		int episodeNumber = EpisodeInfo.getEpisode();
		int levelNumber = EpisodeProgress.getCurrentLevel();

		// Both unlock flags are cleared before the level is loaded, so nothing carried over from
		// the last level shows as a new unlock.
		LevelStore.getInstance().bonusLevelUnlocked = false;
		LevelStore.getInstance().episodeUnlocked = false;
		LevelStore.getInstance().loadLevel(episodeNumber, levelNumber);
		if (debug) {
			Log.d(TAG,
					"****+ ++++ FIRSTLEVELDATA 18,9 = "
							+ Integer.toString(LevelStore.grid[9][18]));
		}
		// The activity's camera is used here, and its bounds are set to the whole world so it
		// cannot pan past the level edges.
		SmoothCamera camera = SceneManager.getInstance().getActivity().getCamera();

		camera.setBounds(0, GameConfig.worldWidth, 0, GameConfig.worldHeight);
		camera.setBoundsEnabled(true);
		// Initial facing of the tomato

		boolean facingLeft = LevelStore.getInstance().getLevelFlag() == 1;
		if (debug)
			Log.d(TAG,
					"Tomato direction = " + facingLeft + ":" + episodeNumber
							+ ":" + levelNumber);

		// The zoom range comes from the ratio of screen height to world height, and its inverse;
		// the defaults of 0.5 and 2.0 are never used for clamping once a level has loaded.
		minZoom = GameConfig.screenHeight / GameConfig.worldHeight;
		maxZoom = GameConfig.worldHeight / GameConfig.screenHeight;
		// The spawn loop below reads LevelStore.layer and grid after these calls. It relies on
		// them still holding the data loaded above.
		LevelStore.getInstance().clearLevel();
		LevelStore.getInstance().resetTicks();

		entities = new ArrayList();
		if (debug)
			Log.d(TAG,
					"****+ ++++ FIRSTLEVELDATA 18,9 = "
							+ Integer.toString(LevelStore.grid[9][18]));
		// Grid is 20 columns by 13 rows, and the arrays are indexed [row][column]. The layer
		// is spawned before the grid in each cell, so grid entities are attached later.
		for (int w = 0; w < 20; w++) {
			for (int h = 0; h < 13; h++) {
				if (debug)
					Log.d(TAG, "loading tile i = " + Integer.toString(w));
				if (LevelStore.layer[h][w] != 0) {
					spawnEntity(GameConfig.tileSize * w, GameConfig.tileSize * h,
							LevelStore.layer[h][w], facingLeft);
				}
				if (debug)
					Log.d(TAG, " ***** currentLevelData === "
							+ Integer.toString(LevelStore.grid[h][w]));
				if (LevelStore.grid[h][w] != 0) {
					if (debug)
						Log.d(TAG,
								"adding object type = "
										+ Integer
												.toString(LevelStore.grid[h][w]));
					spawnEntity(GameConfig.tileSize * w, GameConfig.tileSize * h,
							LevelStore.grid[h][w], facingLeft);
					// The player's grid cell is zeroed after spawning, so linkPairedTiles and any
					// later grid read no longer see a tomato there.
					if (LevelStore.grid[h][w] == 17)
						LevelStore.grid[h][w] = 0;
				}
			}
			// Ground tiles below the level
			spawnEntity(GameConfig.tileSize * w, (GameConfig.tileSize * 13) - 1,
					31, false);
			// The second ground row sits one tile lower, minus two pixels; both rows use type 31,
			// which spawnEntity never registers in LevelStore.
			spawnEntity(GameConfig.tileSize * w, (GameConfig.tileSize * 14) - 2,
					31, false);
		}
		// Link the paired tiles to each other
		linkPairedTiles();

		// Border objects on both sides of the level
		for (int h = 0; h < 15; h++) {
			// Fifteen rows of border scenery are placed at columns -1 and 20, which is two rows
			// more than the level grid; the right-hand column is flipped to face inward.
			spawnEntity(GameConfig.tileSize * (-1), GameConfig.tileSize * h,
					44, false);
			spawnEntity(GameConfig.tileSize * 20, GameConfig.tileSize * h,
					44, true);

		}
		// - INSTANTIATE AND LOAD GUI

		this.hud = new GameHud(this);
		// The HUD has to exist before the loop below, because every player gets a reference to it.
		hud.initHud();
		camera.setHUD(this.hud);

		// The pod is attached only after all tiles and the HUD, so it sits above the board tiles
		// in the scene's child order.
		if (ripePod != null) {
			ripePod.attachTo(this);
			if (!GamePrefs.getInstance().readBoolean("lowGUI"))
				ripePod.startAnimation();
		}

		// - Add the sun
		if (sun != null) {
			this.attachChild(sun);
			if (!GamePrefs.getInstance().readBoolean("lowGUI"))
				sun.play();

		}
		// Each player re-centres the camera on itself, so with several tomatoes the last one in
		// column-major spawn order decides where the view starts.
		for (int i = 0; i < entities.size(); i++) {
			TomatoPlayer player = (TomatoPlayer) entities.get(i);
			if (player != null) {
				camera.setCenter(player.getX(), player.getY());
				player.onStop(); // At first is always frozen.
				player.setHud(hud);
				player.attachTo(this);
			}
		}

	}

	// - linkPairedTiles - links paired tiles to each other
	private static void linkPairedTiles() {

		// Reads the grid after loadLevel's spawn loop, so every cell's value still matches the
		// sprite stored at that cell.
		for (int w = 0; w < 20; w++) {
			for (int h = 0; h < 13; h++) {
				if (LevelStore.grid[h][w] == 50
						|| LevelStore.grid[h][w] == 51
						|| LevelStore.grid[h][w] == 60
						|| LevelStore.grid[h][w] == 61
						|| LevelStore.grid[h][w] == 71
						|| LevelStore.grid[h][w] == 70
						|| LevelStore.grid[h][w] == 80
						|| LevelStore.grid[h][w] == 81) {
					// For example, 60 ends in 0 and pairs with 61, while 61 pairs with 60; a tile
					// also matches another tile with its own value.
					int partnerObject;
					// Values ending in 0 pair with the next value, the others
					// with the previous one
					if (LevelStore.grid[h][w] % 10 == 0)
						partnerObject = LevelStore.grid[h][w] + 1;
					else
						partnerObject = LevelStore.grid[h][w] - 1;

					// Search the following positions for a matching tile
					int startX = 0;
					int startY = 0;
					// The search starts at the cell just below, or at the top of the next column
					// when the tile is in the last row (12). Only cells after this one in
					// column-major order are searched, so each pair is found from its earlier
					// member.
					if (h < 12) {
						startY = h + 1;
						startX = w;
					} else {
						startY = 0;
						startX = w + 1;
					}
					for (int i = startX; i < 20; i++) {
						for (int j = startY; j < 13; j++) {

							// On a match, both sprites are linked to each other. The break ends
							// only the scan of the current column, so later columns are still
							// scanned and each first match in them is linked as well.
							if (LevelStore.grid[j][i] == LevelStore.grid[h][w]
									|| LevelStore.grid[j][i] == partnerObject) {
								LevelStore.getInstance()
										.getLevelSprite(w, h)
										.linkObject(
												LevelStore.getInstance()
														.getLevelSprite(i, j));
								LevelStore.getInstance()
										.getLevelSprite(i, j)
										.linkObject(
												LevelStore.getInstance()
														.getLevelSprite(w, h));
								break;
							}

						}
						startY = 0; // later columns are searched from the top

					}
				}
				// One-way links to every tile with the next value
				else if (LevelStore.grid[h][w] == 52
						|| LevelStore.grid[h][w] == 62
						|| LevelStore.grid[h][w] == 72
						|| LevelStore.grid[h][w] == 82) {
					int partnerObject;

					// A faucet value such as 52 targets 53, the ice-block code created by
					// spawnEntity.
					partnerObject = LevelStore.grid[h][w] + 1;

					// The whole grid is scanned and every matching cell is linked, but only from
					// the faucet's side; the ice block gets no link back.
					for (int i = 0; i < 20; i++) {
						for (int j = 0; j < 13; j++) {

							if (LevelStore.grid[j][i] == partnerObject) {

								LevelStore.getInstance()
										.getLevelSprite(w, h)
										.linkObject(
												LevelStore.getInstance()
														.getLevelSprite(i, j));

							}

						}

					}
				}

			}
		}

	}

	// - attachInputs
	private void attachInputs() {

		// Scene touches are routed to onSceneTouchEvent, which drives both the scroll and pinch
		// detectors.
		this.setOnSceneTouchListener(this);
		// Touch areas are traversed from front to back
		this.setOnAreaTouchTraversalBackToFront();

		// The countdown gets the list of tomato entities
		this.countdown.setActors(entities);
		// The countdown gets the same list that loadLevel froze the players from. After a
		// half-second delay, ModifierFinishListener is called with this scene.
		DelayModifier getReady = new DelayModifier(0.5f,
				new ModifierFinishListener(this));

		this.registerEntityModifier(getReady);

	}

	// - showMessage
	public final
	void showMessage(OverlayScene childScene) {
		// Calls the base method directly, so this path skips the ad repositioning that the
		// override below does.
		super.showMessageWithBundle(childScene, null);
	}

	@Override
	public final void showMessageWithBundle(OverlayScene childScene, Bundle args) {
		if (debug)
			Log.d(TAG, "showMsg!!!");
		// While an overlay is shown, the ad is placed at the bottom right before the base class
		// opens the child scene.
		AdManager.getInstance().setAdGravity(Gravity.RIGHT, Gravity.BOTTOM);
		super.showMessageWithBundle(childScene, args);
	}

	// - setLowGui
	public final
	void setLowGui(boolean lowGui) {
		// The sun is stopped at once on the calling thread. Clearing or restarting the board is
		// queued with runOnUpdateThread, so it runs on the engine's update thread rather than
		// during this call.
		if (lowGui) {
			if (sun != null)
				sun.stopAndReset();

			SceneManager.getInstance().getActivity()
					.runOnUpdateThread(new ClearBoardTask(this));
		} else {
			SceneManager.getInstance().getActivity()
					.runOnUpdateThread(new StartBoardTask(this));
		}
	}

	// --------------------------
	// ABSTRACT METHOD OVERRIDES
	// --------------------------

	@Override
	public final void onLeave() {
		// Rewards are saved first, so progress is kept even though the level's animations and HUD
		// are torn down after it.
		RewardManager.getInstance().saveRewards();
		AssetManager.getInstance().pauseMusic(music);
		if (sun != null)
			sun.stopAndReset();

		// Clearing the modifiers ends the looping cloud moves; onEnter builds new ones through
		// loadLevel.
		cloudNear.clearEntityModifiers();
		cloudMid.clearEntityModifiers();
		cloudFar.clearEntityModifiers();
		// The HUD belongs to the shared camera, so its children are detached here to keep this
		// level's HUD from appearing on the next scene.
		SceneManager.getInstance().getActivity().getCamera().getHUD()
				.detachChildren();

	}

	@Override
	public final void onLoad() {
		// The music is looked up before the resources are loaded. Any failure while loading is
		// printed and swallowed, so the scene goes on.
		this.music = AssetManager.getInstance().getLevelMusic(
				EpisodeInfo.getEpisode());
		try {
			AssetManager.getInstance().loadObjectResources();
			AssetManager.getInstance().loadGameResources();
			GameHud.loadHudResources();
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	@Override
	public final void onCreate() {

		// All ad placements are hidden or destroyed before play starts.
		AdManager.getInstance().hideBanner();
		AdManager.getInstance().destroyMainAd();
		AdManager.getInstance().destroySideAd();
		// Zoom 0.71 is the starting view, also used by onEnter; pinch zoom later moves it within
		// minZoom and maxZoom.
		camera.setZoomFactor(0.71f);
		this.countdown = new CountdownScene();
		loadLevel();
		attachInputs();
		AssetManager.getInstance().playMusic(music);

	}

	@Override
	public final void onCloseMessage() {
		if (debug)
			Log.d(TAG, "closeMsg!!!!");
		AdManager.getInstance().hideBanner();
		// The music a pause or a return left off while the overlay was open plays again.
		AssetManager.getInstance().playMusic(music);
		super.onCloseMessage();

	}

	@Override
	public final void onEnter() {
		AdManager.getInstance().hideBanner();
		AdManager.getInstance().destroyMainAd();
		AdManager.getInstance().destroySideAd();

		// The camera field is filled here; onPinchZoom, onScroll and onSceneTouchEvent all read
		// it.
		this.camera = SceneManager.getInstance().getActivity().getCamera();
		// Limits how fast the smooth camera may travel toward a new centre on each axis, scaled
		// the same way as other pixel sizes.
		this.camera.setMaxVelocity(750 / GameConfig.scale, 750
				/ GameConfig.scale);
		this.camera.setCenter(centerX, 240 / GameConfig.scale);

		this.camera.setZoomFactor(0.71f);

		// The scroll detector calls back into onScroll. onSceneTouchEvent turns it off at the
		// start of every event and turns it back on only for confirmed drags.
		this.scrollDetector = new SurfaceScrollDetector(this);
		this.scrollDetector.setEnabled(true);
		// The pinch detector stays null on Android versions without multi-touch or when it throws
		// while being built; onSceneTouchEvent checks for null before using it.
		if (MultiTouch.isSupportedByAndroidVersion()) {
			try {
				this.pinchZoomDetector = new PinchZoomDetector(this);
			} catch (final MultiTouchException e) {
				this.pinchZoomDetector = null;
			}
		} else {
			this.pinchZoomDetector = null;
		}
		try {
			// Swaps in the multi-touch controller only when the device supports it; otherwise the
			// engine keeps its default controller and the failure is just logged.
			if (MultiTouch.isSupported(SceneManager.getInstance().getActivity())) {
				SceneManager.getInstance()
						.getActivity()
						.getEngine()
						.setTouchController(new MultiTouchController());
			}

		} catch (final MultiTouchException e) {
			if (debug)
				Log.d(TAG, "multi-touch not supported");
		}

		// A fresh countdown is made on every entry, before loadLevel, so attachInputs hands the
		// new players to a new countdown.
		this.countdown = new CountdownScene();
		loadLevel();

		int episodeNumber = EpisodeInfo.getEpisode();
		int levelNumber = EpisodeProgress.getCurrentLevel();
		if (debug)
			Log.d(TAG, "showHint episode = " + Integer.toString(episodeNumber)
					+ " level = " + Integer.toString(levelNumber));
		// The first level of episodes 1 to 3 shows overlay 6, 7 or 8. For other levels, and for
		// any other episode, inputs are attached right away; when an overlay is shown, this method
		// leaves them unattached.
		switch (episodeNumber) {
		case 3:
			switch (levelNumber) {
			case 0:
				showMessageWithBundle(
						SceneFactory.getInstance().create(8), null);
				break;
			default:
				attachInputs();
				break;
			}
			break;
		case 2:
			switch (levelNumber) {
			case 0:
				showMessageWithBundle(
						SceneFactory.getInstance().create(7), null);
				break;
			default:
				attachInputs();
				break;
			}
			break;
		case 1:
			switch (levelNumber) {
			case 0:
				showMessageWithBundle(
						SceneFactory.getInstance().create(6), null);
				break;
			default:
				attachInputs();
				break;
			}
			break;

		// Episode 0 has hints on levels 0, 1, 3, 5 and 6, using overlays 0, 2, 3, 4 and 5; all
		// other levels start at once.
		case 0:
			switch (levelNumber) {
			case 0:
				showMessageWithBundle(
						SceneFactory.getInstance().create(0), null);
				break;
			case 1:
				showMessageWithBundle(
						SceneFactory.getInstance().create(2), null);
				break;
			case 3:
				showMessageWithBundle(
						SceneFactory.getInstance().create(3), null);
				break;
			case 5:
				showMessageWithBundle(
						SceneFactory.getInstance().create(4), null);
				break;
			case 6:
				showMessageWithBundle(
						SceneFactory.getInstance().create(5), null);
				break;
			default:
				this.attachInputs();
				break;
			}
			break;
		default:
			attachInputs();
			break;
		}

		// Music loops at 70 percent volume; any error here is printed and does not stop the scene
		// from entering.
		try {
			music.setLooping(true);
			music.setVolume(0.7f);
			AssetManager.getInstance().playMusic(music);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onReturn() {
		// The music is looked up again for the current episode, since the episode may have changed
		// while the scene was away.
		this.music = AssetManager.getInstance().getLevelMusic(
				EpisodeInfo.getEpisode());
		try {
			music.setLooping(true);
			music.setVolume(0.7f);

			// Music restarts here only when no message scene is open over the game; onCloseMessage
			// plays it when one closes.
			if (!this.hasChildScene()) {

				AssetManager.getInstance().playMusic(music);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onReturn();

	}

	@Override
	public final void onSuspend() {
		super.onSuspend();
		// Only the music is paused here; the base class handles the rest of the suspend.
		AssetManager.getInstance().pauseMusic(music);
	}

	@Override
	public final	void onRestore() {
		super.onRestore();
		try {

			// A null music reference is skipped, and any failure to resume is printed rather than
			// thrown.
			if (music != null)
				music.resume();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onSceneReady() {
		super.onSceneReady();
		// Inputs are attached again once the base scene reports it is ready.
		attachInputs();

	}

	// --------------------------
	// INTERFACE METHOD OVERRIDES
	// --------------------------

	@Override
	public final	void onPinchZoom(PinchZoomDetector pPinchZoomDetector,
			TouchEvent pTouchEvent, float pZoomFactor) {
		if (debug)
			Log.d(TAG, "onPinchZoom");
		// The new zoom is the start zoom times the pinch factor, clamped to the range. For
		// example, with the default range, 0.71 × 3 = 2.13 is clamped to 2.0, and 0.71 × 0.5 =
		// 0.355 is raised to 0.5.
		this.camera.setZoomFactor(Math.min(Math.max(this.minZoom,
				pinchStartZoom * pZoomFactor), this.maxZoom));
	}

	@Override
	public final void onPinchZoomFinished(PinchZoomDetector pPinchZoomDetector,
			TouchEvent pTouchEvent, float pZoomFactor) {
		// The same clamp is applied to the final factor, so the last frame of the gesture cannot
		// leave the range.
		this.camera.setZoomFactor(Math.min(Math.max(this.minZoom,
				pinchStartZoom * pZoomFactor), this.maxZoom));

	}

	@Override
	public final void onPinchZoomStarted(PinchZoomDetector pPinchZoomDetector,
			TouchEvent pTouchEvent) {
		if (debug)
			Log.d(TAG, "onPinchZoomStarted");
		// Taking the current zoom as the base means each new pinch continues from wherever the
		// previous one stopped.
		pinchStartZoom = this.camera.getZoomFactor();

	}

	@Override
	public final boolean onSceneTouchEvent(Scene pScene,
			TouchEvent pSceneTouchEvent) {
		if (debug)
			Log.d(TAG, "onSceneTouchEvent");
		// Scrolling is off by default for every event, so a tap or a short jitter never pans the
		// camera.
		this.scrollDetector.setEnabled(false);
		// The pinch detector sees every event before the drag logic; any exception it throws is
		// printed and the event still goes on to scrolling.
		if (this.pinchZoomDetector != null)
			try {
				this.pinchZoomDetector.onTouchEvent(pSceneTouchEvent);
			} catch (Exception e) {
				e.printStackTrace();
			}

		// Only move events can start or continue a drag; down and up events fall through to the
		// else branch, which resets the state.
		if (pSceneTouchEvent.isActionMove()) {
			if (moved != true) { // if we aren't yet in the moving state,
									// analyze the touch
				scrollOffsetX = Math.abs(touchDownX
						- pSceneTouchEvent.getMotionEvent().getX());
				scrollOffsetY = Math.abs(touchDownY
						- pSceneTouchEvent.getMotionEvent().getY());
				// The threshold is 80 / scale screen pixels divided by the zoom. For example, with
				// scale 1 and zoom 0.71 it is about 112.7 pixels on either axis.
				if ((scrollOffsetX > (80 / GameConfig.scale)
						/ camera.getZoomFactor())
						|| (scrollOffsetY > (80 / GameConfig.scale)
								/ camera.getZoomFactor())) {
					if (debug)
						Log.d(TAG, "moved is now TRUE!");
					moved = true;
					// Moving the detector's last point to the current touch makes the first scroll
					// delta start here rather than from the touch-down point, so the view does not
					// jump by the threshold distance.
					this.scrollDetector.mLastX = pSceneTouchEvent
							.getMotionEvent().getX(); // reset the scroll
														// start point
					this.scrollDetector.mLastY = pSceneTouchEvent
							.getMotionEvent().getY();
				}
			}
			if (moved == true) {

				if (debug)
					Log.d(TAG, "MOVED offset X = " + scrollOffsetX
							+ "    offset Y = " + scrollOffsetY);
				// Each confirmed drag event re-enables the detector just long enough to process
				// that event.
				this.scrollDetector.setEnabled(true);
				this.scrollDetector.onTouchEvent(pSceneTouchEvent);
			}

		}
		else {
			if (debug)
				Log.d(TAG, "moved is now false!");
			// Any non-move event ends the drag and records a new touch-down origin for the next
			// gesture.
			moved = false;

			touchDownX = pSceneTouchEvent.getMotionEvent().getX();
			touchDownY = pSceneTouchEvent.getMotionEvent().getY();
			if (debug)
				Log.d(TAG, "TOUCHED mTouch X = " + touchDownX + "    mTouch Y = "
						+ touchDownY);
		}
		// Always returns true, so every scene touch is handled here.
		return true;

	}

	@Override
	public final	void onScroll(ScrollDetector pScrollDetector,
			TouchEvent pTouchEvent, float pDistanceX, float pDistanceY) {
		if (debug)
			Log.d(TAG, "Scrolling!!!!!!!!");
		final float zoomFactor = this.camera.getZoomFactor();
		// Dividing by zoom turns screen pixels into world units, and the sign makes the world
		// follow the finger. For example, a 100-pixel drag to the right at zoom 0.5 moves the
		// camera centre 200 units to the left.
		this.camera.offsetCenter(-pDistanceX / zoomFactor, -pDistanceY
				/ zoomFactor);
	}

}
