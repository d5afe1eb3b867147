/*
 * The callbacks a level object implements: a per-frame update with the elapsed seconds, and touch
 * up and down handlers that each report whether the touch was consumed.
 */
package dorsavia.games.unripetomato.objects;

/**
 * Callbacks of a level object: update gets each frame's elapsed seconds (from DelegatingSprite),
 * and the touch methods are called by the object's touch rectangle and return whether the touch
 * was consumed.
 */
public interface TileActionHandler {

    void update(float secondsElapsed);

    boolean onActionUp();

    boolean onActionDown();
}
