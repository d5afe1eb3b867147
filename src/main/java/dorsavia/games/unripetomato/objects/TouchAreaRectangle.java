/*
 * A rectangle at the owner's origin, sized by the caller, that passes touch up and touch down to
 * the owner's listener. It also updates the owner's game layer: up clears touchActive and down
 * clears moved. It returns false with no listener or for other actions, leaving those touches
 * unclaimed.
 */
package dorsavia.games.unripetomato.objects;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

final class TouchAreaRectangle extends Rectangle {
	final TomatoObject owner;

	TouchAreaRectangle(final TomatoObject tomatoObject, final float pWidth, final float pHeight) {
		super(0, 0, pWidth, pHeight);
		this.owner = tomatoObject;
	}

	@Override
	public final boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		boolean ret = false;
		if (this.owner.listener!=null)  {
			if (pSceneTouchEvent.isActionUp()) {								
				// Cleared before the listener runs, so onActionUp already sees the touch as ended.
				if (this.owner.gameLayer!=null) this.owner.gameLayer.touchActive = false;
				ret = this.owner.listener.onActionUp();
			}
			else if (pSceneTouchEvent.isActionDown()) {								
				// A press starts a fresh touch, so a drag released over a tile does not block the next tap.
				if (this.owner.gameLayer!=null) this.owner.gameLayer.moved = false;
				ret = this.owner.listener.onActionDown();		
			}
		}

		return ret;
	}
}
