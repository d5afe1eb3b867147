/*
 * Holds mutable static settings that the whole game shares: screen and world sizes, tile size,
 * scale factors, the mute flag and the current language.
 */
package dorsavia.games.unripetomato;

public final class GameConfig {
	public static float screenWidth = 800;
	public static float screenHeight = 480;
	public static float worldWidth = 1200;
	public static float worldHeight = 860;
	public static int tileSize = 60;
	public static float scale = 1;
	public static float scaleX = 1;
	public static float scaleY = 1;
	
	public static boolean muted = false;
	
	public static String currentLanguage = "";
}
