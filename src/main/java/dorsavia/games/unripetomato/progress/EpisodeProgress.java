/*
 * Reads and writes per-level progress: best stars and score, finished flags and bonus-level
 * unlocks, plus the in-memory current level that isIntroLevel and LevelSelector read. Availability
 * follows the finished flags: level l of a normal episode opens when level l-1 is finished, while
 * bonus levels in episode 99 open through the code unlocks that LevelSelector.chooseLevel writes.
 */
package dorsavia.games.unripetomato.progress;

/**
 * Static progress helpers. All state except currentLevel lives in GamePrefs under keys shaped
 * EPISODE:e:LEVEL:l:FIELD.
 */
public final class EpisodeProgress {

	private static int currentLevel;

	private static boolean unlockAllLevels = false;

	public static int getCurrentLevel() {
		return currentLevel;
	}

	public static int getLevelStars(int aEpisode, int aLevel) {
		return GamePrefs.getInstance().readInt("EPISODE:" + aEpisode + ":LEVEL:" + aLevel + ":STARS");
	}

	public static void setCurrentLevel(int aLevel) {
		currentLevel = aLevel;
	}

	/**
	 * Keeps only the best result: a value not above the stored one, which defaults to 0, is not
	 * written, so 0 stars never creates a key.
	 */
	public static void saveLevelStars(int aEpisode, int aLevel, int stars) {
		if (stars > getLevelStars(aEpisode, aLevel)) {
			GamePrefs.getInstance().saveInt("EPISODE:" + aEpisode + ":LEVEL:" + aLevel + ":STARS", stars);
		}
	}

	/**
	 * Bonus unlocks are keyed by level code under episode 99, e.g. EPISODE:99:LEVEL:TF2:UNLOCKED.
	 */
	public static boolean isLevelUnlocked(String aLevel) {
		return (GamePrefs.getInstance().readBoolean("EPISODE:" + 99 + ":LEVEL:" + aLevel + ":UNLOCKED"));
	}

	public static void saveLevelScore(int aEpisode, int aLevel, int aScore) {
		if (aScore > getLevelScore(aEpisode, aLevel)) {
			GamePrefs.getInstance().saveInt("EPISODE:" + aEpisode + ":LEVEL:" + aLevel + ":SCORE", aScore);
		}
	}

	public static void unlockLevel(String aLevel) {
		GamePrefs.getInstance().saveBoolean("EPISODE:" + 99 + ":LEVEL:" + aLevel + ":UNLOCKED", true);
	}

	/**
	 * True only when the selected episode is 0, 1 or 2 and currentLevel is 0.
	 */
	public static boolean isIntroLevel() {

		boolean result;

		switch (EpisodeInfo.getEpisode()) {

		case 0:
			switch (currentLevel) {
			case 0:
				result = true;
				break;
			default:
				result = false;
				break;
			}
			break;

		case 1:
			switch (currentLevel) {
			case 0:
				result = true;
				break;
			default:
				result = false;
				break;
			}
			break;

		case 2:
			switch (currentLevel) {
			case 0:
				result = true;
				break;
			default:
				result = false;
				break;
			}
			break;

		default:
			result = false;
		}

		return result;
	}

	public static boolean isLevelAvailable(int aEpisode, int aLevel) {

		boolean isAvailable = false;

		// unlockAllLevels opens everything; level 0 of every non-bonus episode is always open, but
		// bonus level 0 still needs its unlock.
		if (unlockAllLevels || (aLevel == 0 && aEpisode != 99)) {
			isAvailable = true;
		} else {

			if (aEpisode != 99) {

				isAvailable = GamePrefs.getInstance().readBoolean("EPISODE:" + aEpisode + ":LEVEL:" + (aLevel - 1) + ":FINISHED");

			} else {

				// A bonus level index maps to a code, e.g. level 4 reads the TF2 unlock; aLevel
				// must be a valid index into levelCodes.
				isAvailable = GamePrefs.getInstance().readBoolean("EPISODE:" + aEpisode + ":LEVEL:" + LevelSelector.levelCodes[aLevel] + ":UNLOCKED");

			}
		}

		return isAvailable;
	}

	public static void markLevelFinished(int aEpisode, int aLevel) {
		GamePrefs.getInstance().saveBoolean("EPISODE:" + aEpisode + ":LEVEL:" + aLevel + ":FINISHED", true);
	}

	public static int getLevelScore(int aEpisode, int aLevel) {
		return GamePrefs.getInstance().readInt("EPISODE:" + aEpisode + ":LEVEL:" + aLevel + ":SCORE");
	}

}
