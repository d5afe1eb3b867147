package dorsavia.games.unripetomato.progress;

import android.util.Log;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

/**
 * Posts the sum of saved level scores from EpisodeInfo.getTotalScore as the score for a game play.
 */
final class ScorePostTask implements Runnable {

	final RewardManager rewards;

	ScorePostTask(RewardManager rewards) {
		super();
		this.rewards = rewards;
	}

	@Override
	public final void run() {
		try {

			if (RewardManager.debug) {
				Log.d(RewardManager.logTag, "posting myScore");
			}

			Score myScore = new Score(Double.valueOf(EpisodeInfo.getTotalScore()), null);
			ScoreloopManagerSingleton.get().onGamePlayEnded(myScore, Boolean.valueOf(false));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
