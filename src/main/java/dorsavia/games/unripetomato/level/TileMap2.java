package dorsavia.games.unripetomato.level;

/**
 * Episode 3: 21 plain levels (see PlainLevels), each with a faucet of line 1 (52) in the ground at
 * column 8 and freezing poison of that line (53) at columns 10 and 11, frozen when the player
 * reaches the faucet.
 */
public final class TileMap2 extends PlainLevels {

    static TileMap2 instance = null;

    private TileMap2() {
        super(21, 8, 52, 10, 53, 11, 53);
    }

    public static TileMap2 getInstance() {
        if (instance == null) {
            instance = new TileMap2();
        }
        return instance;
    }
}
