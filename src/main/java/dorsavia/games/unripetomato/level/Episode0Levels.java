/*
 * Holds the one instance of episode 0's level data; getInstance builds it on its first call and
 * returns that same object afterwards.
 */
package dorsavia.games.unripetomato.level;

/**
 * Episode 0: 33 plain levels (see PlainLevels).
 */
public final class Episode0Levels extends PlainLevels {

    static Episode0Levels instance = null;

    private Episode0Levels() {
        super(33);
    }

    public static Episode0Levels getInstance() {
        if (instance == null) {
            instance = new Episode0Levels();
        }
        return instance;
    }
}
