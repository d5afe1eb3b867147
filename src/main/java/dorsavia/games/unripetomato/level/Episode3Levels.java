/*
 * Holds the one instance of episode 3's level data. The super call passes a count of 21 and three
 * (column, code) pairs, so the ground row gets 52 at column 8 and 53 at columns 10 and 11.
 */
package dorsavia.games.unripetomato.level;

/**
 * Episode 3: 21 plain levels (see PlainLevels), each with a faucet of line 1 (52) in the ground at
 * column 8 and freezing poison of that line (53) at columns 10 and 11, frozen when the player
 * reaches the faucet.
 */
public final class Episode3Levels extends PlainLevels {

    static Episode3Levels instance = null;

    private Episode3Levels() {
        super(21, 8, 52, 10, 53, 11, 53);
    }

    public static Episode3Levels getInstance() {
        if (instance == null) {
            instance = new Episode3Levels();
        }
        return instance;
    }
}
