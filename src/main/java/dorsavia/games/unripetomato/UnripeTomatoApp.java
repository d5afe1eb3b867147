/*
 * Application that initialises Scoreloop once at start and records whether that worked. The
 * activity checks isInitialized before its Scoreloop calls, and onTerminate destroys the singleton
 * only if init succeeded.
 */
package dorsavia.games.unripetomato;

import android.app.Application;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class UnripeTomatoApp extends Application {
	
	public final boolean isInitialized() {
		return this.initialized;
	}

	private boolean initialized = false;
	
	@Override
	public void onCreate() {	
		super.onCreate();
		
		try {
			ScoreloopManagerSingleton.init(this, 
					"YOUR_SCORELOOP_GAME_SECRET"
					);
			initialized = true;
		} catch (Exception e) {
			e.printStackTrace();
		}				
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		if (initialized)
			ScoreloopManagerSingleton.destroy();
	}		
	
}
