/*
 * String constants naming five comparison kinds; each value equals its constant's name, so callers
 * compare text.
 */
package misc;

public class CompareType {
	
	public static final String LESS_THAN = "LESS_THAN";
	public static final String LESS_THAN_EQUAL_TO = "LESS_THAN_EQUAL_TO";
	public static final String EQUAL_TO = "EQUAL_TO";
	public static final String GREATER_THAN = "GREATER_THAN";
	public static final String GREATER_THAN_EQUAL_TO = "GREATER_THAN_EQUAL_TO";
}
