/*
 * Gives one episode's level data by level index i. Each method returns one part of a single level:
 * its terrain grid, its object layer or its start-direction flag.
 */
package dorsavia.games.unripetomato.level;

/**
 * Level data of one episode. Each level has a terrain grid and an object layer, both 13 rows by
 * 20 columns indexed [row][column], and a flag that is 1 when the player starts facing the other
 * way.
 */
public abstract class MapSource {

    public abstract int[][] loadGrid(int i);

    public abstract int[][] loadLayer(int i);

    public abstract int getLevelFlag(int i);
}
