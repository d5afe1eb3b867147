package dorsavia.games.unripetomato;

import android.graphics.Paint;
import android.view.View;

import java.lang.reflect.Method;

/**
 * Switches views to a software layer on API levels that have View.setLayerType. On older levels it
 * does nothing.
 */
public final class LayerUtil {	
	
	/* looked up by reflection so the call is skipped where the method does not exist */
	private static Method setLayerTypeMethod;
	
	static {
		try {
			setLayerTypeMethod = View.class.getMethod("setLayerType", int.class, Paint.class);
		} catch (NoSuchMethodException e) {
			setLayerTypeMethod = null;
		}
	}
	
	public static void useSoftwareLayer(View view) {
		if(setLayerTypeMethod != null) {
			try {
				// Invocation errors are ignored, and the view keeps its default layer.
				setLayerTypeMethod.invoke(view, View.LAYER_TYPE_SOFTWARE, null);
			} catch (Exception e) { }
		}
	}
	
}
