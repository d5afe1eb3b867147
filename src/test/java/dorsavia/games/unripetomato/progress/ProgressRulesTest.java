/*
 * Each test saves results through EpisodeProgress into GamePrefs, which is bound before each test
 * to Robolectric's application. It then asserts on what EpisodeProgress, EpisodeInfo,
 * LevelSelector and RewardManager derive from those results. Awards land in the Scoreloop manager
 * and are read through achieved(). The last two tests start a Play first, and their award checks
 * follow a short p.run.
 */
package dorsavia.games.unripetomato.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import dorsavia.games.unripetomato.Play;
import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.credits.GameLevelScene;

/** The rules of progress: best results, level, episode and bonus unlocks, totals, and the rewards. */
@RunWith(RobolectricTestRunner.class)
public class ProgressRulesTest {

	@Before
	public void prefs() {
		// Rebinds the singleton to this test's application, whose preferences start empty under
		// Robolectric.
		GamePrefs.getInstance().init(RuntimeEnvironment.getApplication());
	}

	static void stars(int episode, int from, int to, int stars) {
		// from is included and to is not, so stars(3, 0, 21, 2) saves 2 stars on levels 0 to 20.
		for (int i = from; i < to; i++) EpisodeProgress.saveLevelStars(episode, i, stars);
	}

	static boolean achieved(String id) {
		// getAchievement creates an unknown id on first read, so this gives false rather than
		// null.
		return ScoreloopManagerSingleton.get().getAchievement(id).isAchieved();
	}

	@Test
	public void aLevelKeepsItsBestResultAndAFinishedLevelOpensTheNext() {
		// Only a better result is kept: 2 then 1 leaves 2, and the score keeps 900 over 500.
		EpisodeProgress.saveLevelStars(0, 4, 2);
		EpisodeProgress.saveLevelStars(0, 4, 1);
		assertEquals(2, EpisodeProgress.getLevelStars(0, 4));
		EpisodeProgress.saveLevelStars(0, 4, 3);
		assertEquals(3, EpisodeProgress.getLevelStars(0, 4));
		EpisodeProgress.saveLevelScore(0, 4, 900);
		EpisodeProgress.saveLevelScore(0, 4, 500);
		assertEquals(900, EpisodeProgress.getLevelScore(0, 4));
		assertEquals(0, EpisodeProgress.getLevelScore(1, 4));

		assertTrue(EpisodeProgress.isLevelAvailable(0, 0));
		assertTrue(EpisodeProgress.isLevelAvailable(3, 0));
		// Level 0 of every numbered episode is open; finishing level 4 opens level 5 of the same
		// episode only.
		assertFalse(EpisodeProgress.isLevelAvailable(0, 5));
		EpisodeProgress.markLevelFinished(0, 4);
		assertTrue(EpisodeProgress.isLevelAvailable(0, 5));
		assertFalse(EpisodeProgress.isLevelAvailable(0, 6));
		assertFalse(EpisodeProgress.isLevelAvailable(1, 5));

		assertFalse(EpisodeProgress.isLevelAvailable(99, 0));
		EpisodeProgress.unlockLevel("SF1");
		EpisodeProgress.unlockLevel("FW1");
		assertTrue(EpisodeProgress.isLevelAvailable(99, 0));
		assertFalse(EpisodeProgress.isLevelAvailable(99, 1));
		assertTrue(EpisodeProgress.isLevelAvailable(99, 9));
	}

	@Test
	public void anEpisodeOpensWhenTheOneBeforeIsFinishedAndTotalsItsLevels() {
		assertTrue(EpisodeInfo.isEpisodeUnlocked(0));
		assertTrue(EpisodeInfo.isEpisodeUnlocked(99));
		assertFalse(EpisodeInfo.isEpisodeUnlocked(1));
		EpisodeInfo.markEpisodeFinished(0);
		assertTrue(EpisodeInfo.isEpisodeUnlocked(1));
		assertFalse(EpisodeInfo.isEpisodeUnlocked(2));
		// Finishing episode 2 opens episode 3 even though episode 1 is unfinished, so only the
		// episode just before counts.
		EpisodeInfo.markEpisodeFinished(2);
		assertTrue(EpisodeInfo.isEpisodeUnlocked(3));

		stars(3, 0, 21, 2);
		stars(99, 9, 10, 1);
		EpisodeProgress.saveLevelScore(3, 20, 700);
		EpisodeProgress.saveLevelScore(2, 32, 50);
		EpisodeProgress.saveLevelScore(99, 9, 4);
		// 21 levels at 2 stars each give 42 of 63, so episode 3 counts 21 levels; episode 99
		// counts 10 and episode 0 counts 33.
		assertEquals("42 / 63", EpisodeInfo.getStars(3) + " / " + EpisodeInfo.getMaxStars(3));
		assertEquals("1 / 30", EpisodeInfo.getStars(99) + " / " + EpisodeInfo.getMaxStars(99));
		assertEquals(99, EpisodeInfo.getMaxStars(0));
		assertEquals(700, EpisodeInfo.getTotalScore(3));
		assertEquals(754, EpisodeInfo.getTotalScore());
	}

	@Test
	public void threeStarsOnEveryLevelOfABlockOfElevenOpensOneBonusLevel() {
		EpisodeInfo.setEpisode(0);
		EpisodeProgress.setCurrentLevel(10);
		stars(0, 0, 10, 3);
		stars(0, 10, 11, 2);
		stars(0, 11, 22, 3);
		// Level 10 closes the block of levels 0 to 10, and its 2 stars keep SF1 shut.
		LevelSelector.chooseLevel();
		assertFalse(EpisodeProgress.isLevelUnlocked("SF1"));
		stars(0, 10, 11, 3);
		LevelStore.getInstance().bonusLevelUnlocked = false;
		LevelSelector.chooseLevel();
		assertTrue(EpisodeProgress.isLevelUnlocked("SF1"));
		assertTrue(LevelStore.getInstance().bonusLevelUnlocked);
		assertEquals("SF1", LevelStore.getInstance().unlockedLevel);
		assertFalse(EpisodeProgress.isLevelUnlocked("SF2"));
		EpisodeProgress.setCurrentLevel(11);
		// With the current level at 11, the block of levels 11 to 21 is checked; it already holds
		// 3 stars on each level, which gives SF2.
		LevelSelector.chooseLevel();
		assertTrue(EpisodeProgress.isLevelUnlocked("SF2"));
		assertFalse(EpisodeProgress.isLevelUnlocked("TF1"));

		EpisodeInfo.setEpisode(1);
		EpisodeProgress.setCurrentLevel(22);
		stars(1, 22, 33, 3);
		LevelSelector.chooseLevel();
		assertTrue(EpisodeProgress.isLevelUnlocked("TF3"));
		assertFalse(EpisodeProgress.isLevelUnlocked("TF1"));
		EpisodeInfo.setEpisode(3);
		EpisodeProgress.setCurrentLevel(0);
		stars(3, 0, 11, 3);
		LevelSelector.chooseLevel();
		assertTrue(EpisodeProgress.isLevelUnlocked("FW1"));
	}

	/** Winning the last level of a block and of its episode, with 159 stars before it. */
	@Test
	public void aWinAwardsTheBonusLevelTheStarMarkAndTheEpisodeItCompletes() throws Exception {
		Play p = new Play();
		p.start();
		p.run(8);
		// 99 + 30 + 30 = 159 stars before the win, from episode 0, episode 99 and levels 22 to 31
		// of episode 2.
		stars(0, 0, 33, 3);
		stars(99, 0, 10, 3);
		stars(2, 22, 32, 3);
		EpisodeInfo.setEpisode(2);
		EpisodeProgress.setCurrentLevel(32);
		SceneManager.getInstance().showScene(5);
		p.run(30);
		// Three more stars from level 32 make 162. As the last level of its block and of episode
		// 2, it opens TC3 and episode 3 and awards episode3finished.
		assertEquals(3, EpisodeProgress.getLevelStars(2, 32));
		assertTrue(EpisodeProgress.isLevelUnlocked("TC3"));
		assertTrue(achieved("stars162"));
		assertTrue(EpisodeInfo.isEpisodeUnlocked(3));
		assertTrue(achieved("episode3finished"));
		assertEquals(GameLevelScene.class, SceneManager.getInstance().getCurrentScene().getClass());
	}

	@Test
	public void eachAchievementIsAwardedOnceAtItsMark() throws Exception {
		Play p = new Play();
		p.start();
		stars(0, 0, 33, 3);
		stars(99, 0, 10, 3);
		stars(1, 0, 10, 3);
		stars(1, 10, 11, 2);
		// There are 161 stars here, one short of the mark; three stars on level 10 of episode 1
		// make 162.
		RewardManager.checkStarRewards();
		p.run(0.1f);
		assertFalse(achieved("stars162"));
		stars(1, 10, 11, 3);
		RewardManager.checkStarRewards();
		p.run(0.1f);
		assertTrue(achieved("stars162"));
		assertFalse(achieved("stars324"));

		RewardManager.unlockEpisodeReward(1);
		// Presetting this flag must keep episode3finished from being awarded, while
		// episode2finished is awarded and its flag saved.
		GamePrefs.getInstance().saveBoolean("ACHIEVED:episode3finished", true);
		RewardManager.unlockEpisodeReward(2);
		p.run(0.1f);
		assertTrue(achieved("episode2finished"));
		assertTrue(GamePrefs.getInstance().readBoolean("ACHIEVED:episode2finished"));
		assertFalse(achieved("episode3finished"));

		for (int i = 0; i < 999; i++) RewardManager.getInstance().addJumpPod();
		RewardManager.saveRewards();
		p.run(0.1f);
		// 999 saved jump pods are one short of the mark; the count survives going to the
		// background and a new Play, so one more pod reaches 1000.
		assertFalse(achieved("1000jumppods"));
		p.step("background");
		p = new Play();
		p.start();
		RewardManager.getInstance().addJumpPod();
		p.run(0.1f);
		assertTrue(achieved("1000jumppods"));
	}
}
