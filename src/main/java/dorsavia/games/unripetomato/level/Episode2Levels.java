/*
 * Holds the one instance of episode 2's level data. The super call passes a count of 33 and two
 * (column, code) pairs, (8, 51) and (12, 51), so code 51 goes into the ground row at columns 8 and
 * 12.
 */
package dorsavia.games.unripetomato.level;

/**
 * Episode 2: 33 plain levels (see PlainLevels), each with a pair of open subway stations of line
 * 1 (51) in the ground at columns 8 and 12, linked to each other, so the player rides from 8 to 12.
 */
public final class Episode2Levels extends PlainLevels {

    static Episode2Levels instance = null;

    private Episode2Levels() {
        super(33, 8, 51, 12, 51);
    }

    public static Episode2Levels getInstance() {
        if (instance == null) {
            instance = new Episode2Levels();
        }
        return instance;
    }
}
