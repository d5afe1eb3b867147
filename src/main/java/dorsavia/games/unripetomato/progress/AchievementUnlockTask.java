/*
 * Runnable posted by RewardManager that, once the application reports it is initialized, asks
 * Scoreloop to load achievements and hands it an AchievementAwardTask for the id.
 */
package dorsavia.games.unripetomato.progress;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.UnripeTomatoApp;

final class AchievementUnlockTask implements Runnable {

	private final String achievementId;

	AchievementUnlockTask(String achievementId) {
		super();
		this.achievementId = achievementId;
	}

	@Override
	public final void run() {

		if (((UnripeTomatoApp) SceneManager.getInstance().getActivity().getApplication()).isInitialized()) {

			try {

				ScoreloopManagerSingleton.get().loadAchievements(new AchievementAwardTask(this, achievementId));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
