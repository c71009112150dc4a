package xmlFilter;

import java.util.LinkedList;

import misc.ProcessXML;

import org.jdom.Element;

public class XmlFilter {
	/**
	 * The text of each child of this element becomes one entry in filterElements.
	 */
	private Element currentFilter;
	private String[] filterElements;
	private String name;
	private String file;

	/**
	 * constructor, hat selbst die kommunikation mit der xml ueber filtermanager
	 * entgegenzunehmen der attribut liste
	 * 
	 * @param name
	 * @param file
	 */
	public XmlFilter(String name, String file) {
		this.file = file;
		this.name = name;
		XmlFilterManager fm = new XmlFilterManager(file);
		// Reads the filter by name once; later changes to the file are not picked up by this
		// object.
		currentFilter = fm.getFilter(name, this.file);
		LinkedList<String> temp = new LinkedList<String>();
		for (Object o : currentFilter.getChildren()) {
			Element e = (Element) o;
			temp.add(e.getText());
		}
		filterElements = new String[temp.size()];
		temp.toArray(filterElements);

	}

	/**
	 * nur getter, daten werden nur einmal gefuellt
	 * 
	 * @return
	 */
	public String[] getFilter() {
		return filterElements;
	}

	public String getName() {
		return name;
	}
	
	/**
	 * Gives the file, not the name.
	 */
	@Override
	public String toString(){
		return file;
	}

	/**
	 * nimmt liste mit filtern als parameter entgegen und schreibt sie in eine
	 * xml. nach dieser sortiert werden sie dann im filterpanel angezeigt
	 * 
	 * @param names
	 */
	public static void writeXml(LinkedList<String> names) {
		ProcessXML px = new ProcessXML("FilterConfig.xml");
		Element root = px.getRoot();
		// Replaces the whole file content, so names ends up as the complete list in the given
		// order.
		root.removeContent();
		LinkedList<Element> configs = new LinkedList<Element>();
		for (String s : names) {
			// Each name is used as an element name, so it must be a valid XML name or JDOM throws.
			Element element = new Element(s);
			element.setText(s);
			configs.add(element);
		}
		root.addContent(configs);
		ProcessXML.writeXML(root, "FilterConfig.xml");
	}
}
