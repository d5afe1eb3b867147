package dorsavia.games.unripetomato.level;

/**
 * Episode 0: 33 plain levels (see PlainLevels).
 */
public final class TileMap extends PlainLevels {

    static TileMap instance = null;

    private TileMap() {
        super(33);
    }

    public static TileMap getInstance() {
        if (instance == null) {
            instance = new TileMap();
        }
        return instance;
    }
}
