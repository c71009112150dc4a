package entities;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.jdom.Element;

/**
 * Holds the live JDOM elements under the hardpoint's root, so the setters change the XML tree
 * directly.
 */
public class CombatHardpoint extends Hardpoint {

	/** \brief {@link Element}s which hold the statistics of the {@code Hardpoint} */
	protected LinkedList<Element> attributes = new LinkedList<Element>();
	/** \brief {@link Element}s which hold the firing inaccuracies of the {@code Hardpoint} */
	protected LinkedList<Element> fireInacc = new LinkedList<Element>();
	/** \brief array which holds the names of the values which can be changed by the GUI */
	private String[] hpAttributeNames = {"Fire_Cone_Width", "Fire_Cone_Height",
										"Fire_Min_Recharge_Seconds", "Fire_Max_Recharge_Seconds",
										"Fire_Pulse_Count", "Fire_Pulse_Delay_Seconds",
										"Fire_Range_Distance","Health"};
	/** \brief name of the values for the firing inaccuracy */
	private String hpFireInName = "Fire_Inaccuracy_Distance";

	// Constructor, mostly to submit to super()
	public CombatHardpoint(String name, String[] hpAttributeNames,
							boolean isNew, String varof, Entities container){
		super(name, isNew, hpAttributeNames,
			  varof, container);
		this.hpAttributeNames = hpAttributeNames;
		for (String s : hpAttributeNames){
			// The order of attributes follows hpAttributeNames, and the setters rely on that
			// order.
			attributes.add(root.getChild(s));
		}
		isCombatHp = true;
		// non-destroyable hardpoints have no health value
		if (root.getChildText("Is_Destroyable").contains("No")){
			// This assumes Health is the last name in hpAttributeNames; otherwise a different
			// statistic is dropped.
			attributes.removeLast();
			isFighterHp = true;
		}
		// Collects every child with this name in document order, which may be none or several.
		for(Object o : root.getChildren(hpFireInName)){
			Element e = (Element) o;
			fireInacc.add(e);
		}
	}
	
	public CombatHardpoint(String name, String[] hpAttributeNames, 
			Entities container){
		super(name, false, hpAttributeNames, null, 
				container);
		this.hpAttributeNames = hpAttributeNames;
		for (String s : hpAttributeNames){
			attributes.add(root.getChild(s));
		}
		isCombatHp = true;
		// non-destroyable hardpoints have no health value
		if (root.getChildText("Is_Destroyable").contains("No")){
			attributes.removeLast();
			isFighterHp = true;
		}
		for(Object o : root.getChildren(hpFireInName)){
			Element e = (Element) o;
			fireInacc.add(e);
		}
	}

	/**
	 * Sets the values of the Elements of the not-inaccuracies (!)<br>
	 * O(n) complexity with n being the amount of new values
	 * @param attributes Collection with the new values in the same order as the names 
	 */
	public void setAttributes(Iterable<String> attributes){
		// Values are matched to elements by position. Extra values are ignored, and too few make
		// next() throw.
		Iterator i = attributes.iterator();
		for(Element e : this.attributes){
			String s = i.next().toString();
			e.setText(s);
		}
	}
	
	/**
	 * Sets the values of the Elements of the inaccuracies (!)<br>
	 * O(n) complexity with n being the amount of new values
	 * @param fireInacc Collection with the new values in the same order as the names 
	 */
	public void setFireInacc(Iterable<String> fireInacc){
		// Values are matched by position to the inaccuracy elements in document order.
		Iterator i = fireInacc.iterator();
		for (Element e : this.fireInacc){
			e.setText(i.next().toString());
		}
	}
	
	/**
	 * Sets the values of the Elements of the inaccuracies and the not-inaccuracies (!)<br>
	 * O(n) complexity with n being the amount of new values<br>
	 * If you only want to alter the firing inaccuracies you probably want to use {@code setFireInacc()} !
	 * @param values Collection with the new values in the same order as the names 
	 */
	public void setAll(Iterable<String> values){
		// Statistics take the first values and inaccuracies the rest. For example, 8 statistics
		// and 2 inaccuracies need 10 values, or 9 when Health was removed.
		Iterator i = values.iterator();
		for(Element e : attributes){
			String s = i.next().toString();
			System.out.println(s);
			e.setText(s);
		}
		for (Element e : fireInacc){
			e.setText(i.next().toString());
		}
	}

	/**
	 * Returns a List of all {@link Element}s which hold values about the {@code CombatHardpoint}<br>
	 * (statistics, and firing inaccuracies unless it is a fighter hardpoint)<br>
	 * The statistics are in the same order as the names in {@code String[] hpAttributeNames} of this class.
	 * @return a LinkedList of {@link Element}s
	 */
	public LinkedList<Element> getAll(){
		LinkedList<Element> all = new LinkedList<Element>();
		all.addAll(attributes);
		// Fighter hardpoints return only their statistics, which leaves out Health as well as the
		// inaccuracies.
		if(isFighterHp == false){
			all.addAll(fireInacc);
		}
		return all;
	}
	
	/**
	 * Getter for all {@link Element}s which hold information of the <br>
	 * firing inaccuracies of this {@link Hardpoint}
	 * @return the {@code LinkedList<Element>} with the firing inaccuracies
	 */
	public LinkedList<Element> getFireInacc(){
		// The list itself is returned, so changes to it affect this hardpoint.
		return fireInacc;
	}
	
	/**
	 * Sets the given {@link Element}s as content of the root of the {@link Hardpoint}
	 * @param attributes values which apply to the {@link Hardpoint}
	 * @param fireInacc values which are the {@link Hardpoint}s firing inaccuracies
	 * @param health the amount of damage needed to destroy the {@link Hardpoint}
	 */
	public void buildHarpoint(List<Element> attributes,
							  List<Element> fireInacc, Integer health){
		root.setContent(attributes);
		root.addContent(fireInacc);
	}
	
	/** \return the {@code hpAttributeNames}*/
	public String[] getHpAttributeNames() {
		return hpAttributeNames;
	}
	
	/**\return the name of the firing inaccuracy*/
	public String getHpFireInName(){
		return hpFireInName;
	}

	/**
	 * Custom setter for {@link #hpAttributeNames}<br>
	 * For possible values look in {@code Hardpoints.xml}
	 * @param hpAttributeNames array of possible values the {@link CombatHardpoint}s statistics have 
	 */
	public void setHpAttributeNames(String[] hpAttributeNames){
		this.hpAttributeNames = hpAttributeNames;
	}
	/**
	 * Custom setter for {@link #hpFireInName}.<br>
	 * For possible values look in any {@code Hardpoints.xml} !
	 * @param hpFireInName the name of the {@link Element} which is the 
	 * firing inaccuracy of the {@link CombatHardpoint} (Standard: "Fire_Inaccuracy_Distance")
	 */
	public void setHpFireInName(String hpFireInName){
		this.hpFireInName = hpFireInName;
	}

}
