/*
 * Reads an XML file through ListXml and collects element names or values into the static result
 * list, or child elements into the static resultElements list. Because both lists are static,
 * results from every instance and every call build up; clear empties only result.
 */
package tools;

import exceptions.NoSuchElementException;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import misc.ListXml;

import org.jdom.Element;

public class XmlExtractor {
	public static LinkedList<String> result = new LinkedList<String>();
	private String file;
	public ListXml lx;
	static public LinkedList<Element> resultElements = new LinkedList<Element>();
	
	public XmlExtractor(String file){
		this.file = file;
	}
	
	public void extractAllAttributes(){
		lx = new ListXml(file);
		List<Element> children = lx.getElements();
		Iterator<Element> el = children.iterator();
		// Adds each distinct child tag name of every element that ListXml returns, in first-seen
		// order; names already present from earlier calls or files are skipped.
		while (el.hasNext()){
			Iterator<Element> el2 = el.next().getChildren().iterator();
			while (el2.hasNext()){
				String name = el2.next().getName();
				if (!result.contains(name)){
					result.add(name);
				}
			}
		}
	}
	
	public void clear(){
		while (result.size()>=1){
			result.remove();
		}
	}
	
	public void extractAllAttributesOfEntity(String name){
		lx = new ListXml(file);
		Element child = ListXml.getFirstElementInFile(lx.getElements());
		// Unlike extractAllAttributes, names are added without a duplicate check, so a repeated
		// child tag is added once per occurrence.
		child = ListXml.findSpecificElementWithName(name, lx.getElements());
		Iterator<Element> att = child.getChildren().iterator();
		while (att.hasNext()){
			Element e = att.next();
			result.add(e.getName());
		}
		
	}
	
	public void extractAllPossibilitesOfElement(String name){
		ListXml lx = new ListXml(file);
		List<Element> children = lx.getRoot().getChildren();
		Iterator<Element> it = children.iterator();
		while (it.hasNext()){
			String text;
			try{
				// A root child without the element yields a single space, which still passes
				// through the split and trim below.
				text = ListXml.findSpecificElement(name, it.next().getChildren()).getText();
			}catch(NoSuchElementException e){
				text = " ";
			}
			// Comma-separated text gives one entry per item; for example, "A, B" splits into "A"
			// and " B", and each is trimmed through ListXml.trim before the duplicate check.
			String[] s = text.split(",");
			for(String t:s){
				boolean contains = result.contains(ListXml.trim(t));
				if(!contains){
					result.add(ListXml.trim(t));
				}
			}
		}
	}
	
	public void extractAllPossibilitesOfElementWithAttribute(String name){
		ListXml lx = new ListXml(file);
		List<Element> children = lx.getRoot().getChildren();
		Iterator<Element> it = children.iterator();
		while (it.hasNext()){
			try{
				Element ex = ListXml.findSpecificElement(name, it.next().getChildren());
				if(ex!=null){
					ex.detach();
					resultElements.addAll(ex.getChildren());
				}
				
			}catch(NoSuchElementException e){
			}
		}
		// Each collected element is detached from its parent, because JDOM refuses to add an
		// element that already has a parent to another one.
		Iterator<Element> it2 = resultElements.iterator();
		while (it2.hasNext()){
			it2.next().detach();
		}
		
		
	}
}
