/*
 * Copies six attribute names into a linked list in array order, the form that addFilter takes for
 * its attributes.
 */
package xmlFilter;

import java.util.LinkedList;

public class XmlFilterTester {
	public static void main(String[] args) {
		
		String[] attributeNames = { "Damage", "AI_Combat_Power",
				"Autoresolve_Health", "Encyclopedia_Good_Against",
				"Encyclopedia_Vulnerable_To", "Hardpoints" };
		
		LinkedList<String> filterAttr = new LinkedList<String>();
		for(String s : attributeNames)
			filterAttr.add(s);
	}
}
