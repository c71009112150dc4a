/*
 * Caches one ListXml per file name, so each file is parsed only on its first request.
 */
package misc;

import java.util.LinkedList;

public class XmlContainer {

	private static LinkedList<ListXml> xmls = new LinkedList<>();

	public static ListXml getXml(String file) {
		for (ListXml xml : xmls) {
			if (xml.file.equals(file)) {
				return xml;
			}
		}
		ListXml temp = new ListXml(file);
		xmls.add(temp);
		return temp;
	}
}
