/*
 * Singleton wrapper over the system vibrator that offers fixed-length pulses and one pattern. init
 * must run with a Context before any vibrate call, because the vibrator field is only set there.
 * The enabled flag starts from the stored "noVibration" preference and can be changed with
 * setVibrationEnabled. Most pulse methods check this flag before vibrating.
 */
package dorsavia.games.unripetomato;

import android.content.Context;
import android.os.Vibrator;

import dorsavia.games.unripetomato.progress.GamePrefs;

public final class VibrationManager {
	/**
	 * Alternating off and on times in milliseconds, starting with a 100 ms wait. This gives three
	 * 200 ms pulses over 900 ms in total.
	 */
	private static final long[] vibrationPattern = {100,200,100,200,100,200};
	private static VibrationManager instance;
	private boolean vibrationEnabled = true;
	Vibrator vibrator;
	
	public VibrationManager()
	{
		// Inverted because the stored key records the opt-out.
		vibrationEnabled = !GamePrefs.getInstance().readBoolean("noVibration");
	}
	
	public static VibrationManager getInstance() {
		if(instance == null)
			instance = new VibrationManager();
		
		return instance;
	}	
	
	public final void init(Context context) 
	{
		vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public final void setVibrationEnabled(boolean value)
	{
		vibrationEnabled = value;
	}
	
	public final void vibrateShort()
	{
		vibrator.vibrate(200);
	}
	
	public final void vibrateLong()
	{
		vibrator.vibrate(600);
	}
	
	public final void vibrateTick() 
	{		
		if(vibrationEnabled) vibrator.vibrate(50);
	}
	
	public final void vibrateMedium()
	{
		if(vibrationEnabled) vibrator.vibrate(300);
	}

	public final void vibrateClick() 
	{
		if(vibrationEnabled) vibrator.vibrate(50);		
	}
	
	public final void vibrateBump() 
	{
		if(vibrationEnabled) vibrator.vibrate(100);
	}
	
	public final void vibratePattern() 
	{
		// A repeat index of -1 plays the pattern once.
		if(vibrationEnabled) vibrator.vibrate(vibrationPattern, -1);
	}

	public final void vibrateAlert() {
		if(vibrationEnabled) vibrator.vibrate(200);		
	}
}
