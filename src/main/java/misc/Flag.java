/*
 * Named counter stored as decimal text; incrementFlag parses it, adds, and stores the sum.
 */
package misc;

public class Flag {

	public String value;
	public String name;

	public Flag(String n, Integer i) {
		name = n;
		value = i.toString();
	}

	public void incrementFlag(int inc) {
		value = Integer.toString(Integer.parseInt(value) + inc);
		
	}
}
