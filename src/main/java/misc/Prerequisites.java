package misc;

import java.util.LinkedList;

import org.jdom.Element;

public class Prerequisites {

	private LinkedList<Element> prereqs = new LinkedList<Element>();

	public Prerequisites() {
	}

	/**
	 * Transforms the given string into a LinkedList of Elements
	 * 
	 * @param source
	 *            the string to transform
	 * @return the created LinkedList of Elements
	 * 
	 */
	public LinkedList<Element> getPrereqs(String source) {

		// The argument is a regex matched case-sensitively, and spaces are kept, e.g. "A OR B"
		// gives "A " and " B".
		String[] temp = source.split("OR");
		prereqs = new LinkedList<Element>();

		int length = temp.length;

		for (int i = 0; i < length; i++) {
			Element prereq = new Element("Prereq");
			prereqs.add(prereq);
			prereq.addContent(temp[i]);
		}
		return prereqs;
	}
}
