/*
 * String constants for filter choices by relation (friendly, neutral, enemy and their pairs), by
 * terrain and by faction, which getFilters gathers into one array.
 */
package misc;

public class Filter {

	public static final String FRIENDLY_ONLY = "FILTER_FRIENDLY_ONLY";
	public static final String NEUTRAL_ONLY = "FILTER_NEUTRAL_ONLY";
	public static final String ENEMY_ONLY = "FILTER_ENEMY_ONLY";
	public static final String FRIENDLY_AND_NEUTRAL = "FILTER_FRIENDLY_AND_NEUTRAL";
	public static final String ENEMY_AND_NEUTRAL = "FILTER_ENEMY_AND_NEUTRAL";
	public static final String FRIENDLY_AND_ENEMY = "FILTER_FRIENDLY_AND_ENEMY";
	public static final String GROUND = "GROUND";
	public static final String SPACE = "SPACE";
	public static final String EMPIRE = "EMPIRE";
	public static final String REBEL = "REBEL";
	public static final String UNDERWORLD = "UNDERWORLD";
	public static final String UNUSED = "UNDERWORLD";

	public static String[] getFilters() {
		// The array literal builds a new array on every call, so a caller may reorder or overwrite
		// its copy without changing what later callers get.
		String temp[] = { FRIENDLY_ONLY, NEUTRAL_ONLY, ENEMY_ONLY,
				FRIENDLY_AND_NEUTRAL, ENEMY_AND_NEUTRAL, FRIENDLY_AND_ENEMY,
				GROUND, SPACE, EMPIRE, REBEL, UNDERWORLD, UNUSED };
		return temp;
	}
}
