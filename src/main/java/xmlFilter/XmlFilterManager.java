package xmlFilter;

import java.util.LinkedList;

import misc.ListXml;
import misc.ProcessXML;

import org.jdom.Attribute;
import org.jdom.Element;

public class XmlFilterManager {
	private Element root;
	private String file;
	private ListXml lx;
	
	public XmlFilterManager(String file) {
		this.file = file;
	}

	/**
	 * entfernt Filter
	 * 
	 * @param name
	 */
	public void removeFilter(String name) {
		lx = new ListXml(file);
		root = lx.getRoot();
		root.removeContent(ListXml.findSpecificElementWithName(name, lx.getElements()));
		ProcessXML.writeXML(root, file);
	}

	/**
	 * liefert die Filter-Elemente einer bestimmten Liste zurueck
	 * 
	 * @return
	 */
	public LinkedList<Element> getAllFilters(String file) {
		this.file = file;
		lx = new ListXml(file);
		root = lx.getRoot();
		LinkedList<Element> temp = new LinkedList<Element>();
		temp.addAll(root.getChildren());
		return temp;
	}

	/**
	 * fuegt einen neuen filter der dem parameter filterName entspricht fuegt
	 * mittels des parameters fileName den filter in ein bestimmtes dokument ein
	 * 
	 * @param filterName
	 * @param filterAttr
	 * @param file
	 */
	public void addFilter(String filterName, Iterable<String> filterAttr,
			String file) {
		new ProcessXML(file);
		// The filters already in the file stay.
		lx = new ListXml(file);
		root = lx.getRoot();
		Element filterRoot = new Element("Filter");
		String names = "Attribute_";
		filterRoot.setAttribute(new Attribute("Name", filterName));
		int i = 1;
		for (String s : filterAttr) {
			// Children are numbered from 1, so three names give Attribute_1, Attribute_2 and
			// Attribute_3.
			Element temp = new Element(names + i++);
			temp.setText(s);
			filterRoot.addContent(temp);
		}
		root.addContent(filterRoot);
		ProcessXML.writeXML(root, file);
	}

	/**
	 * fuer zentripetale kommunikation bei xmlfilter
	 * 
	 * @param name
	 * @return
	 */
	public Element getFilter(String name, String file) {
		this.file = file;
		lx = new ListXml(file);
		return ListXml.findSpecificElementWithName(name, lx.getElements());
	}

	/**
	 * entfernt alle filter
	 */
	public void clearFilter(String file) {
		new ProcessXML(file);
		lx = new ListXml(file);
		root = lx.getRoot();
		root.removeContent();
		ProcessXML.writeXML(root, file);
	}
	
}
