/*
 * Callbacks the touch sprites call on press and release; the sprites shown ignore the returned
 * values.
 */
package dorsavia.games.unripetomato.sprite;

public interface SpriteTouchListener {

	public boolean onSpriteReleased(TouchSprite sprite);

	public boolean onSpritePressed();

}
