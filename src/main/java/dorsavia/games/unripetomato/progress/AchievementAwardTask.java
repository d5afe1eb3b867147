/*
 * Run as the follow-up to AchievementUnlockTask's achievement load, it awards one Scoreloop
 * achievement by id and then records the award in GamePrefs, so RewardManager stops requesting it.
 */
package dorsavia.games.unripetomato.progress;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

final class AchievementAwardTask implements Runnable {

	final AchievementUnlockTask loader;
	private final String achievementId;

	AchievementAwardTask(AchievementUnlockTask loader, String achievementId) {
		super();
		this.loader = loader;
		this.achievementId = achievementId;
	}

	@Override
	public final void run() {
		Achievement achievement = ScoreloopManagerSingleton.get().getAchievement(achievementId);

		// Only an achievement that is not yet achieved gets awarded and flagged; one already
		// achieved leaves the ACHIEVED key unset.
		if (achievement.isAchieved() == false) {
			ScoreloopManagerSingleton.get().achieveAward(achievement.getAward().getIdentifier(), true, true);

			// save it
			GamePrefs.getInstance().saveBoolean("ACHIEVED:" + achievementId, true);
		}
	}
}
