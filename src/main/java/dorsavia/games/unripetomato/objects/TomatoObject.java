/*
 * Base for every board object. It wraps either a static Sprite or an AnimatedSprite and exposes it
 * as shape. The constructors that take a Scene also attach an invisible, enlarged rectangle and
 * register it as a touch area. It also holds the object's type id, its current and saved state, a
 * handler set through setListener, and an optional list of linked objects.
 */
package dorsavia.games.unripetomato.objects;

import android.util.Log;

import java.util.ArrayList;

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

import dorsavia.games.unripetomato.credits.GamePlayScene;

public class TomatoObject {

    private static boolean debugLogging = false;
    private static String TAG = "TomatoObject";

    /**
     * Always points to whichever sprite the constructor made. Exactly one of sprite and
     * animatedSprite is non-null.
     */
    public Shape shape;
    protected AnimatedSprite animatedSprite;
    protected Sprite sprite;
    // the type of object this is
    private int id;
    // state of this tile
    protected int state;
    // reference to parent scene
    protected GamePlayScene gameLayer;
    // tile listener, called when the tile is touched
    TileActionHandler listener;

    protected int savedState;

    // linked objects
    private ArrayList linkedObjects = null;

    // timestamp
    protected long timestamp = 0;

    public TomatoObject(float x, float y, TextureRegion texture) {
        sprite = new Sprite(x, y, texture);
        sprite.setCullingEnabled(true);
        shape = sprite;
    }

    public TomatoObject(float x, float y, TextureRegion texture, Scene gameLayer) {
        sprite = new Sprite(x, y, texture);
        // The rectangle matches the sprite's size and is then scaled by 1.4, so a 60 by 60 sprite
        // gets an 84 by 84 touch area. An alpha of 0 keeps it invisible.
        Rectangle tar = new TouchAreaRectangle(this, sprite.getWidth(), sprite.getHeight());
        tar.setScale(1.4f);
        tar.setAlpha(0.0f);
        sprite.attachChild(tar);
        sprite.setCullingEnabled(true);
        shape = sprite;
        gameLayer.registerTouchArea(tar);
    }

    public TomatoObject(float x, float y, TiledTextureRegion texture) {
        animatedSprite = new AnimatedSprite(x, y, texture);
        animatedSprite.setCullingEnabled(true);
        shape = animatedSprite;
    }

    public TomatoObject(float x, float y, TiledTextureRegion texture, Scene gameLayer) {
        // Uses DelegatingSprite, which is given this object. The scene argument is used only to
        // register the touch area and is not stored in gameLayer.
        animatedSprite = new DelegatingSprite(this, x, y, texture);
        Rectangle tar = new TouchAreaRectangle(this, animatedSprite.getWidth(), animatedSprite.getHeight());
        tar.setScale(1.4f);
        tar.setAlpha(0.0f);
        animatedSprite.attachChild(tar);
        animatedSprite.setCullingEnabled(true);
        gameLayer.registerTouchArea(tar);
        shape = animatedSprite;
    }

    public void onStart() {

    }

    public void onCollect() {

    }

    public void onStop() {

    }

    public final void setListener(TileActionHandler listener) {
        this.listener = listener;
    }

    /**
     * For an animated object the state doubles as the tile index shown. Static sprites only store
     * the number.
     */
    public void setState(int state) {
        this.state = state;
        if (animatedSprite != null) {
            animatedSprite.setCurrentTileIndex(state);
        }
        return;
    }

    public final TomatoObject withId(int id) {
        this.id = id;
        return this;
    }

    public final int getId() {
        return id;
    }

    /**
     * The list is created on the first link. Links are appended with no duplicate check, and the
     * order is kept.
     */
    public final void linkObject(TomatoObject object) {
        if (debugLogging) Log.d(TAG, "linkin object " + object.id + " to " + id);
        if (linkedObjects == null) {
            linkedObjects = new ArrayList();
        }
        linkedObjects.add(object);
    }

    public final void saveState() {
        savedState = state;
        return;
    }

    /**
     * Has no effect on objects built from a tiled texture, because sprite is null for those.
     */
    public final void flipHorizontal() {
        if (sprite != null) {
            sprite.setFlippedHorizontal(true);
        }
        return;
    }

    public final void attachTo(GamePlayScene gameLayer) {
        gameLayer.attachChild(shape);
        return;
    }

    public final void tint() {
        // Scales the shape's colour channels, lowering red and green while leaving blue at full.
        shape.setColor(0.50f, 0.80f, 1.00f);
        return;
    }

    public final TomatoObject getLinkedObject() {
        // Returns null when nothing has been linked. Otherwise returns the earliest link only.
        return (linkedObjects == null) ? null : (TomatoObject) linkedObjects.get(0);
    }

    /**
     * May return null, since the list exists only after the first linkObject call.
     */
    public final ArrayList getLinkedObjects() {
        return this.linkedObjects;
    }
}
