package dorsavia.games.unripetomato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
		play.run(8);
		assertEquals(MainMenuScene.class, SceneManager.getInstance().getCurrentScene().getClass());
	}
}
