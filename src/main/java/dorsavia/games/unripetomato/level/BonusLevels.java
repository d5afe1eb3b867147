/*
 * Holds the one instance of the bonus episode's level data; getInstance builds it on its first
 * call and returns that same object afterwards.
 */
package dorsavia.games.unripetomato.level;

/**
 * Episode 99: 10 plain levels (see PlainLevels).
 */
public final class BonusLevels extends PlainLevels {

    static BonusLevels instance = null;

    private BonusLevels() {
        super(10);
    }

    public static BonusLevels getInstance() {
        if (instance == null) {
            instance = new BonusLevels();
        }
        return instance;
    }
}
