/*
 * Builds one 13 by 20 grid in the constructor and returns it for every level index, so all count
 * levels share one array. A write into the grid returned for one level shows in every other level
 * as well. The object layer is also one shared empty array, and the flag is always 0.
 */
package dorsavia.games.unripetomato.level;

import java.util.Arrays;

/**
 * Stand-in data for the episodes whose levels are missing: each of count levels is the same plain
 * level. The ground is row 12 (all 25). The player (17) starts on it at column 1 with flag 0, so
 * it walks toward higher columns, takes the three stars (24) in row 11 at columns 3, 5 and 14, and
 * reaches the ripe pod (16) set into the ground at column 17. extraTiles are (column, code) pairs
 * put into the ground row, for an episode's own tiles on the way. The object layer is empty.
 */
abstract class PlainLevels extends MapSource {

    private final int[][][] terrain;
    private final int[][] objects = new int[13][20];

    PlainLevels(int count, int... extraTiles) {
        int[][] grid = new int[13][20];
        Arrays.fill(grid[12], 25);
        grid[11][1] = 17;
        grid[11][3] = 24;
        grid[11][5] = 24;
        grid[11][14] = 24;
        grid[12][17] = 16;
        // extraTiles is read two at a time and index i + 1 is read for every even i, so its length
        // must be even. A pair can overwrite any ground tile, including the pod at column 17.
        for (int i = 0; i < extraTiles.length; i += 2) {
            grid[12][extraTiles[i]] = extraTiles[i + 1];
        }
        terrain = new int[count][][];
        // Every entry points to the same grid object, not to a copy.
        Arrays.fill(terrain, grid);
    }

    @Override
    public final int[][] loadGrid(int i) {
        // An index outside 0 to count - 1 throws ArrayIndexOutOfBoundsException; loadLayer and
        // getLevelFlag ignore the index.
        return terrain[i];
    }

    @Override
    public final int[][] loadLayer(int i) {
        return objects;
    }

    @Override
    public final int getLevelFlag(int i) {
        return 0;
    }
}
