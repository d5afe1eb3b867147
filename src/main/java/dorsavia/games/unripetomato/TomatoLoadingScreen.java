/*
 * Abstract AndEngine layout activity holding a load-started flag, a log tag and a loadingEnabled
 * switch that subclasses can change.
 */
package dorsavia.games.unripetomato;

import org.anddev.andengine.ui.activity.LayoutGameActivity;

public abstract class TomatoLoadingScreen extends LayoutGameActivity {

	private boolean loadStarted = false;
	private String tag = "TomatoLoadingScreen";
	
	protected boolean loadingEnabled = true;
}
