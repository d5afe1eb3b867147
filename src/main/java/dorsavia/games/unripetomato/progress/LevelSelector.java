/*
 * Checks whether every level in the current eleven-level block of the selected episode has three
 * stars and, if so, unlocks that block's bonus code under episode 99 and flags the unlock in
 * LevelStore. The order of levelCodes lets a bonus level index pick its code in
 * EpisodeProgress.isLevelAvailable.
 */
package dorsavia.games.unripetomato.progress;

public final class LevelSelector {

	/**
	 * Three codes per episode 0 to 3, one for each block of eleven levels.
	 */
	public static final String[] levelCodes = { //
			"SF1", "SF2", "SF3", //
			"TF1", "TF2", "TF3", //
			"TC1", "TC2", "TC3", //
			"FW1", "FW2", "FW3", //
	};

	public static void chooseLevel() {
		int first = 0, last = 0, total = 0;
		String code = "";


		// A current level of 0-10 picks the first block of eleven, 11-21 the second and
		// 22-32 the third.
		if (EpisodeProgress.getCurrentLevel() < 11) {

			switch (EpisodeInfo.getEpisode()) {
			case 0:
				code = "SF1";
				first = 0;
				last = 11;
				break;
			case 1:
				code = "TF1";
				first = 0;
				last = 11;
				break;
			case 2:
				code = "TC1";
				first = 0;
				last = 11;
				break;
			case 3:
				code = "FW1";
				first = 0;
				last = 11;
				break;
			default:
				first = 0;
				last = 11;
				break;
			}

		} else if (EpisodeProgress.getCurrentLevel() < 22) {
			switch (EpisodeInfo.getEpisode()) {
			case 0:
				code = "SF2";
				first = 11;
				last = 22;
				break;
			case 1:
				code = "TF2";
				first = 11;
				last = 22;
				break;
			case 2:
				code = "TC2";
				first = 11;
				last = 22;
				break;
			case 3:
				code = "FW2";
				first = 11;
				last = 22;
				break;
			default:
				first = 11;
				last = 22;
				break;
			}
		} else if (EpisodeProgress.getCurrentLevel() < 33) {
			switch (EpisodeInfo.getEpisode()) {
			case 0:
				code = "SF3";
				first = 22;
				last = 33;
				break;
			case 1:
				code = "TF3";
				first = 22;
				last = 33;
				break;
			case 2:
				code = "TC3";
				first = 22;
				last = 33;
				break;
			case 3:
				code = "FW3";
				first = 22;
				last = 33;
				break;
			default:
				first = 22;
				last = 33;
				break;
			}
		}

		// Codes that are already unlocked are skipped, so the LevelStore flags are set only on the
		// first full-star pass.
		if (!EpisodeProgress.isLevelUnlocked(code)) {
			for (int i = first; i < last; i++) {
				total = total + EpisodeProgress.getLevelStars(EpisodeInfo.getEpisode(), i);
			}

			// Eleven levels at three stars each: for current level 14 in episode 1 the block is
			// 11..21, max is 33, and TF2 unlocks only when all 33 stars are held.
			int max = (last - first) * 3;
			if (total == max) {
				EpisodeProgress.unlockLevel(code);
				// Also records the unlocked level, which the result then announces.
				LevelStore.getInstance().unlockedLevel = code;
				LevelStore.getInstance().bonusLevelUnlocked = true;
			}
		}

	}
}
