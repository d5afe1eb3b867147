package dorsavia.games.unripetomato.level;

/**
 * Episode 99: 10 plain levels (see PlainLevels).
 */
public final class LevelData extends PlainLevels {

    static LevelData instance = null;

    private LevelData() {
        super(10);
    }

    public static LevelData getInstance() {
        if (instance == null) {
            instance = new LevelData();
        }
        return instance;
    }
}
