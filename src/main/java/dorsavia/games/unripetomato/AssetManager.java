/*
 * Loads, caches and frees the game's textures, font, sounds and music through one shared instance
 * from getInstance. Each screen has a load method guarded by its own loaded flag. The method sizes
 * atlases by GameConfig.scale and picks the low-resolution folders when the scale is above 1. It
 * then stores each region under a screen-prefixed key, builds and loads the atlases, files them in
 * bitmapAtlases or buildableAtlases and only then sets the flag. Callers read deep copies back
 * through getTexture and getTiledTexture, and audio through loadSound, loadMusic, getSound and the
 * static play and pause helpers. The unload methods reset the flags and free atlases by the same
 * keys, so the next load builds them again.
 */
package dorsavia.games.unripetomato;

import android.graphics.Color;
import android.util.Log;

import java.util.HashMap;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureBuilder;
import org.anddev.andengine.opengl.texture.atlas.buildable.builder.ITextureBuilder.TextureAtlasSourcePackingException;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture.BitmapTextureFormat;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import dorsavia.games.unripetomato.progress.EpisodeInfo;
import dorsavia.games.unripetomato.progress.EpisodeProgress;
import dorsavia.games.unripetomato.progress.GamePrefs;
import dorsavia.games.unripetomato.progress.LevelSelector;

public final class AssetManager {
	/**
	 * Shared instance, created on the first getInstance call; loadMusic and loadSound also reach
	 * it through getInstance when they apply the noSound preference.
	 */
	static AssetManager instance = null;
	/**
	 * When true, the Log.d and Log.e calls across the class print; while false, most failures show
	 * only through printStackTrace, and some, such as packing errors, not at all.
	 */
	private static boolean debug = false;
	private static String TAG = "AssetsMgr";
	/**
	 * Plain, non-buildable atlases under the keys that unloadAll and unloadGameResources read
	 * back: FONT, MAINMENU2, EPISODES_PART2, LEVELS2, GAME_PART3 and OBJECT_SUN.
	 */
	HashMap bitmapAtlases = new HashMap();
	/**
	 * Buildable atlases under MAINMENU, EPISODES_PART1, LEVELS, GAME_PART1, GAME_PART2, HUD,
	 * VICTORY and CREDITS; each key is put only after that atlas's final build and load succeed.
	 */
	HashMap buildableAtlases = new HashMap();
	/**
	 * Plain regions under screen-prefixed keys such as MAINMENU_, EPISODES_, LEVELS_, GAME_,
	 * HINT_, HUD_, VICTORY_ and CREDITS_. Nothing in this class removes entries, so a later load
	 * that uses the same key replaces the stored region.
	 */
	HashMap textureRegions = new HashMap();
	/**
	 * Tiled regions are kept in a map of their own; a key that was stored in textureRegions is
	 * absent here, so getTiledTexture returns null for it, and the reverse holds for getTexture.
	 */
	HashMap tiledTextureRegions = new HashMap();
	/**
	 * Music keyed by asset path; loadMusic adds entries, and releaseMusic, unloadGameResources and
	 * unloadMusic remove them.
	 */
	HashMap musicMap = new HashMap();
	/**
	 * Sounds keyed by asset path from loadSound, plus the same Sound objects a second time under
	 * SOUND_ names added by loadGameResources, so getSound accepts either form of key.
	 */
	HashMap soundMap = new HashMap();
	/**
	 * Created by loadFont; it stays null until that first call, and getFont returns it as it is.
	 */
	Font font;
	/**
	 * One flag per screen or resource group; each load method does nothing while its flag is true,
	 * and the unload methods reset the flags so the next load creates fresh atlases.
	 */
	private boolean mainMenuLoaded = false;
	private boolean objectsLoaded = false;
	private boolean episodeSelectLoaded = false;
	private boolean fontLoaded = false;
	private boolean levelSelectLoaded=false;
	private boolean gameLoaded=false;
	private boolean hudLoaded=false;
	private boolean victoryLoaded=false;
	private boolean creditsLoaded=false;
	/**
	 * Owns every Sound that loadSound creates. setMuted sets its master volume to 0 or 1, and
	 * unloadAll removes sounds from it before releasing them. The 10 is the stream limit handed to
	 * the SoundManager constructor.
	 */
	SoundManager soundManager = new SoundManager(10);
	
	/**
	 * The instance is created once and then returned on every call, so the maps and loaded flags
	 * persist from one screen to the next.
	 */
	public static AssetManager getInstance() {
		if (instance == null) {
			instance = new AssetManager();
		}
		return instance;
	}

	/**
	 * Starts a track only when it is not already playing, so repeated calls while a scene runs do
	 * not restart it; null music and any exception are ignored.
	 */
	public static void playMusic(Music music) {
		if (debug) Log.d(TAG, "playMusic");
		try {
			if (music != null) {
				if (!music.isPlaying()) {
					// Mute is detected through the music manager's master volume, which setMuted
					// sets to 0; at 0 or below the track is left as it is.
					float volume = SceneManager.getInstance().getActivity().getMusicManager().getMasterVolume();
					if (volume<=0) return;
					// Rewinds first, so a track that was paused or had finished starts over from
					// the beginning rather than resuming.
					music.seekTo(0);
					music.play();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Plays a sound unless muted. It reads the music manager's volume, not soundManager's, which
	 * gives the right answer because setMuted sets both to the same value. A null sound and any
	 * exception are ignored.
	 */
	public static void playSound(Sound sound) {
		if (debug) Log.d(TAG, "play sound");
		try {
			if (sound != null) {
				float volume = SceneManager.getInstance().getActivity().getMusicManager().getMasterVolume();
				if (volume<=0) return;	//mute
				sound.play();
				if (debug) Log.d(TAG, "sound played");
			}
		} catch (Exception e) {
			if (debug) Log.d(TAG, "sound exception");
			e.printStackTrace();
		}
	}
	
	/**
	 * Frees a texture through the activity's texture manager. Null is skipped, which lets the
	 * unload methods pass a map lookup for an atlas that was never loaded.
	 */
	public static void unloadTexture(ITexture texture) {
		if (texture != null) {
			SceneManager.getInstance().getActivity().getTextureManager()
			.unloadTexture(texture);
		}
	}
	
	/**
	 * Pauses only a track that is playing; null music or an exception leaves the state unchanged.
	 */
	public static void pauseMusic(Music music) {
		try {
			if (music != null)
				if (music.isPlaying())
					music.pause();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Registers the city theme in the two game atlases that loadGameResources passes: shared
	 * objects from common/, scenery from thecity/, then the shared hints and a right-arrow hint.
	 * Regions are only placed here; the caller builds and loads both atlases afterwards.
	 */
	private void loadTheCityTextures(BuildableBitmapTextureAtlas part1,
			BuildableBitmapTextureAtlas part2) {
		// The base path is global factory state and must be set before the createFromAsset calls
		// below; it is changed again before the hint images are read.
		if (GameConfig.scale>1)
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/low/game/");
		else
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		
		// part1 (1024x1024 at scale 1) takes tomatoman, box, star, cloud, rock, poison,
		// underground, platforms, bushes and the first trees; part2 (1024x512) takes the rest.
		// Moving an image to the other atlas can make the final build throw if that atlas runs out
		// of room.
		TextureRegion brick = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/brick.png");
		// Five columns by one row, so the sheet is split into five equal frames.
		TiledTextureRegion star = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/star.png", 5, 1);
		TextureRegion cloud = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/cloud.png");
		TextureRegion stone = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/stone.png");
		TiledTextureRegion ripepod = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/ripepod.png", 9, 1);
		TextureRegion rock = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/rock.png");
		TextureRegion poison = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/poison.png");
		TextureRegion underground = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/underground.png");
		// Thirteen columns by one row gives thirteen box frames.
		TiledTextureRegion box = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/box.png", 13, 1);
		TextureRegion jumppod = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/jumppod.png");
		// Nine columns by six rows gives 54 frames for the tomatoman sheet.
		TiledTextureRegion tomatoman = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/tomatoman.png", 9, 6);
		TiledTextureRegion directionpod = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/directionpod.png", 3, 1);
		TiledTextureRegion trunk = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/trunk.png", 2, 1);
		TextureRegion trunkextra = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/trunk_extra.png");
		// Only the city and winter themes register GAME_SUBWAY; the sunny-fields and fall loaders
		// never load this sheet.
		TiledTextureRegion subway = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/subway.png", 2, 1);
		// From here the images come from thecity/, so the same GAME_ keys point at this theme's
		// scenery.
		TextureRegion dirt = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"thecity/dirt.png");
		TextureRegion platformleft = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"thecity/platform_left.png");
		TextureRegion platform = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"thecity/platform.png");
		TextureRegion platformright = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"thecity/platform_right.png");
		TextureRegion bush = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"thecity/bush.png");
		TextureRegion tree = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"thecity/tree.png");
		TextureRegion tree2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"thecity/tree2.png");
		TextureRegion tomatoplant = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"thecity/tomatoplant.png");
		TextureRegion anthill = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"thecity/anthill.png");
		TextureRegion bush2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"thecity/bush2.png");
		TextureRegion hill = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"thecity/hill.png");
		TextureRegion softbush = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"thecity/softbush.png");
		TextureRegion tree3 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"thecity/tree3.png");
		TextureRegion tree4 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"thecity/tree4.png");
		TextureRegion tree5 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"thecity/tree5.png");
		TextureRegion machovka = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"thecity/machovka.png");
		TextureRegion cactus = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"thecity/cactus.png");
		TextureRegion palmtree = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"thecity/palmtree.png");
		// Hint images live in their own folder. loadHintTextures reads from whatever base path is
		// current, so this switch has to come before it.
		if (GameConfig.scale>1)
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/low/hints/");
		else
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/hints/");
		// The shared hint regions go into the same two atlases before the theme's own extra hint
		// is added.
		loadHintTextures(part1, part2);
		TextureRegion rightarrow = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"rightarrow.png");
		// City-only hint; the other themes register HINT_ARROW, HINT_DEADTOMATO or the
		// sunny-fields hints instead.
		textureRegions.put("HINT_RIGHTARROW", rightarrow);
		// The GAME_ keys are the same in every theme loader, so game code can ask for
		// GAME_PLATFORM whatever the episode.
		textureRegions.put("GAME_BRICK", brick);
		tiledTextureRegions.put("GAME_STAR", star);
		textureRegions.put("GAME_CLOUD", cloud);
		textureRegions.put("GAME_STONE", stone);
		tiledTextureRegions.put("GAME_RIPEPOD", ripepod);
		textureRegions.put("GAME_ROCK", rock);
		textureRegions.put("GAME_POISON", poison);
		textureRegions.put("GAME_UNDERGROUND", underground);
		tiledTextureRegions.put("GAME_BOX", box);
		textureRegions.put("GAME_JUMPPOD", jumppod);
		tiledTextureRegions.put("GAME_TOMATOMAN", tomatoman);
		tiledTextureRegions.put("GAME_DIRECTIONPOD", directionpod);
		tiledTextureRegions.put("GAME_TRUNKWARP", trunk);
		tiledTextureRegions.put("GAME_SUBWAY", subway);
		textureRegions.put("GAME_TRUNKEXTRA", trunkextra);
		textureRegions.put("GAME_DIRT", dirt);
		textureRegions.put("GAME_PLATFORMLEFT", platformleft);
		textureRegions.put("GAME_PLATFORM", platform);
		textureRegions.put("GAME_PLATFORMRIGHT", platformright);
		textureRegions.put("GAME_BUSH", bush);
		textureRegions.put("GAME_TREE1", tree);
		textureRegions.put("GAME_TREE2", tree2);
		textureRegions.put("GAME_TOMATOPLANT", tomatoplant);
		textureRegions.put("GAME_ANTHILL", anthill);
		textureRegions.put("GAME_BUSH2", bush2);
		textureRegions.put("GAME_HILL", hill);
		textureRegions.put("GAME_SOFTBUSH", softbush);
		textureRegions.put("GAME_TREE3", tree3);
		textureRegions.put("GAME_TREE4", tree4);
		textureRegions.put("GAME_TREE5", tree5);
		textureRegions.put("GAME_MACHOVKATREE", machovka);
		textureRegions.put("GAME_CACTUS", cactus);
		textureRegions.put("GAME_PALMTREE", palmtree);
	}
	
	/**
	 * Same layout as loadTheCityTextures, but the scenery comes from fall/, there is no subway
	 * sheet, and the extra hint is HINT_ARROW.
	 */
	private void loadFallTextures(BuildableBitmapTextureAtlas part1,
			BuildableBitmapTextureAtlas part2) {
		if (GameConfig.scale>1)
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/low/game/");
		else
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		// The common/ objects below are the same images, in the same atlases, that the city and
		// sunny-fields loaders use.
		TextureRegion brick = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/brick.png");
		TiledTextureRegion star = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/star.png", 5, 1);
		TextureRegion cloud = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/cloud.png");
		TextureRegion stone = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/stone.png");
		TiledTextureRegion ripepod = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/ripepod.png", 9, 1);
		TextureRegion rock = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/rock.png");
		TextureRegion poison = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/poison.png");
		TextureRegion underground = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/underground.png");
		TiledTextureRegion box = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/box.png", 13, 1);
		TextureRegion jumppod = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/jumppod.png");
		TiledTextureRegion tomatoman = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/tomatoman.png", 9, 6);
		TiledTextureRegion directionpod = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/directionpod.png", 3, 1);
		TiledTextureRegion trunk = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/trunk.png", 2, 1);
		TextureRegion trunkextra = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/trunk_extra.png");
		// The scenery below switches to the fall/ folder while keeping the atlas split used by the
		// other themes.
		TextureRegion dirt = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"fall/dirt.png");
		TextureRegion platformleft = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"fall/platform_left.png");
		TextureRegion platform = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"fall/platform.png");
		TextureRegion platformright = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"fall/platform_right.png");
		TextureRegion bush = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"fall/bush.png");
		TextureRegion tree = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"fall/tree.png");
		TextureRegion tree2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"fall/tree2.png");
		TextureRegion tomatoplant = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"fall/tomatoplant.png");
		TextureRegion anthill = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"fall/anthill.png");
		TextureRegion bush2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"fall/bush2.png");
		TextureRegion hill = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"fall/hill.png");
		TextureRegion softbush = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"fall/softbush.png");
		TextureRegion tree3 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"fall/tree3.png");
		TextureRegion tree4 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"fall/tree4.png");
		TextureRegion tree5 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"fall/tree5.png");
		TextureRegion machovka = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"fall/machovka.png");
		TextureRegion cactus = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"fall/cactus.png");
		TextureRegion palmtree = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"fall/palmtree.png");
		// Must precede loadHintTextures, which has no base path of its own.
		if (GameConfig.scale>1)
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/low/hints/");
		else
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/hints/");

		loadHintTextures(part1, part2);
		// Read after loadHintTextures but with the same hints base path, into part1.
		TextureRegion arrow = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"arrow.png");
		textureRegions.put("HINT_ARROW", arrow);
		textureRegions.put("GAME_BRICK", brick);
		tiledTextureRegions.put("GAME_STAR", star);
		textureRegions.put("GAME_CLOUD", cloud);
		textureRegions.put("GAME_STONE", stone);
		tiledTextureRegions.put("GAME_RIPEPOD", ripepod);
		textureRegions.put("GAME_ROCK", rock);
		textureRegions.put("GAME_POISON", poison);
		textureRegions.put("GAME_UNDERGROUND", underground);
		tiledTextureRegions.put("GAME_BOX", box);
		textureRegions.put("GAME_JUMPPOD", jumppod);
		tiledTextureRegions.put("GAME_TOMATOMAN", tomatoman);
		tiledTextureRegions.put("GAME_DIRECTIONPOD", directionpod);
		tiledTextureRegions.put("GAME_TRUNKWARP", trunk);
		textureRegions.put("GAME_TRUNKEXTRA", trunkextra);
		textureRegions.put("GAME_DIRT", dirt);
		textureRegions.put("GAME_PLATFORMLEFT", platformleft);
		textureRegions.put("GAME_PLATFORM", platform);
		textureRegions.put("GAME_PLATFORMRIGHT", platformright);
		textureRegions.put("GAME_BUSH", bush);
		textureRegions.put("GAME_TREE1", tree);
		textureRegions.put("GAME_TREE2", tree2);
		textureRegions.put("GAME_TOMATOPLANT", tomatoplant);
		textureRegions.put("GAME_ANTHILL", anthill);
		textureRegions.put("GAME_BUSH2", bush2);
		textureRegions.put("GAME_HILL", hill);
		textureRegions.put("GAME_SOFTBUSH", softbush);
		textureRegions.put("GAME_TREE3", tree3);
		textureRegions.put("GAME_TREE4", tree4);
		textureRegions.put("GAME_TREE5", tree5);
		textureRegions.put("GAME_MACHOVKATREE", machovka);
		textureRegions.put("GAME_CACTUS", cactus);
		textureRegions.put("GAME_PALMTREE", palmtree);
	}
	
	/**
	 * Loads the hint and dialog images shared by every theme: wood sign, button sheets, tools,
	 * hint star and others. It sets no base path itself; callers set gfx/hints/ or gfx/low/hints/
	 * first, or it would read from whatever folder was set last.
	 */
	private void loadHintTextures(BuildableBitmapTextureAtlas part1,
			BuildableBitmapTextureAtlas part2) {
		TextureRegion woodsign = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"woodsign.png");
		// Two columns by one row, so each button sheet has two frames; retry, menu and next follow
		// the same layout.
		TiledTextureRegion resume = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part1, SceneManager.getInstance().getActivity(),
						"resume.png", 2, 1);
		TiledTextureRegion retry = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part1, SceneManager.getInstance().getActivity(),
						"retry.png", 2, 1);
		TiledTextureRegion menu = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part1, SceneManager.getInstance().getActivity(),
						"menu.png", 2, 1);
		TextureRegion sadtomato = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"sadtomato.png");
		TextureRegion trowel = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"trowel.png");
		TextureRegion glove = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"glove.png");
		TextureRegion bulb = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"bulb.png");
		TextureRegion finger = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"finger.png");
		// A separate two-frame star stored as HINT_STAR; the five-frame GAME_STAR sheet is kept
		// under its own key.
		TiledTextureRegion star = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part1, SceneManager.getInstance().getActivity(),
						"star.png", 2, 1);
		// banner, dots and next go to part2; every other hint image goes to part1.
		TextureRegion banner = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"banner.png");
		TextureRegion dots = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"dots.png");
		TiledTextureRegion next = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part2, SceneManager.getInstance().getActivity(),
						"next.png", 2, 1);
		TextureRegion thumbsup = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"thumbsup.png");
		TextureRegion greentomato = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"tomato_green.png");
		textureRegions.put("HINT_WOODSIGN", woodsign);
		textureRegions.put("HINT_BULB", bulb);
		textureRegions.put("HINT_FINGER", finger);
		textureRegions.put("HINT_TROWEL", trowel);
		textureRegions.put("HINT_GLOVE", glove);
		tiledTextureRegions.put("HINT_RESUME", resume);
		tiledTextureRegions.put("HINT_MENU", menu);
		textureRegions.put("HINT_BANNER", banner);
		textureRegions.put("HINT_SADTOMATO", sadtomato);
		tiledTextureRegions.put("HINT_RETRY", retry);
		tiledTextureRegions.put("HINT_STAR", star);
		textureRegions.put("HINT_DOTS", dots);
		tiledTextureRegions.put("HINT_NEXT", next);
		textureRegions.put("HINT_THUMBSUP", thumbsup);
		textureRegions.put("HINT_TOMATOGREEN", greentomato);
	}

	/**
	 * Sunny-fields theme: common objects, sunnyfields/ scenery, the shared hints, then four extra
	 * hints. It registers no trunk, trunk-extra or subway regions.
	 */
	private void loadSunnyFieldsTextures(BuildableBitmapTextureAtlas part1,
			BuildableBitmapTextureAtlas part2) {
		if (GameConfig.scale>1)
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/low/game/");
		else
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		
		// Starts with the common/ objects; the theme's own folder is used from the dirt image on.
		TextureRegion brick = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/brick.png");
		TiledTextureRegion star = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/star.png", 5, 1);
		TextureRegion cloud = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/cloud.png");
		TextureRegion stone = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/stone.png");
		TiledTextureRegion ripepod = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/ripepod.png", 9, 1);
		TextureRegion rock = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/rock.png");
		TextureRegion poison = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/poison.png");
		TextureRegion underground = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/underground.png");
		TiledTextureRegion box = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/box.png", 13, 1);
		TextureRegion jumppod = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/jumppod.png");
		TiledTextureRegion tomatoman = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/tomatoman.png", 9, 6);
		TiledTextureRegion directionpod = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/directionpod.png", 3, 1);
		TextureRegion dirt = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"sunnyfields/dirt.png");
		TextureRegion platformleft = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"sunnyfields/platform_left.png");
		TextureRegion platform = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"sunnyfields/platform.png");
		TextureRegion platformright = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"sunnyfields/platform_right.png");
		TextureRegion bush = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"sunnyfields/bush.png");
		TextureRegion tree = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"sunnyfields/tree.png");
		TextureRegion tree2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"sunnyfields/tree2.png");
		TextureRegion tomatoplant = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"sunnyfields/tomatoplant.png");
		TextureRegion anthill = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"sunnyfields/anthill.png");
		TextureRegion bush2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"sunnyfields/bush2.png");
		TextureRegion hill = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"sunnyfields/hill.png");
		TextureRegion softbush = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"sunnyfields/softbush.png");
		TextureRegion tree3 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"sunnyfields/tree3.png");
		TextureRegion tree4 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"sunnyfields/tree4.png");
		TextureRegion tree5 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"sunnyfields/tree5.png");
		TextureRegion machovka = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"sunnyfields/machovka.png");
		TextureRegion cactus = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"sunnyfields/cactus.png");
		TextureRegion palmtree = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"sunnyfields/palmtree.png");
		// Must come before loadHintTextures and the four extra hints, which all read from this
		// folder.
		if (GameConfig.scale>1)
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/low/hints/");
		else
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/hints/");
		loadHintTextures(part1, part2);
		// Extra hints for this theme; tomatojump and tomatofall go to part2, ripepod and
		// tomato_red to part1.
		TextureRegion hintripepod = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"ripepod.png");
		TextureRegion redtomato = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"tomato_red.png");
		TextureRegion jumptomato = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"tomatojump.png");
		TextureRegion falltomato = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"tomatofall.png");
		textureRegions.put("HINT_TOMATOFALL", falltomato);
		textureRegions.put("HINT_TOMATORED", redtomato);
		textureRegions.put("HINT_RIPEPOD", hintripepod);
		textureRegions.put("HINT_TOMATOJUMP", jumptomato);
		textureRegions.put("GAME_PLATFORMLEFT", platformleft);
		textureRegions.put("GAME_PLATFORM", platform);
		textureRegions.put("GAME_PLATFORMRIGHT", platformright);
		tiledTextureRegions.put("GAME_BOX", box);
		tiledTextureRegions.put("GAME_RIPEPOD", ripepod);
		tiledTextureRegions.put("GAME_TOMATOMAN", tomatoman);
		textureRegions.put("GAME_DIRT", dirt);
		textureRegions.put("GAME_BUSH", bush);
		textureRegions.put("GAME_TREE1", tree);
		textureRegions.put("GAME_TREE2", tree2);
		textureRegions.put("GAME_ROCK", rock);
		textureRegions.put("GAME_UNDERGROUND", underground);
		textureRegions.put("GAME_POISON", poison);
		textureRegions.put("GAME_CLOUD", cloud);
		tiledTextureRegions.put("GAME_STAR", star);
		tiledTextureRegions.put("GAME_DIRECTIONPOD", directionpod);
		textureRegions.put("GAME_JUMPPOD", jumppod);
		textureRegions.put("GAME_TOMATOPLANT", tomatoplant);
		textureRegions.put("GAME_ANTHILL", anthill);
		textureRegions.put("GAME_BUSH2", bush2);
		textureRegions.put("GAME_HILL", hill);
		textureRegions.put("GAME_STONE", stone);
		textureRegions.put("GAME_SOFTBUSH", softbush);
		textureRegions.put("GAME_TREE3", tree3);
		textureRegions.put("GAME_TREE4", tree4);
		textureRegions.put("GAME_TREE5", tree5);
		textureRegions.put("GAME_MACHOVKATREE", machovka);
		textureRegions.put("GAME_CACTUS", cactus);
		textureRegions.put("GAME_PALMTREE", palmtree);
		textureRegions.put("GAME_BRICK", brick);
	}
	
	/**
	 * Removes one cached track from the music manager, releases it and drops it from musicMap. An
	 * unknown path does nothing, and any exception is printed rather than thrown.
	 */
	private void releaseMusic(String path) {
		try {
			if (musicMap.containsKey(path)) {
				Music music = (Music) musicMap.get(path);
				// The track leaves the manager before it is released, so the manager does not keep
				// a released Music.
				SceneManager.getInstance().getActivity().getMusicManager().remove(music);
				music.release();
				musicMap.remove(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * A cache lookup that never loads; it returns null for a track not yet loaded or already
	 * released.
	 */
	private Music getMusic(String path) {
		if (musicMap.containsKey(path)) {
			return (Music) musicMap.get(path);
		}
		return null;
	}
	
	/**
	 * Maps a number to a game track and loads it through loadMusic, so a second call returns the
	 * cached Music. Cases 1, 2, 3 and 99 match the episode switch in loadGameResources (fall,
	 * city, winter, bonus). Zero and any other value give ingame.mp3; for example 5 also gives
	 * ingame.
	 */
	public final Music getLevelMusic(int level) {
		Music music=null;
		switch (level) {
		case 0:
			music = loadMusic("musicfx/game/ingame.mp3");
			break;
		case 1:
			music = loadMusic("musicfx/game/fall.mp3");
			break;
		case 2:
			music = loadMusic("musicfx/game/city.mp3");
			break;
		case 3:
			music = loadMusic("musicfx/game/winter.mp3");
			break;
		case 99:
			music = loadMusic("musicfx/game/bonus.mp3");
			break;
		default:
			music = loadMusic("musicfx/game/ingame.mp3");
			break;
		}
		return music;
	}
	
	/**
	 * Returns a deep copy, so a caller can change its region without touching the stored one. For
	 * an absent key the map returns null, deepCopy throws, and the catch returns null, so callers
	 * have to check the result.
	 */
	public final TextureRegion getTexture(String key) {
		try {
			TextureRegion tex = (TextureRegion) textureRegions.get(key);
			return tex.deepCopy();
		} catch (Exception e) {
			if (debug) Log.d(TAG, "missing texture " + key);
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * true sets both master volumes to 0, and false sets them to 1; playMusic and playSound treat
	 * 0 as muted. An IllegalStateException is swallowed, and a volume set before it was thrown
	 * stays set.
	 */
	public final void setMuted(boolean val) {
		try {
			if (val) {
				soundManager.setMasterVolume(0);
				SceneManager.getInstance().getActivity().getMusicManager().setMasterVolume(0);
			} else {
				soundManager.setMasterVolume(1);
				SceneManager.getInstance().getActivity().getMusicManager().setMasterVolume(1);
			}
		} catch (IllegalStateException e) {
		}
	}
	
	public final Font getFont() {
		return font;
	}
	
	/**
	 * Same copy-on-read and null-for-missing behaviour as getTexture, for the tiled-region map.
	 */
	public final TiledTextureRegion getTiledTexture(String key) {
		try {
			TiledTextureRegion tex = (TiledTextureRegion) tiledTextureRegions.get(key);
			return tex.deepCopy();
		} catch (Exception e) {
			if (debug) Log.d(TAG, "missing texture " + key);
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns the cached Music for the path, or creates and caches it. If creation throws, null is
	 * returned and nothing is cached, so the next call tries again.
	 */
	public final Music loadMusic(String path) {
		if (debug) Log.d(TAG, "loading music");
		Music music = null;

		// The noSound preference is read on every load and mutes both managers when it is set;
		// nothing here unmutes.
		if (GamePrefs.getInstance().readBoolean("noSound")) {
			getInstance().setMuted(true);
		}
		
		if (musicMap.containsKey(path)) {
			if (debug) Log.d(TAG, "found music in collection");
			try {
				// The cast sits inside try because the raw map returns Object; a failed cast
				// yields null.
				music = (Music) musicMap.get(path);
			} catch (Exception e) {
				if (debug) { 
					Log.e(TAG, "Error getting music: " + e.getMessage());
				}
				music = null;
			}
		} else {
			if (debug) Log.d(TAG, "loading music from scratch");
			try {
				music = MusicFactory.createMusicFromAsset(SceneManager.getInstance()
						.getActivity().getMusicManager(), SceneManager.getInstance()
						.getActivity(), path);
				musicMap.put(path, music);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return music;
	}
	
	/**
	 * Creates the game font on a 256x256 bilinear atlas and loads both. It runs once until
	 * unloadAll resets fontLoaded.
	 */
	public final void loadFont() {
		if (fontLoaded == false) {
			if (debug) Log.d(TAG, "Loading Font ...");
			FontFactory.setAssetBasePath("font/");
			final BitmapTextureAtlas texture = new BitmapTextureAtlas(256, 256,
					TextureOptions.BILINEAR);
			// A placeholder image is put at 0,0 on the atlas before the font is created on it.
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/empty/");
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture,
					SceneManager.getInstance().getActivity(), "empty_256_256.png", 0, 0);
			
			// Size is 25 divided by GameConfig.scale; the font is anti-aliased and white.
			font = FontFactory.createFromAsset(texture,
					SceneManager.getInstance().getActivity(), "vitamin.ttf",
					25/GameConfig.scale, true, Color.WHITE);
			try {
				SceneManager.getInstance().getActivity().getEngine()
						.getTextureManager().loadTexture(texture);
				SceneManager.getInstance().getActivity().getEngine()
						.getFontManager().loadFont(font);
				// Stored as FONT only after both loads succeed; after an exception the flag stays
				// false, and the next call creates a new atlas.
				bitmapAtlases.put("FONT", texture);
				fontLoaded = true;
			} catch (Exception ex) {
				if (debug) Log.e(TAG, ex.getMessage());
			}
		}
	}
	
	/**
	 * Same cache-or-create pattern as loadMusic: sounds are created on soundManager and keyed by
	 * path, and a failure returns null without caching.
	 */
	public final Sound loadSound(String path) {
		if (debug) Log.d(TAG, "LS load sound");
		Sound sound = null;
		
		if (GamePrefs.getInstance().readBoolean("noSound")) {
			getInstance().setMuted(true);
		}
		
		if (soundMap.containsKey(path)) {
			// fetch from collection
			if (debug) Log.d(TAG, "LS already exists");
			try {
				sound = (Sound) soundMap.get(path);
			} catch (Exception e) {
				if (debug) {
					Log.e(TAG, "Error getting sound: " + e.getMessage());
				}
				sound = null;
			}
		} else {
			if (debug) Log.d(TAG, "LS creating new sound");
			try {
				sound = SoundFactory.createSoundFromAsset(soundManager, SceneManager.getInstance().getActivity(), path);
				soundMap.put(path, sound);
			} catch (Exception e) {
				if (debug) Log.d(TAG, "LS exception");
				e.printStackTrace();
			}
		}
		
		return sound;
	}
	
	/**
	 * The credits atlas is 256x512 at every scale. The images come from the credits folder and the
	 * back button from the episodes folder.
	 */
	public final void loadCreditsResources() {
		if (creditsLoaded == false) {
			// Unlike most screen atlases this size is not divided by the scale; only the source
			// folder changes.
			final BuildableBitmapTextureAtlas creditsAtlas = new BuildableBitmapTextureAtlas(
					256, 512, TextureOptions.BILINEAR);
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/empty/");
			// The placeholder, named for the atlas size, is packed on its own before any real
			// image is added.
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(
					creditsAtlas, SceneManager.getInstance().getActivity(),
					"empty_256_512.png");
			try {
				// The BlackPawnTextureBuilder argument is the spacing between packed sources: 1
				// for this placeholder pass and 2 for the final pass.
				creditsAtlas
						.build(new BlackPawnTextureBuilder(
								1));
			} catch (TextureAtlasSourcePackingException e) {
				if (debug) Log.e(TAG, e.getMessage());
			}

			if (GameConfig.scale>1)
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/low/credits/");
			else
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/credits/");
			
			TextureRegion tomato = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(creditsAtlas,
							SceneManager.getInstance().getActivity(),
							"tomato.png");
			
			TextureRegion logo = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(creditsAtlas,
							SceneManager.getInstance().getActivity(),
							"xantgames.png");
			
			TextureRegion edge = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(creditsAtlas,
							SceneManager.getInstance().getActivity(),
							"edge.png");
			
			TextureRegion playonloop = BitmapTextureAtlasTextureRegionFactory
			.createFromAsset(creditsAtlas, SceneManager
					.getInstance().getActivity(),
					"playonloop.png");

			TextureRegion pir = BitmapTextureAtlasTextureRegionFactory
			.createFromAsset(creditsAtlas, SceneManager
					.getInstance().getActivity(),
					"PIR.png");

			TextureRegion badge = BitmapTextureAtlasTextureRegionFactory
			.createFromAsset(creditsAtlas, SceneManager
					.getInstance().getActivity(),
					"badge.png");

			// Switches folder so the back button uses the episodes art; the episode- and
			// level-select screens load the same back.png.
			if (GameConfig.scale>1)
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/low/episodes/");
			else
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/episodes/");
			TiledTextureRegion backbutton = BitmapTextureAtlasTextureRegionFactory
			.createTiledFromAsset(creditsAtlas, SceneManager
					.getInstance().getActivity(),
					"back.png", 2, 1);
			textureRegions.put("CREDITS_TOMATO", tomato);
			textureRegions.put("CREDITS_LOGO", logo);
			textureRegions.put("CREDITS_EDGE", edge);
			textureRegions.put("CREDITS_PLAYONLOOP", playonloop);
			textureRegions.put("CREDITS_PIR", pir);
			textureRegions.put("CREDITS_ANDENGINE", badge);
			tiledTextureRegions.put("CREDITS_BACKBUTTON", backbutton);
			// Final pass: builds again with spacing 2 once every region is added, then loads. Only
			// on success is the atlas stored under CREDITS and the flag set. A packing failure
			// leaves creditsLoaded false so the next call starts over, while the regions put above
			// stay in the maps.
			try {
				creditsAtlas
						.build(new BlackPawnTextureBuilder(
								2));
				SceneManager.getInstance().getActivity().getEngine().getTextureManager()
						.loadTexture(creditsAtlas);
				buildableAtlases.put("CREDITS", creditsAtlas);
				creditsLoaded = true;
			} catch (TextureAtlasSourcePackingException ex) {
				if (debug) Log.e(TAG, ex.getMessage());
			}
		}
	}
	
	/**
	 * A lookup only; it accepts an asset path or a SOUND_ name and returns null when neither has
	 * been loaded.
	 */
	public final Sound getSound(String key) {
		if (soundMap.containsKey(key)) {
			return (Sound) soundMap.get(key);
		}
		return null;
	}
	
	/**
	 * The victory overlay atlas is 512x512 at every scale; star, trophy, menu and share come from
	 * the hints folder and coins from the hud folder.
	 */
	public final void loadVictoryResources() {
		if (victoryLoaded == false) {
			final BuildableBitmapTextureAtlas victoryAtlas = new BuildableBitmapTextureAtlas(
					512, 512, TextureOptions.BILINEAR);
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/empty/");
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(victoryAtlas,
					SceneManager.getInstance().getActivity(), "empty_512_512.png");
			try {
				victoryAtlas.build(new BlackPawnTextureBuilder(
						1));
			} catch (TextureAtlasSourcePackingException e) {
				if (debug) Log.e(TAG, e.getMessage());
			}

			if (GameConfig.scale>1)
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/low/hints/");
			else
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/hints/");
			
			TiledTextureRegion star = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(victoryAtlas,
							SceneManager.getInstance().getActivity(),
							"star.png", 2, 1);
			TextureRegion trophy = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(victoryAtlas,
							SceneManager.getInstance().getActivity(),
							"trophy.png");
			
			TiledTextureRegion menu = BitmapTextureAtlasTextureRegionFactory
			.createTiledFromAsset(victoryAtlas,
					SceneManager.getInstance().getActivity(),
					"menu.png", 2, 1);

			TextureRegion share = BitmapTextureAtlasTextureRegionFactory
			.createFromAsset(victoryAtlas,
					SceneManager.getInstance().getActivity(),
					"share.png");

			// coins.png is the same HUD image as HUD_COINS, loaded again into this atlas as
			// VICTORY_COINS so the victory screen does not depend on the HUD atlas.
			if (GameConfig.scale>1)
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/low/hud/");
			else
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/hud/");

			TextureRegion coins = BitmapTextureAtlasTextureRegionFactory
			.createFromAsset(victoryAtlas,
					SceneManager.getInstance().getActivity(),
					"coins.png");
			
			tiledTextureRegions.put("VICTORY_STAR", star);
			textureRegions.put("VICTORY_TROPHY", trophy);
			textureRegions.put("VICTORY_COINS", coins);
			textureRegions.put("VICTORY_SHARE", share);
			tiledTextureRegions.put("VICTORY_MENU", menu);
			// Flag and VICTORY key are set only after the final build and load succeed, so a
			// packing failure is retried on the next call.
			try {
				victoryAtlas.build(new BlackPawnTextureBuilder(
						2));
				SceneManager.getInstance().getActivity().getEngine().getTextureManager()
						.loadTexture(victoryAtlas);
				buildableAtlases.put("VICTORY", victoryAtlas);
				victoryLoaded = true;
			} catch (TextureAtlasSourcePackingException ex) {
				if (debug) Log.e(TAG, ex.getMessage());
			}
		}
	}
	
	public final void loadMainMenuResources() {
		if (debug) Log.d(TAG, "loadMainMenuResources enter " + Boolean.toString(mainMenuLoaded));
		if (mainMenuLoaded == false) {
			if (debug) Log.d(TAG, "loadMainMenuResources");
			// Sized by scale: 1024x512 at scale 1 and 512x256 at scale 2, which matches the
			// placeholder chosen below.
			final BuildableBitmapTextureAtlas menuAtlas = new BuildableBitmapTextureAtlas(
					1024 / (int) GameConfig.scale, 512 / (int) GameConfig.scale,
					TextureOptions.BILINEAR);
			// RGB_565 has no alpha channel, so this atlas holds only the opaque background at 0,0.
			final BitmapTextureAtlas backgroundAtlas = new BitmapTextureAtlas(1024 / (int) GameConfig.scale,
					512 / (int) GameConfig.scale,
					BitmapTextureFormat.RGB_565, TextureOptions.BILINEAR);
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/empty/");
			// empty_512_256 goes with the halved atlas and empty_1024_512 with the full-size one.
			if (GameConfig.scale > 1) {
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas,
					SceneManager.getInstance().getActivity(), "empty_512_256.png");
			} else {
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(menuAtlas,
						SceneManager.getInstance().getActivity(), "empty_1024_512.png");
			}
			try {
				menuAtlas.build(new BlackPawnTextureBuilder(
						1));
			} catch (TextureAtlasSourcePackingException e) {
				if (debug) Log.e(TAG, e.getMessage());
			}

			if (GameConfig.scale>1)
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/low/main/");
			else
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/main/");
			
			// The background sits at 0,0 in the RGB_565 atlas, which gets no build pass; every
			// button and panel goes in menuAtlas.
			TextureRegion mmbackground = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(backgroundAtlas,
							SceneManager.getInstance().getActivity(),
							"mainmenu.png", 0, 0);

			TiledTextureRegion mmplaybutton = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(menuAtlas,
							SceneManager.getInstance().getActivity(),
							"play_button.png", 2, 1);
			TiledTextureRegion mmscoresbutton = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(menuAtlas,
							SceneManager.getInstance().getActivity(),
							"scores_button.png", 2, 1);
			TiledTextureRegion mmcreditsbutton = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(menuAtlas,
							SceneManager.getInstance().getActivity(),
							"credits_button.png", 2, 1);
			// The settings gear sheet has six frames in one row; the other buttons and switches
			// have two.
			TiledTextureRegion mmsettingsbutton = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(menuAtlas,
							SceneManager.getInstance().getActivity(),
							"gear_ani_button.png", 6, 1);
			
			TiledTextureRegion mmbuttonsound = BitmapTextureAtlasTextureRegionFactory
			.createTiledFromAsset(menuAtlas,
					SceneManager.getInstance().getActivity(),
					"sound_switch.png", 2, 1);

			TiledTextureRegion mmbuttonvibrate = BitmapTextureAtlasTextureRegionFactory
			.createTiledFromAsset(menuAtlas,
					SceneManager.getInstance().getActivity(),
					"vibrate_switch.png", 2, 1);

			TiledTextureRegion mmbuttongui = BitmapTextureAtlasTextureRegionFactory
			.createTiledFromAsset(menuAtlas,
					SceneManager.getInstance().getActivity(),
					"gui_switch.png", 2, 1);

			TextureRegion mmfbarrow = BitmapTextureAtlasTextureRegionFactory
			.createFromAsset(menuAtlas,
					SceneManager.getInstance().getActivity(),
					"fbarrow.png");
			
			TextureRegion mmfacebook = BitmapTextureAtlasTextureRegionFactory
			.createFromAsset(menuAtlas,
					SceneManager.getInstance().getActivity(),
					"facebook.png");

			TextureRegion mmtick = BitmapTextureAtlasTextureRegionFactory
			.createFromAsset(menuAtlas,
					SceneManager.getInstance().getActivity(),
					"tick.png");

			TextureRegion mmcross = BitmapTextureAtlasTextureRegionFactory
			.createFromAsset(menuAtlas,
					SceneManager.getInstance().getActivity(),
					"cross.png");

			TextureRegion mmrateit2 = BitmapTextureAtlasTextureRegionFactory
			.createFromAsset(menuAtlas,
					SceneManager.getInstance().getActivity(),
					"rateit2.png");

			TextureRegion mmparch = BitmapTextureAtlasTextureRegionFactory
			.createFromAsset(menuAtlas,
					SceneManager.getInstance().getActivity(),
					"parchment.png");

			TextureRegion mmrateit = BitmapTextureAtlasTextureRegionFactory
			.createFromAsset(menuAtlas,
					SceneManager.getInstance().getActivity(),
					"rateit.png");

			TextureRegion mmshare = BitmapTextureAtlasTextureRegionFactory
			.createFromAsset(menuAtlas,
					SceneManager.getInstance().getActivity(),
					"share.png");

			textureRegions.put("MAINMENU_BACKGROUND", mmbackground);
			tiledTextureRegions.put("MAINMENU_PLAYBUTTON", mmplaybutton);
			tiledTextureRegions.put("MAINMENU_SCORESBUTTON", mmscoresbutton);
			tiledTextureRegions.put("MAINMENU_CREDITSBUTTON", mmcreditsbutton);
			tiledTextureRegions.put("MAINMENU_SETTINGSBUTTON", mmsettingsbutton);
			tiledTextureRegions.put("MAINMENU_SOUNDBUTTON", mmbuttonsound);
			tiledTextureRegions.put("MAINMENU_GUIBUTTON", mmbuttongui);
			tiledTextureRegions.put("MAINMENU_VIBRATEBUTTON", mmbuttonvibrate);
			textureRegions.put("MAINMENU_FACEBOOKBUTTON", mmfacebook);
			textureRegions.put("MAINMENU_FBARROW", mmfbarrow);
			textureRegions.put("MAINMENU_TICKBUTTON", mmtick);
			textureRegions.put("MAINMENU_CROSSBUTTON", mmcross);
			textureRegions.put("MAINMENU_PARCHMENT", mmparch);
			textureRegions.put("MAINMENU_RATEITBUTTON", mmrateit);
			textureRegions.put("MAINMENU_RATEITEXIT", mmrateit2);
			textureRegions.put("MAINMENU_SHARE", mmshare);
			
			try {
				menuAtlas.build(new BlackPawnTextureBuilder(
						2));
				// Both atlases load in one call; MAINMENU and MAINMENU2 are the keys unloadAll
				// uses to free them.
				SceneManager.getInstance().getActivity().getEngine().getTextureManager()
						.loadTextures(menuAtlas, backgroundAtlas);
				buildableAtlases.put("MAINMENU", menuAtlas);
				bitmapAtlases.put("MAINMENU2", backgroundAtlas);
				mainMenuLoaded = true;
			} catch (TextureAtlasSourcePackingException ex) {
				if (debug) Log.e(TAG, ex.getMessage());
			}
		}
	}

	/**
	 * Loads the sun animation, or the moon for episode 99, into an atlas of its own. No build pass
	 * is needed because both the placeholder and the sheet are placed at 0,0 on a plain atlas.
	 */
	public final void loadObjectResources() {
		if (objectsLoaded == false) {

			// 1024x256 at scale 1 and 512x128 at scale 2, matching the two placeholders below.
			final BitmapTextureAtlas sunAtlas = new BitmapTextureAtlas(1024 / (int) GameConfig.scale, 256 / (int) GameConfig.scale,
					TextureOptions.BILINEAR);
			String sunfile = "sun.png";
			// The episode is read when the atlas is made, so this must run after EpisodeInfo holds
			// the episode being started. unloadGameResources clears objectsLoaded so the next game
			// chooses again.
			if (EpisodeInfo.getEpisode() == 99) sunfile = "moon.png";
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/empty/");
			// A scale above 1 picks the 512x128 placeholder and the low-resolution objects folder.
			if (GameConfig.scale > 1) {
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(sunAtlas,
						SceneManager.getInstance().getActivity(), "empty_512_128.png", 0, 0);
				BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/low/objects/");
			} else {
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(sunAtlas,
						SceneManager.getInstance().getActivity(), "empty_1024_256.png", 0, 0);
				BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/objects/");
			}
			
			// Six columns by two rows, twelve frames, placed at 0,0 over the placeholder.
			TiledTextureRegion sunanim = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(sunAtlas,
							SceneManager.getInstance().getActivity(),
							sunfile, 0, 0, 6, 2);

			tiledTextureRegions.put("SUN_ANIM", sunanim);
	
			// No packing step here, so the flag is set as soon as the texture load returns.
			SceneManager.getInstance().getActivity().getEngine().getTextureManager()
					.loadTexture(sunAtlas);
			bitmapAtlases.put("OBJECT_SUN", sunAtlas);
			objectsLoaded = true;
		}
	}
	
	/**
	 * Resets the flag, frees the VICTORY atlas and drops its key. The VICTORY_ regions stay in the
	 * maps until the next loadVictoryResources replaces them.
	 */
	public final void unloadVictoryResources() {
		if (victoryLoaded == true) {
			victoryLoaded = false;
			unloadTexture((ITexture) buildableAtlases.get("VICTORY"));
			buildableAtlases.remove("VICTORY");
		}
	}
	
	/**
	 * Same pattern as unloadVictoryResources, for the CREDITS atlas and flag.
	 */
	public final void unloadCreditsResources() {
		if (creditsLoaded == true) {
			creditsLoaded = false;
			unloadTexture((ITexture) buildableAtlases.get("CREDITS"));
			buildableAtlases.remove("CREDITS");
		}
	}

	/**
	 * Clears every loaded flag so that the next load of any screen rebuilds it. unloadTexture
	 * ignores null, so keys for screens that were never loaded cause no harm. Music is left alone
	 * here; unloadMusic handles it.
	 */
	public final void unloadAll() {
		mainMenuLoaded = false;
		objectsLoaded = false;
		episodeSelectLoaded = false;
		fontLoaded=false;
		levelSelectLoaded=false;
		gameLoaded=false;
		hudLoaded=false;
		victoryLoaded=false;
		creditsLoaded=false;
		// The atlas maps keep their entries after these calls; the next load of each screen
		// replaces them under the same keys.
		unloadTexture((ITexture) buildableAtlases.get("MAINMENU"));
		unloadTexture((ITexture) bitmapAtlases.get("MAINMENU2"));
		unloadTexture((ITexture) buildableAtlases.get("EPISODES_PART1"));
		unloadTexture((ITexture) bitmapAtlases.get("EPISODES_PART2"));
		unloadTexture((ITexture) bitmapAtlases.get("FONT"));
		unloadTexture((ITexture) buildableAtlases.get("LEVELS"));
		unloadTexture((ITexture) bitmapAtlases.get("LEVELS2"));
		unloadTexture((ITexture) buildableAtlases.get("GAME_PART1"));
		unloadTexture((ITexture) buildableAtlases.get("GAME_PART2"));
		unloadTexture((ITexture) bitmapAtlases.get("GAME_PART3"));
		unloadTexture((ITexture) buildableAtlases.get("HUD"));
		unloadTexture((ITexture) buildableAtlases.get("VICTORY"));
		unloadTexture((ITexture) buildableAtlases.get("CREDITS"));
		unloadTexture((ITexture) bitmapAtlases.get("OBJECT_SUN"));
		// Releases and drops both the path entries and the SOUND_ entries, so the next loadSound
		// creates new Sound objects.
		for (Object sound : soundMap.values()) {
			if (sound != null) {
				// Each Sound leaves soundManager before it is released.
				soundManager.remove((Sound) sound);
				((Sound) sound).release();
			}
		}
		soundMap.clear();
	}
	
	/**
	 * Removes each known track from the music manager and releases it, then empties the map.
	 */
	public final void unloadMusic() {
		releaseMusic("musicfx/game/bonus.mp3");
		releaseMusic("musicfx/game/city.mp3");
		releaseMusic("musicfx/game/fall.mp3");
		releaseMusic("musicfx/game/ingame.mp3");
		releaseMusic("musicfx/game/intro.mp3");
		releaseMusic("musicfx/game/victory.mp3");
		releaseMusic("musicfx/game/winter.mp3");
		releaseMusic("musicfx/menu/intro.mp3");
		musicMap.clear();
	}
	
	public final void loadEpisodeSelectResources() {
		// Builds the episode-select screen: an opaque RGB_565 background atlas plus a buildable
		// atlas for the episode cards, the tomato counters, the back button and small icons.
		if (debug) Log.d(TAG, "loadEpisodeSelectResources enter " + Boolean.toString(episodeSelectLoaded));
		if (!episodeSelectLoaded) {
			if (debug) Log.d(TAG, "loadEpisodeSelectResources");
			// With scale 2, both atlases are 512 wide: backgroundAtlas is 512 by 256 and episodesAtlas
			// is 512 by 512.
			final BitmapTextureAtlas backgroundAtlas = new BitmapTextureAtlas(1024 / (int) GameConfig.scale,
					512 / (int) GameConfig.scale,
					BitmapTextureFormat.RGB_565, TextureOptions.BILINEAR);
			// Premultiplied-alpha bilinear filtering; 1024x1024 at scale 1.
			final BuildableBitmapTextureAtlas episodesAtlas = new BuildableBitmapTextureAtlas(
					1024 / (int) GameConfig.scale, 1024 / (int) GameConfig.scale,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);

			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/empty/");
			// The placeholder matches the episode atlas: empty_512_512 when halved,
			// empty_1024_1024 otherwise.
			if (GameConfig.scale>1)
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(episodesAtlas,
					SceneManager.getInstance().getActivity(), "empty_512_512.png");
			else
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(episodesAtlas,
						SceneManager.getInstance().getActivity(), "empty_1024_1024.png");
			try {
				episodesAtlas.build(new BlackPawnTextureBuilder(
						1));
			} catch (TextureAtlasSourcePackingException e) {
				if (debug) Log.e(TAG, e.getMessage());
			}
			
			if (GameConfig.scale>1)
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/low/episodes/");
			else	
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/episodes/");
			
			// Same background image as the level-select screen, loaded again into this screen's
			// own atlas.
			TextureRegion bg = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(backgroundAtlas,
							SceneManager.getInstance().getActivity(),
							"episode_background.png", 0, 0);

			TextureRegion tomatoesgreen = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(episodesAtlas,
							SceneManager.getInstance().getActivity(),
							"tomatoes_green.png");

			TextureRegion tomatoesred = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(episodesAtlas,
							SceneManager.getInstance().getActivity(),
							"tomatoes_red.png");

			TextureRegion episode1 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(episodesAtlas,
							SceneManager.getInstance().getActivity(),
							"sunnyfields.png");

			TextureRegion episode2 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(episodesAtlas,
							SceneManager.getInstance().getActivity(),
							"thefall.png");

			TextureRegion episode3 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(episodesAtlas,
							SceneManager.getInstance().getActivity(),
							"thecity.png");

			TextureRegion episode4 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(episodesAtlas,
							SceneManager.getInstance().getActivity(),
							"winterblues.png");

			// The bonus card is keyed EPISODES_EPISODE100, a key built from the number 100.
			TextureRegion episode100 = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(episodesAtlas,
							SceneManager.getInstance().getActivity(),
							"bonus.png");

			TiledTextureRegion back = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(episodesAtlas,
							SceneManager.getInstance().getActivity(),
							"back.png", 2, 1);

			TextureRegion box = BitmapTextureAtlasTextureRegionFactory
			.createFromAsset(episodesAtlas,
					SceneManager.getInstance().getActivity(),
					"box.png");

			TextureRegion star = BitmapTextureAtlasTextureRegionFactory
			.createFromAsset(episodesAtlas,
					SceneManager.getInstance().getActivity(),
					"star.png");

			TextureRegion circle = BitmapTextureAtlasTextureRegionFactory
			.createFromAsset(episodesAtlas,
					SceneManager.getInstance().getActivity(),
					"circle.png");

			textureRegions.put("EPISODES_BACKGROUND", bg);
			textureRegions.put("EPISODES_TOMATOESGREEN", tomatoesgreen);
			textureRegions.put("EPISODES_TOMATOESRED", tomatoesred);
			textureRegions.put("EPISODES_EPISODE1", episode1);
			textureRegions.put("EPISODES_EPISODE2", episode2);
			textureRegions.put("EPISODES_EPISODE3", episode3);
			textureRegions.put("EPISODES_EPISODE4", episode4);
			textureRegions.put("EPISODES_EPISODE" + Integer.toString(100), episode100);
			tiledTextureRegions.put("EPISODES_BACK", back);
			textureRegions.put("EPISODES_BOX", box);
			textureRegions.put("EPISODES_STAR", star);
			textureRegions.put("EPISODES_CIRCLE", circle);
			try {
				
				episodesAtlas.build(new BlackPawnTextureBuilder(
						2));
				// Both atlases load together. The extra catch means any other exception also
				// leaves the flag false instead of leaving this method.
				SceneManager.getInstance().getActivity().getEngine().getTextureManager()
						.loadTextures(backgroundAtlas, episodesAtlas);
				buildableAtlases.put("EPISODES_PART1", episodesAtlas);
				bitmapAtlases.put("EPISODES_PART2", backgroundAtlas);
				episodeSelectLoaded = true;
			} catch (TextureAtlasSourcePackingException ex) {
				if (debug) Log.e(TAG, ex.getMessage());
			} catch (Exception e) {
				if (debug) Log.e(TAG, e.getMessage());
			}
		}
	}
	
	/**
	 * Builds the level-select screen: the shared background in an RGB_565 atlas plus a small
	 * buildable atlas for star, back, circle, red tomato and lock.
	 */
	public final void loadLevelSelectResources() {
		if (!levelSelectLoaded) {
			final BitmapTextureAtlas backgroundAtlas = new BitmapTextureAtlas(1024 / (int) GameConfig.scale,
					512 / (int) GameConfig.scale,
					BitmapTextureFormat.RGB_565, TextureOptions.BILINEAR);
			// NEAREST filtering, unlike the bilinear atlases elsewhere; 256x512 at scale 1 and
			// 128x256 at scale 2.
			final BuildableBitmapTextureAtlas levelsAtlas = new BuildableBitmapTextureAtlas(
					256 / (int) GameConfig.scale, 512 / (int) GameConfig.scale,
					TextureOptions.NEAREST);

			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/empty/");
			if (GameConfig.scale>1)
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelsAtlas,
					SceneManager.getInstance().getActivity(), "empty_128_256.png");
			else
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(levelsAtlas,
						SceneManager.getInstance().getActivity(), "empty_256_512.png");
			try {
				levelsAtlas.build(new BlackPawnTextureBuilder(
						1));
			} catch (TextureAtlasSourcePackingException e) {
				if (debug) Log.e(TAG, e.getMessage());
			}
			
			if (GameConfig.scale>1)
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/low/episodes/");
			else	
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/episodes/");
			
			TextureRegion bg = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(backgroundAtlas,
							SceneManager.getInstance().getActivity(),
							"episode_background.png", 0, 0);

			// star, back and circle come from the episodes folder; the base path then switches to
			// levels for the red tomato and the lock.
			TextureRegion star = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(levelsAtlas,
							SceneManager.getInstance().getActivity(),
							"star.png");

			TiledTextureRegion back = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(levelsAtlas,
							SceneManager.getInstance().getActivity(),
							"back.png", 2, 1);

			TextureRegion circle = BitmapTextureAtlasTextureRegionFactory
			.createFromAsset(levelsAtlas,
					SceneManager.getInstance().getActivity(),
					"circle.png");
			
			if (GameConfig.scale>1)
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/low/levels/");
			else
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/levels/");
			TextureRegion redtomato = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(levelsAtlas,
							SceneManager.getInstance().getActivity(),
							"redtomato.png");

			TextureRegion lock = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(levelsAtlas,
							SceneManager.getInstance().getActivity(),
							"lock.png");
			
			textureRegions.put("LEVELS_BACKGROUND", bg);
			textureRegions.put("LEVELS_REDTOMATO", redtomato);
			textureRegions.put("LEVELS_STAR", star);
			tiledTextureRegions.put("LEVELS_BACK", back);
			textureRegions.put("LEVELS_CIRCLE", circle);
			textureRegions.put("LEVELS_LOCK", lock);

			try {
				levelsAtlas.build(new BlackPawnTextureBuilder(
						2));
				// LEVELS and LEVELS2 are the keys unloadAll frees; the flag is set only once both
				// have loaded.
				SceneManager.getInstance().getActivity().getEngine().getTextureManager()
						.loadTextures(levelsAtlas, backgroundAtlas);
				buildableAtlases.put("LEVELS", levelsAtlas);
				bitmapAtlases.put("LEVELS2", backgroundAtlas);
				levelSelectLoaded = true;
			} catch (TextureAtlasSourcePackingException ex) {
				if (debug) Log.e(TAG, ex.getMessage());
			}
		}
	}
	
	/**
	 * Builds the in-game HUD atlas with the coin counter image and a two-frame pause button.
	 */
	public final void loadHudResources() {
		if (hudLoaded==false) {
			// 256x256 at scale 1 and 128x128 at scale 2, matching the empty_128_128 placeholder.
			final BuildableBitmapTextureAtlas hudAtlas = new BuildableBitmapTextureAtlas(256 / (int) GameConfig.scale,
					256 / (int) GameConfig.scale,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/empty/");
			if (GameConfig.scale>1)
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudAtlas,
					SceneManager.getInstance().getActivity(), "empty_128_128.png");
			else
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(hudAtlas,
						SceneManager.getInstance().getActivity(), "empty_256_256.png");
			
			try {
				hudAtlas.build(new BlackPawnTextureBuilder(
						1));
			} catch (TextureAtlasSourcePackingException e) {
				if (debug) Log.e(TAG, e.getMessage());
			}
			
			if (GameConfig.scale>1)
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/low/hud/");
			else	
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/hud/");
			
			TextureRegion coins = BitmapTextureAtlasTextureRegionFactory
					.createFromAsset(hudAtlas,
							SceneManager.getInstance().getActivity(),
							"coins.png");
			TiledTextureRegion pause = BitmapTextureAtlasTextureRegionFactory
					.createTiledFromAsset(hudAtlas,
							SceneManager.getInstance().getActivity(),
							"pause.png", 2, 1);
			
			textureRegions.put("HUD_COINS", coins);
			tiledTextureRegions.put("HUD_PAUSE", pause);
			
			// Same final-pass rule as the other screens: HUD and hudLoaded are set only after
			// packing and loading succeed.
			try {
				hudAtlas.build(new BlackPawnTextureBuilder(
						2));
				SceneManager.getInstance().getActivity().getEngine().getTextureManager()
						.loadTexture(hudAtlas);
				buildableAtlases.put("HUD", hudAtlas);
				hudLoaded=true;
			} catch (TextureAtlasSourcePackingException ex) {
				if (debug) Log.e(TAG, ex.getMessage());
			}
		}
	}
	
	/**
	 * Unloads the three game atlases, the sun's atlas (the next episode may show the moon), and
	 * every level track that getLevelMusic can return. Each
	 * track is removed from the music manager before it is released, then dropped from musicMap,
	 * so the next loadMusic creates a fresh one.
	 */
	public final void unloadGameResources() {
		if (gameLoaded==true) {
			unloadTexture((ITexture) buildableAtlases.get("GAME_PART1"));
			unloadTexture((ITexture) buildableAtlases.get("GAME_PART2"));
			unloadTexture((ITexture) bitmapAtlases.get("GAME_PART3"));
			unloadTexture((ITexture) bitmapAtlases.get("OBJECT_SUN"));
			objectsLoaded = false;
			// getMusic is called again for each step; null means this track was never loaded or
			// has already been released.
			if (getMusic("musicfx/game/ingame.mp3")!=null) {
				SceneManager.getInstance().getActivity().getMusicManager().remove(getMusic("musicfx/game/ingame.mp3"));
				getMusic("musicfx/game/ingame.mp3").release();
				musicMap.remove("musicfx/game/ingame.mp3");
			}
			if (getMusic("musicfx/game/fall.mp3")!=null) {
				SceneManager.getInstance().getActivity().getMusicManager().remove(getMusic("musicfx/game/fall.mp3"));
				getMusic("musicfx/game/fall.mp3").release();
				musicMap.remove("musicfx/game/fall.mp3");
			}
			if (getMusic("musicfx/game/bonus.mp3")!=null) {
				SceneManager.getInstance().getActivity().getMusicManager().remove(getMusic("musicfx/game/bonus.mp3"));
				getMusic("musicfx/game/bonus.mp3").release();
				musicMap.remove("musicfx/game/bonus.mp3");
			}
			if (getMusic("musicfx/game/city.mp3")!=null) {
				SceneManager.getInstance().getActivity().getMusicManager().remove(getMusic("musicfx/game/city.mp3"));
				getMusic("musicfx/game/city.mp3").release();
				musicMap.remove("musicfx/game/city.mp3");
			}
			if (getMusic("musicfx/game/winter.mp3")!=null) {
				SceneManager.getInstance().getActivity().getMusicManager().remove(getMusic("musicfx/game/winter.mp3"));
				getMusic("musicfx/game/winter.mp3").release();
				musicMap.remove("musicfx/game/winter.mp3");
			}
			gameLoaded=false;
		}	
	}
	
	/**
	 * Builds the in-game scene: 22 sounds, an opaque background atlas and two buildable atlases
	 * whose content depends on EpisodeInfo.getEpisode(). Both buildable atlases get a placeholder
	 * pass, then a theme loader adds regions, then a spacing-2 pass packs both, and all three
	 * textures load together.
	 */
	public final void loadGameResources() {
		if (gameLoaded==false) {
			
			// Sounds load first and by path; the switch below does not touch them, and they are
			// stored again under SOUND_ names afterwards. When noSound is set, the first loadSound
			// mutes both managers.
			Sound sound_step = getInstance().loadSound("sfx/game/step.mp3");
			Sound sound_fail = getInstance().loadSound("sfx/game/fail-buzzer-02.mp3");
			Sound sound_jump = getInstance().loadSound("sfx/game/jump.mp3");
			Sound sound_wallopen = getInstance().loadSound("sfx/game/wall_open.mp3");
			Sound sound_wallclose = getInstance().loadSound("sfx/game/wall_close.mp3");
			Sound sound_fall = getInstance().loadSound("sfx/game/fall.mp3");
			Sound sound_harp = getInstance().loadSound("sfx/game/harp.mp3");
			Sound sound_highjump = getInstance().loadSound("sfx/game/highjump.mp3");
			Sound sound_reverse = getInstance().loadSound("sfx/game/reverse.mp3");
			Sound sound_directionpod = getInstance().loadSound("sfx/game/directionpod.mp3");
			Sound sound_jumppod = getInstance().loadSound("sfx/game/jumppod.mp3");
			Sound sound_victory = getInstance().loadSound("sfx/game/victory.mp3");
			Sound sound_star = getInstance().loadSound("sfx/game/special.mp3");
			Sound sound_ready = getInstance().loadSound("sfx/game/ready.mp3");
			Sound sound_go = getInstance().loadSound("sfx/game/go.mp3");
			Sound sound_trunkin = getInstance().loadSound("sfx/game/trunkwarp_in.mp3");
			Sound sound_trunkout = getInstance().loadSound("sfx/game/trunkwarp_out.mp3");
			Sound sound_trunkmove = getInstance().loadSound("sfx/game/trunkmove.mp3");
			Sound sound_train = getInstance().loadSound("sfx/game/train.mp3");
			Sound sound_waterdrop = getInstance().loadSound("sfx/game/waterdrop.mp3");
			Sound sound_ice1 = getInstance().loadSound("sfx/game/icecracking01.mp3");
			Sound sound_ice2 = getInstance().loadSound("sfx/game/icecracking02.mp3");
			
			// backgroundAtlas holds only the full-screen background, placed at 0,0 with no build pass.
			// RGB_565 has no alpha channel, so only opaque images belong in it.
			final BitmapTextureAtlas backgroundAtlas = new BitmapTextureAtlas(1024 / (int) GameConfig.scale,
					512 / (int) GameConfig.scale,
					BitmapTextureFormat.RGB_565, TextureOptions.BILINEAR);
			
			// part1 is 1024x1024 and part2 1024x512 at scale 1; at scale 2 they are 512x512 and
			// 512x256, matching the placeholders below.
			final BuildableBitmapTextureAtlas part1 = new BuildableBitmapTextureAtlas(
					1024 / (int) GameConfig.scale, 1024 / (int) GameConfig.scale,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			final BuildableBitmapTextureAtlas part2 = new BuildableBitmapTextureAtlas(
					1024 / (int) GameConfig.scale, 512 / (int) GameConfig.scale,
					TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/empty/");
			if (GameConfig.scale>1) {
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(part1,
					SceneManager.getInstance().getActivity(), "empty_512_512.png");
			BitmapTextureAtlasTextureRegionFactory.createFromAsset(part2,
					SceneManager.getInstance().getActivity(), "empty_512_256.png");
			} else {
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(part1,
						SceneManager.getInstance().getActivity(), "empty_1024_1024.png");
				BitmapTextureAtlasTextureRegionFactory.createFromAsset(part2,
						SceneManager.getInstance().getActivity(), "empty_1024_512.png");
			}
			try {
				// One builder with spacing 1 packs both placeholders before any theme region is
				// added.
				BlackPawnTextureBuilder builder = new BlackPawnTextureBuilder(
						1);
				part1.build(builder);
				part2.build(builder);
			} catch (TextureAtlasSourcePackingException e) {
				if (debug) Log.e(TAG, e.getMessage());
			}
			
			// The background images live under the episodes folder, in numbered subfolders per
			// episode.
			if (GameConfig.scale>1)
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/low/episodes/");
			else	
				BitmapTextureAtlasTextureRegionFactory
				.setAssetBasePath("gfx/episodes/");
			
			TextureRegion background;
			
			// The episode picks the background and theme: 1 fall, 2 city, 3 winter, 99 bonus, and
			// any other value, for example 0, sunny fields.
			switch (EpisodeInfo.getEpisode()) {
			case 1:
				background = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(backgroundAtlas,
						SceneManager.getInstance().getActivity(),
						"02/fall.png", 0, 0);
				loadFallTextures(part1, part2);
				break;
			case 2:
				background = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(backgroundAtlas,
						SceneManager.getInstance().getActivity(),
						"03/thecity.png", 0, 0);
				loadTheCityTextures(part1, part2);
				break;
			case 3:
				background = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(backgroundAtlas,
						SceneManager.getInstance().getActivity(),
						"04/winterblues.png", 0, 0);
				loadWinterBluesTextures(part1, part2);
				break;
			case 99:
				background = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(backgroundAtlas, SceneManager.getInstance()
						.getActivity(), "99/nightsky.png", 0, 0);

				// Bonus levels borrow a theme from the start of the current level's code: SF loads
				// sunny fields, TF fall, TC city and FW winter. A code with another start loads no
				// theme regions, leaving only the background and the sparkle sheet.
				if (LevelSelector.levelCodes[EpisodeProgress
						.getCurrentLevel()].startsWith("SF")) {
					loadSunnyFieldsTextures(part1, part2);
				} else if (LevelSelector.levelCodes[EpisodeProgress
						.getCurrentLevel()].startsWith("TF")) {
					loadFallTextures(part1, part2);
				} else if (LevelSelector.levelCodes[EpisodeProgress
						.getCurrentLevel()].startsWith("TC")) {
					loadTheCityTextures(part1, part2);
				} else if (LevelSelector.levelCodes[EpisodeProgress
						.getCurrentLevel()].startsWith("FW")) {
					loadWinterBluesTextures(part1, part2);
				}
				// The theme loader left the base path at the hints folder, so it is set back to
				// the game folder before the sparkle sheet is read.
				if (GameConfig.scale>1)
					BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/low/game/");
				else
					BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
				// Eight frames in one row, placed in part2 and registered only for episode 99.
				TiledTextureRegion sparkle = BitmapTextureAtlasTextureRegionFactory
						.createTiledFromAsset(part2, SceneManager
								.getInstance().getActivity(),
								"common/sparkle.png", 8, 1);
				tiledTextureRegions.put("GAME_SPARKLE", sparkle);
				break;
			default:
				background = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(backgroundAtlas,
						SceneManager.getInstance().getActivity(),
						"01/sunnyfields.png", 0, 0);
				loadSunnyFieldsTextures(part1, part2);
				break;
			}
			
			// Stored outside the switch, since every case assigns background.
			textureRegions.put("GAME_BACKGROUND", background);
			soundMap.put("SOUND_STEP", sound_step);
			soundMap.put("SOUND_FAIL", sound_fail);
			soundMap.put("SOUND_JUMP", sound_jump);
			soundMap.put("SOUND_WALLOPEN", sound_wallopen);
			soundMap.put("SOUND_WALLCLOSE", sound_wallclose);
			soundMap.put("SOUND_FALL", sound_fall);
			soundMap.put("SOUND_HARP", sound_harp);
			soundMap.put("SOUND_HIGHJUMP", sound_highjump);
			soundMap.put("SOUND_REVERSE", sound_reverse);
			soundMap.put("SOUND_DIRECTIONPOD", sound_directionpod);
			soundMap.put("SOUND_JUMPPOD", sound_jumppod);
			soundMap.put("SOUND_VICTORY", sound_victory);
			soundMap.put("SOUND_STAR", sound_star);
			soundMap.put("SOUND_READY", sound_ready);
			soundMap.put("SOUND_GO", sound_go);
			soundMap.put("SOUND_TRUNKIN", sound_trunkin);
			soundMap.put("SOUND_TRUNKOUT", sound_trunkout);
			soundMap.put("SOUND_TRUNKMOVE", sound_trunkmove);
			soundMap.put("SOUND_TRAIN", sound_train);
			soundMap.put("SOUND_WATERDROP", sound_waterdrop);
			soundMap.put("SOUND_ICECRACKING01", sound_ice1);
			soundMap.put("SOUND_ICECRACKING02", sound_ice2);
			
			try {
				// The final pass packs both atlases with spacing 2, and all three textures load in
				// one call. Only then are they stored under GAME_PART1, GAME_PART2 and GAME_PART3
				// and gameLoaded set. A packing failure leaves gameLoaded false while the sounds
				// and regions stay registered.
				BlackPawnTextureBuilder builder = new BlackPawnTextureBuilder(
						2);
				part1.build(builder);
				part2.build(builder);
				SceneManager.getInstance().getActivity().getEngine().getTextureManager()
						.loadTextures(part1, part2, backgroundAtlas);
				buildableAtlases.put("GAME_PART1", part1);
				buildableAtlases.put("GAME_PART2", part2);
				bitmapAtlases.put("GAME_PART3", backgroundAtlas);
				gameLoaded=true;
			} catch (TextureAtlasSourcePackingException ex) {
				if (debug) Log.e(TAG, ex.getMessage());
			}
		}
	}
	
	/**
	 * Winter theme: mostly the same GAME_ keys as the other themes, with several objects from
	 * wintercommon/, scenery from winterblues/, three winter-only regions and HINT_DEADTOMATO.
	 */
	private void loadWinterBluesTextures(BuildableBitmapTextureAtlas part1,
			BuildableBitmapTextureAtlas part2) {
		if (GameConfig.scale>1)
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/low/game/");
		else
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/game/");
		
		TextureRegion brick = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/brick.png");
		TiledTextureRegion star = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/star.png", 5, 1);
		TextureRegion cloud = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/cloud.png");
		TiledTextureRegion ripepod = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/ripepod.png", 9, 1);
		TextureRegion poison = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/poison.png");
		TiledTextureRegion tomatoman = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part1, SceneManager.getInstance().getActivity(),
						"common/tomatoman.png", 9, 6);
		// faucet, freezingpoison and ice come from common/ but are registered only by this theme
		// loader.
		TextureRegion faucet = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/faucet.png");
		TextureRegion freezingpoison = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/freezingpoison.png");
		TextureRegion ice = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"common/ice.png");
		// From here several objects come from wintercommon/ instead of common/, under the same
		// GAME_ keys the other themes use.
		TextureRegion underground = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"wintercommon/underground.png");
		TextureRegion stone = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"wintercommon/stone.png");
		TextureRegion rock = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"wintercommon/rock.png");
		TiledTextureRegion box = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part1, SceneManager.getInstance().getActivity(),
						"wintercommon/box.png", 13, 1);
		TextureRegion jumppod = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"wintercommon/jumppod.png");
		TiledTextureRegion directionpod = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part2, SceneManager.getInstance().getActivity(),
						"wintercommon/directionpod.png", 3, 1);
		TiledTextureRegion trunk = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part2, SceneManager.getInstance().getActivity(),
						"wintercommon/trunk.png", 2, 1);
		TextureRegion trunkextra = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"wintercommon/trunk_extra.png");
		TiledTextureRegion subway = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(part2, SceneManager.getInstance().getActivity(),
						"wintercommon/subway.png", 2, 1);
		// Scenery switches to winterblues/ with the same part1/part2 split as the other themes.
		TextureRegion dirt = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"winterblues/dirt.png");
		TextureRegion platformleft = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"winterblues/platform_left.png");
		TextureRegion platform = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"winterblues/platform.png");
		TextureRegion platformright = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"winterblues/platform_right.png");
		TextureRegion bush = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"winterblues/bush.png");
		TextureRegion tree = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"winterblues/tree.png");
		TextureRegion tree2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"winterblues/tree2.png");
		TextureRegion tomatoplant = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"winterblues/tomatoplant.png");
		TextureRegion anthill = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"winterblues/anthill.png");
		TextureRegion bush2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"winterblues/bush2.png");
		TextureRegion hill = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"winterblues/hill.png");
		TextureRegion softbush = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"winterblues/softbush.png");
		TextureRegion tree3 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"winterblues/tree3.png");
		TextureRegion tree4 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"winterblues/tree4.png");
		TextureRegion tree5 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"winterblues/tree5.png");
		TextureRegion machovka = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"winterblues/machovka.png");
		TextureRegion cactus = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"winterblues/cactus.png");
		TextureRegion palmtree = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part2, SceneManager.getInstance().getActivity(),
						"winterblues/palmtree.png");
		// Must precede loadHintTextures and the dead-tomato hint, both of which read from this
		// folder.
		if (GameConfig.scale>1)
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/low/hints/");
		else
			BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/hints/");
		loadHintTextures(part1, part2);
		// Winter's extra hint is tomato_dead.png, placed in part1 and stored as HINT_DEADTOMATO.
		TextureRegion deadtomato = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(part1, SceneManager.getInstance().getActivity(),
						"tomato_dead.png");
		textureRegions.put("HINT_DEADTOMATO", deadtomato);
		textureRegions.put("GAME_BRICK", brick);
		tiledTextureRegions.put("GAME_STAR", star);
		textureRegions.put("GAME_CLOUD", cloud);
		textureRegions.put("GAME_STONE", stone);
		tiledTextureRegions.put("GAME_RIPEPOD", ripepod);
		textureRegions.put("GAME_ROCK", rock);
		textureRegions.put("GAME_POISON", poison);
		textureRegions.put("GAME_UNDERGROUND", underground);
		tiledTextureRegions.put("GAME_BOX", box);
		textureRegions.put("GAME_JUMPPOD", jumppod);
		tiledTextureRegions.put("GAME_TOMATOMAN", tomatoman);
		tiledTextureRegions.put("GAME_DIRECTIONPOD", directionpod);
		tiledTextureRegions.put("GAME_TRUNKWARP", trunk);
		tiledTextureRegions.put("GAME_SUBWAY", subway);
		textureRegions.put("GAME_TRUNKEXTRA", trunkextra);
		textureRegions.put("GAME_FAUCET", faucet);
		textureRegions.put("GAME_FREEZINGPOISON", freezingpoison);
		textureRegions.put("GAME_ICE", ice);
		textureRegions.put("GAME_DIRT", dirt);
		textureRegions.put("GAME_PLATFORMLEFT", platformleft);
		textureRegions.put("GAME_PLATFORM", platform);
		textureRegions.put("GAME_PLATFORMRIGHT", platformright);
		textureRegions.put("GAME_BUSH", bush);
		textureRegions.put("GAME_TREE1", tree);
		textureRegions.put("GAME_TREE2", tree2);
		textureRegions.put("GAME_TOMATOPLANT", tomatoplant);
		textureRegions.put("GAME_ANTHILL", anthill);
		textureRegions.put("GAME_BUSH2", bush2);
		textureRegions.put("GAME_HILL", hill);
		textureRegions.put("GAME_SOFTBUSH", softbush);
		textureRegions.put("GAME_TREE3", tree3);
		textureRegions.put("GAME_TREE4", tree4);
		textureRegions.put("GAME_TREE5", tree5);
		textureRegions.put("GAME_MACHOVKATREE", machovka);
		textureRegions.put("GAME_CACTUS", cactus);
		textureRegions.put("GAME_PALMTREE", palmtree);
	}
}
