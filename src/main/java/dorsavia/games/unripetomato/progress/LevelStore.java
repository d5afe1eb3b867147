/*
 * Holds the loaded level as two 13-row by 20-column int maps, grid and layer, copied from the
 * episode's MapSource, plus per-cell sprite and object references and the level flag. getInstance
 * must run first because it allocates these static arrays; loadLevel then fills the maps and
 * clearLevel drops the cell references. The single instance also carries bonus and episode unlock
 * flags, a time value and a tick counter.
 */
package dorsavia.games.unripetomato.progress;

import android.util.Log;

import dorsavia.games.unripetomato.objects.TomatoObject;
import dorsavia.games.unripetomato.level.BonusLevels;
import dorsavia.games.unripetomato.level.Episode2Levels;
import dorsavia.games.unripetomato.level.LevelMaps;
import dorsavia.games.unripetomato.level.MapSource;
import dorsavia.games.unripetomato.level.Episode0Levels;
import dorsavia.games.unripetomato.level.Episode3Levels;

public final class LevelStore {

	/**
	 * Indexed [y][x], with y in 0..12 and x in 0..19, while the accessors below take (x, y).
	 */
	public static int grid[][];
	public static int layer[][];
	private static TomatoObject[][] levelSprites;
	private static TomatoObject[][] levelObjects;
	private static int levelFlag;

	private static boolean logging = true;
	private static String tag = "LevelData";

	static LevelStore instance = null;

	public boolean bonusLevelUnlocked = false;
	public boolean episodeUnlocked = false;
	public int timeLeft;
	public String unlockedLevel;

	private int ticks;

	/**
	 * Only the first call allocates the arrays; loadLevel and the cell accessors throw
	 * NullPointerException before it has run.
	 */
	public static LevelStore getInstance() {

		if (instance == null) {
			instance = new LevelStore();

			grid = new int[13][20];
			layer = new int[13][20];

			levelSprites = new TomatoObject[13][20];
			levelObjects = new TomatoObject[13][20];
		}

		return instance;

	}

	public static void loadLevel(int episodeIndex, int levelIndex) {

		if (logging)
			Log.d(tag, "LoadLevelData");

		MapSource src;

		// Episode 1 reads LevelMaps, and unknown episode indexes fall back to Episode0Levels.
		switch (episodeIndex) {
		case 0:
			src = Episode0Levels.getInstance();
			break;
		case 1:
			src = LevelMaps.getInstance();
			break;
		case 2:
			src = Episode2Levels.getInstance();
			break;
		case 3:
			src = Episode3Levels.getInstance();
			break;
		case 99:
			src = BonusLevels.getInstance();
			break;

		default:
			src = Episode0Levels.getInstance();
			break;
		}

		for (int x = 0; x < 20; x++) {
			for (int y = 0; y < 13; y++) {

				// loadGrid and loadLayer are called once per cell, 260 times each per load.
				grid[y][x] = src.loadGrid(levelIndex)[y][x];
				layer[y][x] = src.loadLayer(levelIndex)[y][x];

			}
		}

		// The level's flag is 1 when the player starts facing the other way.
		levelFlag = src.getLevelFlag(levelIndex);
	}

	public static void setLevelSprite(TomatoObject sprite, int x, int y) {
		levelSprites[y][x] = sprite;
	}

	public static int getLevelFlag() {
		return levelFlag;
	}

	public static TomatoObject getLevelObject(int x, int y) {
		return levelObjects[y][x];
	}

	public static void setLevelObject(TomatoObject object, int x, int y) {
		levelObjects[y][x] = object;
	}

	public static TomatoObject getLevelSprite(int x, int y) {
		return levelSprites[y][x];
	}

	/**
	 * Clears sprites and objects but keeps grid and layer. Does nothing before getInstance has
	 * run.
	 */
	public static void clearLevel() {

		if (levelSprites != null) {
			for (int x = 0; x < 20; x++) {
				for (int y = 0; y < 13; y++) {

					levelSprites[y][x] = null;
					levelObjects[y][x] = null;
				}
			}
		}

	}

	public final void resetTicks() {
		ticks = 0;
	}

	/**
	 * ticks changes only through these calls and starts at 0 on a new instance; resetTicks sets it
	 * back to 0.
	 */
	public final void tick() {
		ticks++;
	}

	public final int getTicks() {
		return ticks;
	}

}
