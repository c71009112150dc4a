/*
 * Wraps an already loaded Unit_Ability element without reading a file. Its Type text becomes the
 * name, each child element becomes an attribute in document order, and the name is written back as
 * the Name attribute, which Entity.setAbility removes again after wrapping.
 */
package entities;

import prinoFen.LoadingPanel;

import java.util.LinkedList;
import java.util.List;

import org.jdom.Element;

public class UnitAbility extends Entity {

    public UnitAbility(Element e) {
        // file is null, so nothing is loaded here; root and attributes are filled below.
        super(e.getChildText("Type"),null,null);
        root = e;
        attributes = new LinkedList<Element> ();
        List<Element> children = e.getChildren();
        // The attributes are the live children, so Entity setters change this element directly.
        for(Element ex:children){
       	 attributes.add(ex);
        }
        attributeNames = LoadingPanel.Filters.get(5).getFilter();
        root.setAttribute("Name", name);
    }
}
