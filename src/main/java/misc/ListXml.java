package misc;

import exceptions.NoSuchElementException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jdom.Element;

/**
 * This is the class that is handling most of the xml
 */

public class ListXml {

	/**
	 * Holds one parsed file, plus the trimmed names of its top-level elements that pass the filter
	 * below.
	 */
	private Element root;
	private List<Element> elements;
	private LinkedList<String> elementNames;

	public String file;
	public ProcessXML px;

	/**
	 * Creates an instance of this class
	 * @param f the file to read from
	 */
	public ListXml(String f) {

		px = new ProcessXML(f);
		root = px.getRoot();
		elements = px.getElements();
		elementNames = new LinkedList<String>();
		this.file = f;
		String temp;
		for (Element e : elements) {

			// An element without a Name attribute gives null here, and the resulting
			// NullPointerException is caught below to skip it.
			try {
				temp = e.getAttributeValue("Name");

				//Skip unwanted entries
				if ((temp.contains("Death") && !temp.contains("Death_Star"))
						|| temp.contains("E3") || temp.contains("Tractor")
						|| !temp.contains("IPV1") && temp.contains("IPV")
						|| temp.contains("Easy") || temp.contains("Ability")
						|| temp.contains("Leader") || temp.contains("Captain")
						|| temp.contains("Broadside") || temp.contains("_E")
						|| temp.contains("_R") || temp.contains("_P")
						|| temp.contains("Fighters") || temp.contains("Landing")
						|| temp.contains("Space") || temp.contains("Ground")
						|| temp.contains("Backwards") || temp.contains("Captured")
						|| temp.contains("Clone") || temp.contains("bla")) {
					continue;
				}
				elementNames.add(trim(e.getAttributeValue("Name")));
			} catch (RuntimeException e1) {
				continue;
			}

		}
	}

	/**
	 * Trims white spaces from the input
	 */
	public static String trim(String s) {
		// remove all whitespaces
		s = s.replaceAll("\n", "");
		s = s.replaceAll("\t", "");
		s = s.replaceAll(" ", "");
		s = s.trim();
		return s;
	}

	/**
	 * Trims all whitespaces from the string forms of all elements in the input array
	 * @param source the array that is to be trimmed
	 * @return the trimmed strings
	 */
	public static String[] trimArray(Object[] source) {
		// A null entry in source throws NullPointerException.
		String[] temp = new String[source.length];
		for (int i = 0; i < source.length; i++) {
			temp[i] = trim(source[i].toString());
		}
		return temp;
	}

	/**
	 * Returns the first Element found in i
	 * @param i the iterable of elements
	 * @return the first element
	 */
	public static Element getFirstElementInFile(Iterable<Element> i) {
		// An empty iterable throws java.util.NoSuchElementException, not the checked one used
		// elsewhere here.
		return i.iterator().next();
	}

	/**
	 * Searches in i for an element with name s
	 * @param s the name of the element
	 * @param i the iterable to search through
	 * @return the found element
	 * @throws NoSuchElementException when no element found
	 */
	public static Element findSpecificElementWithName(String s,
			Iterable<Element> i) throws NoSuchElementException {
		// Only the search string is trimmed. The comparison ignores case, and an element without a
		// Name attribute throws NullPointerException.
		for (Element e : i) {
			if (e.getAttributeValue("Name")
					.equalsIgnoreCase(trim(s))) {
				return e;
			}
		}
		throw new NoSuchElementException(s);
	}

	/**
	 * Searches in i for an element with attribute attr of value s
	 * @param attr the attribute
	 * @param s the value of the attribute
	 * @param i the iterable to search through
	 * @return the found element
	 * @throws NoSuchElementException when no element found
	 */
	public static Element findSpecificElementWithAttribute(String attr,
			String s, Iterable<Element> i) throws NoSuchElementException {
		for (Element e : i) {
			if (e.getAttributeValue(attr).equalsIgnoreCase(
					trim(s))) {
				return e;
			}
		}
		throw new NoSuchElementException();
	}

	/**
	 * Searches in i for elements with names that begin with s
	 * @param s the string to look for
	 * @param i the iterable to search through
	 * @return the found elements
	 */
	public static LinkedList<Element> findAllElementsBeginningWith(String s,
			Iterable<Element> i) {
		// Case-sensitive and untrimmed. No match gives an empty list, not an exception.
		LinkedList<Element> temp = new LinkedList<Element>();
		for (Element e : i) {
			if (e.getAttributeValue("Name").startsWith(s)) {
				temp.add(e);
			}
		}
		return temp;
	}

	/**
	 * Searches in i for all elements with name s
	 * @param s the name of the elements
	 * @param i the iterable to search through
	 * @return the found elements
	 * @throws NoSuchElementException when no element found
	 */
	public static LinkedList<Element> findAllElementsWithName(String s,
			Iterable<Element> i) throws NoSuchElementException {
		LinkedList<Element> temp = new LinkedList<Element>();

		// Unlike findSpecificElementWithName, this match is case-sensitive.
		for (Element e : i) {
			if (e.getAttributeValue("Name").equals(
					trim(s))) {
				temp.add(e);
			}
		}

		if (temp.size() == 0) {
			throw new NoSuchElementException();
		} else {
			return temp;
		}
	}

	/**
	 * Searches in i for an element whose tag name is s
	 * @param s the element to search for
	 * @param i the iterable to search through
	 * @return the found element
	 * @throws NoSuchElementException when no element found
	 */
	public static Element findSpecificElement(String s, Iterable<Element> i) throws NoSuchElementException {
		for (Element e : i) {
			// Matches on the tag name, not the Name attribute.
			if (e.getName().equalsIgnoreCase(
					trim(s))) {
				return e;
			}
		}
		throw new NoSuchElementException();
	}

	/**
	 * Looks only at direct children of e with that tag, copied into a new list; throws when there
	 * are none.
	 */
	public static LinkedList<Element> findAllElements(String name, Element e)
			throws NoSuchElementException {
		LinkedList<Element> temp = new LinkedList<Element>();
		temp.addAll(e.getChildren(trim(name)));
		if (temp.size() == 0) {
			throw new NoSuchElementException();
		}

		return temp;
	}

	public Element getRoot() {
		return root;
	}

	public LinkedList<String> getElementNames() {
		return elementNames;
	}

	public List<Element> getElements() {
		return elements;
	}

	public String getFile() {
		return file;
	}
}
