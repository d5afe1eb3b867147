/*
 * Tracks lifetime counts of four pickups and turns milestones into Scoreloop achievements. Counts
 * are loaded from GamePrefs when the singleton is built and written back only by saveRewards.
 * unlockReward skips rewards whose ACHIEVED flag is set and otherwise posts an
 * AchievementUnlockTask to the handler, which loads achievements and lets AchievementAwardTask
 * award and flag the reward; submitScore posts a ScorePostTask the same way.
 */
package dorsavia.games.unripetomato.progress;

import android.os.Handler;
import android.util.Log;

import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.UnripeTomatoApp;

public final class RewardManager {

	private static RewardManager instance;

	private long directionPods = 0l;
	private long jumpPods = 0l;
	private long trunkWarps = 0l;
	private long subways = 0l;

	private Handler handler;

	static boolean debug = true;
	static String logTag = "TomatoRewards";

	public RewardManager() {

		directionPods = GamePrefs.getInstance().readLong("VAL_DIRECTIONPODS");
		jumpPods = GamePrefs.getInstance().readLong("VAL_JUMPPODS");
		trunkWarps = GamePrefs.getInstance().readLong("VAL_TRUNKWARPS");
		subways = GamePrefs.getInstance().readLong("VAL_SUBWAYS");

		// new Handler() binds to the creating thread's Looper, so the first getInstance call must
		// come from a thread that has one, and posted tasks run on that thread.
		handler = new Handler();

	}

	/**
	 * Finishing episodes 0, 1 and 2 maps to the rewards episode1finished to episode3finished;
	 * other episodes give no reward.
	 */
	public static void unlockEpisodeReward(int episode) {

		switch (episode) {

		case 0:
			unlockReward("episode1finished");

			break;

		case 1:
			unlockReward("episode2finished");

			break;

		case 2:
			unlockReward("episode3finished");

			break;

		default:

			break;
		}
	}

	private static void unlockReward(String aReward) {

		if (debug) {
			Log.d(logTag, "trying to unlock reward " + aReward + "is achieved = " + GamePrefs.getInstance().readBoolean("ACHIEVED:" + aReward));
		}
		if (!GamePrefs.getInstance().readBoolean("ACHIEVED:" + aReward)) {

			if (debug) {
				Log.d(logTag, "unlockING! reward " + aReward);
			}

			RewardManager.getInstance().handler.post(new AchievementUnlockTask(aReward));

		}

	}

	public static void saveRewards() {
		GamePrefs.getInstance().saveLong("VAL_DIRECTIONPODS", getInstance().directionPods);
		GamePrefs.getInstance().saveLong("VAL_JUMPPODS", getInstance().jumpPods);
		GamePrefs.getInstance().saveLong("VAL_TRUNKWARPS", getInstance().trunkWarps);
		GamePrefs.getInstance().saveLong("VAL_SUBWAYS", getInstance().subways);
	}

	public static void checkStarRewards() {
		long totalStars = 0l;
		for (int i = 0; i < 4; i++) {
			totalStars = totalStars + EpisodeInfo.getStars(i);
		}
		totalStars = totalStars + EpisodeInfo.getStars(99);

		// Both thresholds are checked separately, so 324 or more stars requests both stars324 and
		// stars162.
		if (totalStars >= 324) {
			unlockReward("stars324");

		}
		if (totalStars >= 162) {

			unlockReward("stars162");

		}
	}

	public static RewardManager getInstance() {
		if (instance == null) {
			instance = new RewardManager();
		}
		return instance;
	}

	public final void addDirectionPod() {
		directionPods++;
		if (debug) {
			Log.d(logTag, "current directionpods = " + directionPods);
		}
		// Every increment at or past 1000 calls unlockReward again, which posts a new task each
		// time until the ACHIEVED flag has been saved.
		if (directionPods >= 1000) {
			unlockReward("1000directionpods");
		}
	}

	public final void addJumpPod() {
		jumpPods++;

		if (debug) {
			Log.d(logTag, "current jumppods = " + jumpPods);
		}

		if (jumpPods >= 1000) {
			unlockReward("1000jumppods");
		}
	}

	public final void addTrunkWarp() {
		trunkWarps++;

		if (debug) {
			Log.d(logTag, "current trunkwarps = " + trunkWarps);
		}

		if (trunkWarps >= 1000) {
			unlockReward("1000trunkwarps");
		}
	}

	public final void addSubway() {
		subways++;

		if (debug) {
			Log.d(logTag, "current subways = " + subways);
		}

		if (subways >= 1000) {
			unlockReward("1000subways");
		}
	}

	public final void submitScore() {

		if (((UnripeTomatoApp) SceneManager.getInstance().getActivity().getApplication()).isInitialized()) {
			handler.post(new ScorePostTask(this));
		}

	}

}
