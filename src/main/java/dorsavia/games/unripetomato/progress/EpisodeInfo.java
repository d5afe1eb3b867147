/*
 * Static episode facts: the selected episode, per-episode level counts and backgrounds, and star
 * and score totals summed from EpisodeProgress over levels 0 to getLevelCount-1. Unlocking is
 * chained through GamePrefs: markEpisodeFinished writes the EPISODE:e:FINISHED flag that
 * isEpisodeUnlocked reads for episode e+1, while episodes 0 and 99 are open from the start.
 */
package dorsavia.games.unripetomato.progress;

import org.anddev.andengine.entity.scene.background.ColorBackground;

public final class EpisodeInfo {

	private static int episode;

	public static int getEpisode() {
		return episode;
	}

	/**
	 * Three stars per level: episode 3 has 21 levels, so its maximum is 63.
	 */
	public static int getMaxStars(int aEpisode) {
		return getLevelCount(aEpisode) * 3;
	}

	public static int getStars(int aEpisode) {

		int episodeStars = 0;

		int maxLevels = getLevelCount(aEpisode);

		for (int i = 0; i < maxLevels; i++) {
			episodeStars = episodeStars + EpisodeProgress.getLevelStars(aEpisode, i);
		}

		return episodeStars;
	}

	/**
	 * Sums episodes 0 to 3 and the bonus episode 99; a long holds the total of the int level
	 * scores without overflow.
	 */
	public static long getTotalScore() {
		long totalScore = 0l;
		for (int i = 0; i < 4; i++) {
			totalScore = totalScore + getTotalScore(i);
		}
		totalScore = totalScore + getTotalScore(99);
		return totalScore;
	}

	public static long getTotalScore(int aEpisode) {

		long episodeScore = 0;
		int maxLevels = getLevelCount(aEpisode);

		for (int i = 0; i < maxLevels; i++) {

			episodeScore = episodeScore + EpisodeProgress.getLevelScore(aEpisode, i);
		}

		return episodeScore;
	}

	public static void markEpisodeFinished(int aEpisode) {
		GamePrefs.getInstance().saveBoolean("EPISODE:" + aEpisode + ":FINISHED", true);
	}

	/**
	 * While true, isEpisodeUnlocked reports every episode as unlocked without reading GamePrefs.
	 */
	private static boolean skipLocks = false;

	public static boolean isEpisodeUnlocked(int aEpisode) {

		boolean isUnlocked = false;

		if (skipLocks)
			return true;
		else {
			if (aEpisode == 0 || aEpisode == 99) {
				// episodes 0 and 99 are always unlocked
				isUnlocked = true;
			} else {

				// Episode e needs the finished flag of episode e-1, e.g. episode 2 opens after
				// markEpisodeFinished(1); a missing key reads as false.
				if ((GamePrefs.getInstance().readBoolean("EPISODE:" + (aEpisode - 1) + ":FINISHED")) == true) {
					isUnlocked = true;
				} else {
					isUnlocked = false;
				}
			}

			return isUnlocked;
		}

	}

	/**
	 * Episodes 0 to 2 have 33 levels, episode 3 has 21, bonus 99 has 10 and any other value 20;
	 * the initial 33 is always overwritten by the switch.
	 */
	public static int getLevelCount(int aEpisode) {
		int levels = 33;
		switch (aEpisode) {
		case 0:
		case 1:
		case 2:
			levels = 33;
			break;
		case 3:
			levels = 21;
			break;
		case 99:
			levels = 10;
			break;
		default:
			levels = 20;
			break;
		}
		return levels;

	}

	public static void setEpisode(int episode) {
		EpisodeInfo.episode = episode;
	}

	/**
	 * Builds a new ColorBackground on each call from RGB components in 0..1; unknown episodes get
	 * the same colour as episode 0.
	 */
	public static ColorBackground getBackground(int aEpisode) {

		ColorBackground result = null;

		switch (aEpisode) {
		case 0:
			result = new ColorBackground(0.3764706f, 0.9607843f, 0.7254902f);
			break;
		case 1:
			result = new ColorBackground(0.7294118f, 0.52156866f, 0.12549019607843137f);
			break;
		case 2:
			result = new ColorBackground(0.8117647f, 0.89411765f, 0.9215686274509803f);
			break;
		case 3:
			result = new ColorBackground(0.21568627450980393f, 0.7411764705882353f, 0.9215686274509803f);
			break;
		case 99:
			result = new ColorBackground(0.15294117647058825f, 0.15294117647058825f, 0.7529411764705882f);
			break;
		default:
			result = new ColorBackground(0.3764706f, 0.9607843f, 0.7254902f);
			break;

		}
		return result;

	}

}
