/*
 * Each test calls level() to reset the episode-3 singleton and take level 1's arrays, and fills
 * cells in place. Then start() opens the level and waits for the first tomato to move. The game
 * advances in 0.05 s frames through play.run, xRange or runUntil, and tiles are tapped through
 * tap. The test asserts on tomato positions, LevelStore.grid, star ticks, the timer or a
 * FailedScene. Positions are pixels at 60 per cell, so a tomato in row r has y r*60.
 */
package dorsavia.games.unripetomato.objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorsavia.games.unripetomato.Play;
import dorsavia.games.unripetomato.PlayJobsTest;
import dorsavia.games.unripetomato.SceneManager;
import dorsavia.games.unripetomato.credits.GameHud;
import dorsavia.games.unripetomato.credits.GamePlayScene;
import dorsavia.games.unripetomato.level.Episode3Levels;
import dorsavia.games.unripetomato.progress.LevelStore;
import dorsavia.games.unripetomato.scenes.FailedScene;

/**
 * What each tile does to the tomato, and the star and timer rules, on small grids of the test's own: written into the
 * level data of episode 3 (whose theme has every tile), which the game's loadLevel reads as it reads any level.
 */
@RunWith(RobolectricTestRunner.class)
public class TileRulesTest {

	final Play play = new Play();
	/**
	 * Indexed g[row][column]; tap and LevelStore.getLevelSprite take the column first.
	 */
	int[][] g, layer;
	/**
	 * The first start() opens the level; later calls only reset the scene, which loads the
	 * refilled grid again.
	 */
	boolean started;

	/** Episode 3's levels, emptied to air over a ground row (12), for the test to fill. */
	void level() throws ReflectiveOperationException {
		// Dropping the cached instance first means the arrays handed back below are not ones an
		// earlier test already filled.
		forget();
		g = Episode3Levels.getInstance().loadGrid(1);
		layer = Episode3Levels.getInstance().loadLayer(1);
		for (int r = 0; r < 13; r++) {
			Arrays.fill(g[r], r == 12 ? 25 : 0);
			Arrays.fill(layer[r], 0);
		}
	}

	@After
	public void forget() throws ReflectiveOperationException {
		// The field is private and static, hence setAccessible and the null target.
		Field f = Episode3Levels.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
	}

	/** Plays level 1 of episode 3 (retries it when it already shows) until the first tomato moves. */
	void start() throws ReflectiveOperationException {
		if (!started) PlayJobsTest.open(play, 3, 1);
		else SceneManager.getInstance().reset();
		started = true;
		play.run(0.2f);
		float x = t(0).getX(), y = t(0).getY();
		// At most 200 frames of 0.05 s; if the tomato never moves, the loop returns quietly and
		// the asserts that follow fail instead.
		for (int i = 0; i < 200 && t(0).getX() == x && t(0).getY() == y; i++) play.run(0.05f);
	}

	static TomatoPlayer t(int i) throws ReflectiveOperationException {
		return PlayJobsTest.tomatoes().get(i);
	}

	static void tap(int column, int row) {
		((TileActionHandler) LevelStore.getLevelSprite(column, row)).onActionUp();
	}

	/** Runs the seconds and gives the least and greatest x of the first tomato meanwhile. */
	float[] xRange(float seconds) throws ReflectiveOperationException {
		// -MAX_VALUE, not MIN_VALUE, which is positive, so the first sample sets both ends.
		float[] range = { Float.MAX_VALUE, -Float.MAX_VALUE };
		for (float s = 0; s < seconds; s += 0.05f) {
			play.run(0.05f);
			range[0] = Math.min(range[0], t(0).getX());
			range[1] = Math.max(range[1], t(0).getX());
		}
		return range;
	}

	void runUntil(int row, float seconds) throws ReflectiveOperationException {
		// Returns when y is exactly row * 60 or the time runs out; it never fails by itself.
		for (float s = 0; s < seconds && t(0).getY() != row * 60; s += 0.05f) play.run(0.05f);
	}

	@Test
	public void openCellsLetTheTomatoFallAndSolidOnesCarryIt() throws Exception {
		// Tomato i starts at column 2i over the solid 13 that fills row 5, and its test cell is
		// column 2i+1. After 1.6 s only the tomatoes over the first five codes must be below y
		// 300.
		int[] under = { 0, 15, 20, 22, 50, 13, 14, 18, 25, 54 };
		level();
		Arrays.fill(g[5], 13);
		for (int i = 0; i < under.length; i++) {
			g[4][2 * i] = 17;
			g[5][2 * i + 1] = under[i];
		}
		start();
		play.run(1.6f);
		for (int i = 0; i < under.length; i++) assertEquals("over " + under[i], i < 5, t(i).getY() > 5 * 60);
	}

	@Test
	public void wallsAndTheLevelEdgesTurnTheTomato() throws Exception {
		level();
		g[11][1] = 17;
		g[11][5] = 14;
		g[9][17] = 17;
		Arrays.fill(g[10], 15, 20, 13);
		start();
		float[] range = xRange(10);
		// The first tomato is turned by the wall 14 at x about 250 and by the left edge at exactly
		// 0; the second must be turned by the right edge.
		assertEquals(250, range[1], 3);
		assertEquals(0, range[0], 0);
		assertTrue(t(0).getX() > 0);
		assertTrue(t(1).getX() < 19 * 60 - 100);
	}

	@Test
	public void aTapTurnsATileToItsNextStateButNotWhileTheViewIsDragged() throws Exception {
		// Each row lists one tile's codes, tap by tap; the station at column 10 is linked to the
		// 51 at column 16, which switches with it.
		int[][] states = { { 14, 15, 14 }, { 18, 19, 20, 18 }, { 21, 22, 21 }, { -1, -2, -1 }, { 51, 50, 51 } };
		level();
		g[11][1] = 17;
		for (int i = 0; i < states.length; i++) g[3][2 + 2 * i] = states[i][0];
		g[3][16] = 51;
		start();
		GamePlayScene scene = (GamePlayScene) SceneManager.getInstance().getCurrentScene();
		scene.moved = true;
		for (int i = 0; i < states.length; i++) {
			tap(2 + 2 * i, 3);
			assertEquals(states[i][0], LevelStore.grid[3][2 + 2 * i]);
		}
		scene.moved = false;
		for (int i = 0; i < states.length; i++)
			for (int k = 1; k < states[i].length; k++) {
				tap(2 + 2 * i, 3);
				assertEquals(states[i][k], LevelStore.grid[3][2 + 2 * i]);
				if (i == 4) assertEquals(states[i][k], LevelStore.grid[3][16]);
			}
	}

	@Test
	public void directionPodsTurnTheTomatoTheirWay() throws Exception {
		level();
		Arrays.fill(g[11], 0, 11, 13);
		g[10][0] = 14;
		g[10][2] = 17;
		g[11][5] = 18;
		g[10][9] = 14;
		start();
		float[] range = xRange(6);
		// Pod 18 at column 5 turns the tomato back short of x 300; once tapped to 19, it keeps the
		// tomato between x 300 and the wall at column 9.
		assertTrue(range[1] < 5 * 60 && t(0).getX() < range[1]);
		tap(5, 11);
		play.run(6);
		range = xRange(10);
		assertTrue(range[0] > 5 * 60 && range[1] < 8 * 60 + 10);
	}

	@Test
	public void anActiveJumpPodLaunchesTheTomatoAndASwitchedOffOneLetsItFall() throws Exception {
		level();
		Arrays.fill(g[11], 0, 11, 13);
		g[10][1] = 17;
		g[11][5] = 21;
		g[10][10] = 14;
		start();
		float top = 600;
		for (int i = 0; i < 140; i++, play.run(0.05f)) top = Math.min(top, t(0).getY());
		assertTrue(top < 9 * 60);
		tap(5, 11);
		runUntil(11, 15);
		// The first test shows that a tomato drops through 22. (int)(x + 30) / 60 rounds to the
		// nearest column; for example, x 290 gives 5.
		assertEquals(5, (int) (t(0).getX() + 30) / 60);
	}

	@Test
	public void aTrunkWarpSendsTheTomatoThroughItsTrunkAndTurnedRoundLetsItPass() throws Exception {
		level();
		g[11][1] = 17;
		g[11][6] = -1;
		g[5][6] = -1;
		for (int r = 6; r < 11; r++) layer[r][6] = 46;
		Arrays.fill(g[6], 2, 6, 13);
		start();
		runUntil(5, 8);
		// The tomato goes in at the lower -1 and comes out of the upper one on row 5 at x near
		// 340; once turned to -2, the lower one lets it pass.
		assertEquals(6 * 60 - 20, t(0).getX(), 3);
		play.run(1);
		assertTrue(t(0).getX() < 6 * 60 - 40);
		tap(6, 11);
		float[] range = xRange(16);
		assertTrue(range[1] > 8 * 60);
		assertEquals(11 * 60, t(0).getY(), 0);
	}

	@Test
	public void anOpenStationCarriesTheTomatoToItsLinkedOneAndAClosedOneLetsItFall() throws Exception {
		level();
		Arrays.fill(g[11], 13);
		g[10][1] = 17;
		g[11][5] = 51;
		g[11][14] = 51;
		start();
		for (int i = 0; i < 200 && t(0).getX() < 7 * 60; i++) {
			play.run(0.05f);
			// The tomato is never between x 420 and 840, so it skips the cells between the
			// stations.
			assertTrue(t(0).getX() < 7 * 60 || t(0).getX() >= 14 * 60);
		}
		assertEquals(14 * 60, t(0).getX(), 3);
		assertEquals(10 * 60, t(0).getY(), 0);
		play.run(1);
		assertTrue(t(0).getX() > 14 * 60);
		tap(14, 11);
		assertEquals(50, LevelStore.grid[11][5]);
		runUntil(11, 20);
		assertEquals(14, (int) (t(0).getX() + 30) / 60);
	}

	@Test
	public void walkingIntoStarsCollectsEachOnce() throws Exception {
		level();
		g[11][2] = 24;
		g[11][4] = 17;
		g[11][6] = 24;
		g[11][8] = 14;
		start();
		play.run(10);
		// Six more seconds leave the count at 2, so no star counts twice.
		assertEquals(2, LevelStore.getInstance().getTicks());
		play.run(6);
		assertEquals(2, LevelStore.getInstance().getTicks());
		assertEquals(0, LevelStore.grid[11][2] + LevelStore.grid[11][6]);
	}

	@Test
	public void poisonKillsTheTomatoBesideOrUnderIt() throws Exception {
		// Row 11 is beside the tomato and row 12 is under its path; each pass of the loop refills
		// the grid.
		for (int[] poison : new int[][] { { 11, 23 }, { 12, 23 }, { 11, 53 }, { 12, 63 } }) {
			level();
			g[11][1] = 17;
			g[poison[0]][4] = poison[1];
			start();
			play.run(4);
			assertTrue(Arrays.toString(poison), SceneManager.getInstance().getCurrentScene().getChildScene() instanceof FailedScene);
			assertTrue(t(0).getX() < 4 * 60);
		}
	}

	@Test
	public void aFaucetFreezesItsLinesPoisonIntoIceButNotAnotherLines() throws Exception {
		level();
		g[11][1] = 17;
		g[12][3] = 52;
		g[12][5] = 53;
		g[12][6] = 53;
		g[12][9] = 63;
		start();
		play.run(4);
		// Faucet 52 froze both 53s into 54, which carries a tomato in the first test, while the 63
		// stays poison.
		assertEquals(54, LevelStore.grid[12][5]);
		assertEquals(54, LevelStore.grid[12][6]);
		assertEquals(63, LevelStore.grid[12][9]);
		assertNull(SceneManager.getInstance().getCurrentScene().getChildScene());
		assertEquals(11 * 60, t(0).getY(), 0);
		play.run(6);
		assertTrue(SceneManager.getInstance().getCurrentScene().getChildScene() instanceof FailedScene);
	}

	@Test
	public void theTimeBonusCountsDownFrom180AndStopsAtZero() throws Exception {
		level();
		g[11][1] = 17;
		start();
		GameHud hud = (GameHud) SceneManager.getInstance().getActivity().getCamera().getHUD();
		hud.updateTimer(44.6f);
		// 180 - 44.6 = 135.4, kept as 135; after that the timer clamps at 0 and stays there.
		assertEquals(135, LevelStore.getInstance().timeLeft);
		hud.updateTimer(250);
		assertEquals(0, LevelStore.getInstance().timeLeft);
		hud.updateTimer(1);
		assertEquals(0, LevelStore.getInstance().timeLeft);
	}
}
