/*
 * Static table of four world names and their matching unlock flags; only the fourth world starts
 * locked.
 */
package dorsavia.games.unripetomato;

public final class WorldData {
	
	public static final String[] worldNames = {
		"1. SUNNY FIELDS",
		"2. FALL",
		"3. THE CITY",
		"4. FROZEN WORLD",
	};
	
	public static final boolean[] worldUnlocked = { true, true, true, false	};
}
