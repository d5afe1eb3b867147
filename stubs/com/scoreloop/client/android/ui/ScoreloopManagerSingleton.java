// Stand-in for the score service's manager (Scoreloop UI): no network; keeps the last submitted score and achievements by award id.
package com.scoreloop.client.android.ui;

import android.content.Context;

import com.scoreloop.client.android.core.model.Achievement;
import com.scoreloop.client.android.core.model.Score;

import java.util.HashMap;

public final class ScoreloopManagerSingleton {
	private static ScoreloopManagerSingleton instance;

	private final HashMap<String, Achievement> achievements = new HashMap<String, Achievement>();
	private OnScoreSubmitObserver observer;
	private Score lastScore;

	public static void init(Context context, String secret) {
		instance = new ScoreloopManagerSingleton();
	}

	public static ScoreloopManagerSingleton get() {
		if (instance == null) throw new IllegalStateException("not initialized");
		return instance;
	}

	public static void destroy() {
		instance = null;
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
		this.observer = observer;
	}

	public void showWelcomeBackToast(long delay) {
	}

	public void onGamePlayEnded(Score score, Boolean challenge) {
		lastScore = score;
		if (observer != null) observer.onScoreSubmit(OnScoreSubmitObserver.STATUS_SUCCESS, null);
	}

	public synchronized void loadAchievements(Runnable continuation) {
		// Runs the continuation at once on the caller's thread, where the real manager first loads
		// the achievements from the server.
		continuation.run();
	}

	public synchronized Achievement getAchievement(String awardId) {
		Achievement a = achievements.get(awardId);
		if (a == null) achievements.put(awardId, a = new Achievement(awardId));
		return a;
	}

	public synchronized void achieveAward(String awardId, boolean showToast, boolean submitNow) {
		getAchievement(awardId).setAchieved();
	}
}
