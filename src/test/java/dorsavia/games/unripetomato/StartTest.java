/*
 * Starts the game under Robolectric and advances it with play.run, checking the screens the player
 * meets: the launching activity is already finishing, a SplashScene comes first, its first child
 * grows to the full screen width, and the MainMenuScene follows with its intro music playing.
 */
package dorsavia.games.unripetomato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.shape.RectangularShape;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import dorsavia.games.unripetomato.credits.MainMenuScene;
import dorsavia.games.unripetomato.credits.SplashScene;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startShowsTheSplashThenTheMainMenu() throws Exception {
		Play play = new Play();
		play.start();
		assertTrue(play.activity.isFinishing());
		assertEquals(SplashScene.class, SceneManager.getInstance().getCurrentScene().getClass());
		// the logo first, then after 3 s the splash over the whole screen, then after 2 s more the menu
		assertTrue(((RectangularShape) SceneManager.getInstance().getCurrentScene().getChild(0)).getWidth() < GameConfig.screenWidth);
		play.run(3);
		assertEquals(GameConfig.screenWidth, ((RectangularShape) SceneManager.getInstance().getCurrentScene().getChild(0)).getWidth(), 0);
		// Five more seconds leave slack past the change to the menu, so the check does not hang on
		// exact timing.
		play.run(5);
		assertEquals(MainMenuScene.class, SceneManager.getInstance().getCurrentScene().getClass());
		assertTrue(((Music) AssetManager.getInstance().musicMap.get("musicfx/menu/intro.mp3")).isPlaying());
	}
}
