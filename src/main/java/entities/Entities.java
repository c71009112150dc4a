package entities;

import exceptions.NoSuchElementException;

import java.util.LinkedList;

import misc.ListXml;
import misc.ProcessXML;
import misc.XmlContainer;

import org.jdom.Element;

/**
 * Holds the entities loaded from one XML file, together with the root element they are written
 * back into.
 */
public class Entities {
	/** \brief list of names of the loaded {@code Entity}s */
	protected LinkedList<String> shipNames = new LinkedList<String>();
	/** \brief a list of the loaded {@code Entity}s */
	protected LinkedList<Entity> entities = new LinkedList<Entity>();
	/** \brief name of the XML-file which is loaded */
	protected static String file;
	protected Element trueRoot;
	private ListXml lx;

	/** \brief empty constructor */
	public Entities() {
	}

	/**
	 * \brief constructor which creates an {@code Entity} for every element of the XML-file
	 * @param file the name of the XML-file with which the {@code Entities} are created 
	 * @param hpAttributeNames names of the values of a {@code Hardpoint}
	 * @param attributeNames names of the values of a {@code Entity}
	 */
	public Entities(String file, String[] hpAttributeNames,
							String[] attributeNames) {
		// file is static, so each construction replaces it for every instance, and the last loaded
		// file wins.
		Entities.file = file;
		// this creates the shipNames of all Entitys
		lx = XmlContainer.getXml(file);
		trueRoot = lx.getRoot();
		shipNames = lx.getElementNames();
		for (String s : shipNames) {
			// Creates one Entity for each element name the file provides.
			entities.add(new Entity(s, file, hpAttributeNames, attributeNames,
						false, null, this));
		}
	}
	
	/** \brief  constructor which initializes an {@code Entities} Object with an existing {@code Entity} */
	public Entities(String file, String[] hpAttributeNames,
							String[] attributeNames, Entity e) {
		Entities.file = file;
		// this creates the shipNames of all Entitys
		lx = XmlContainer.getXml(file);
		shipNames = lx.getElementNames();
		// Only the given entity is stored, while shipNames lists every name in the file, so the
		// two lists can differ in size.
		entities.add(e);
		trueRoot = lx.getRoot();
	}

	/**
	 * \brief Creates the shipNames and {@code Entity}s of all elements<br> that are in the
	 * given XML-file
	 * @param fileName name of the file to get {@code Entity}s from
	 */
	public Entities(String fileName) {
		file = fileName;
		lx = XmlContainer.getXml(file);
		shipNames = lx.getElementNames();
		for (String s : shipNames) {
			entities.add(new Entity(s, file, this));
		}
		trueRoot = lx.getRoot();
	}

	/** \brief Getter for {@code shipNames}, reloaded from the XML */
	public LinkedList<String> getShipNames() {
		// Reassigning shipNames discards any names that were added to the list directly.
		shipNames = lx.getElementNames();
		return shipNames;
	}
	
	/** \brief Getter for the loaded {@code Entity}s */
	public LinkedList<Entity> getShips(){
		return entities;
	}

	/** \brief  does nothing*/
	public void setAttributesForMultipleShips() {

	}

	/**
	 * \brief Loads the root of the given XML-file and writes it back to that file.<br>
	 * The test files {@code TestHp.xml} and {@code ConfigData/HpPrototypes.xml} are mapped to {@code Hardpoints.xml}.
	 * 
	 * @param root list with the {@code Element}s which will be the base for the {@code Enitity}
	 * @param file the name of the file to write
	 */
	public void createXml(Element root, String file) {
		if (file.equalsIgnoreCase("Test.xml")) {
			trueRoot = XmlContainer.getXml("SpaceUnitsCapital.xml").getRoot();
		}
		// Both test file names are redirected so that the write goes to Hardpoints.xml.
		if (file.equalsIgnoreCase("TestHp.xml")) {
			file = "Hardpoints.xml";
		}
		if (file.equalsIgnoreCase("ConfigData/HpPrototypes.xml")) {
			file = "Hardpoints.xml";
		}
		trueRoot = XmlContainer.getXml(file).getRoot();
		ProcessXML.writeXML(trueRoot, file);
	}

	/**
	 * Custom getter method, returns the specified {@link Entity} 
	 * @param e the {@code Entity} which should be returned
	 * @return the specified {@code Entity} from this {@code Entities} list
	 */
	public Entity getSpecificEntity(Entity e){
		// indexOf compares with equals; when the entity is absent it returns -1 and get throws
		// IndexOutOfBoundsException.
		return entities.get(entities.indexOf(e));
	}
	
	/**
	 * Sets a {@link Entity} in the trueRoot
	 * @param e the configured {@link Entity} to save in the trueRoot
	 */
	public void setEntity(Entity e){
		trueRoot.addContent(e.toElement());
	}
	
	/**
	 * Sets the altered values for the {@link Entity} in the XML
	 * @param e the {@link Entity} which has to be set
	 * @param file the file in which the XML is saved
	 * @throws NoSuchElementException
	 */
	public void setMultiEntity(Entity e, String file) throws NoSuchElementException {
		trueRoot = XmlContainer.getXml(file).getRoot();
		Element temp;
		try{
			temp = ListXml.findSpecificElementWithName(e.toString(), lx.getElements());
		} catch (NoSuchElementException e1){
			throw e1;
		}
		// The entity's edited values are read from the parent of its first attribute element.
		Element el = e.getRealAttributes().getFirst();
		Element newRoot = el.getParentElement();
		for(String s : e.getAttributeNames()){
			// Each attribute name must exist as a child of both elements, because getChild returns
			// null otherwise.
			temp.getChild(s).setText(newRoot.getChild(s).getText());
		}
	}
	
	/**
	 * Copies the altered values of a {@link Entity} into its element in the XML
	 * @param e the {@link Entity} which has the Hardpoint to set
	 */
	public void setHardpoint(Entity e){
		trueRoot = XmlContainer.getXml(e.file).getRoot();
		Element temp;
		// Only direct children of the lx root are searched.
		temp = ListXml.findSpecificElementWithName(e.toString(), lx.getRoot().getChildren());
		Element el = e.getRealAttributes().getFirst();
		Element newRoot = el.getParentElement();
		for(String s : e.getAttributeNames()){
			temp.getChild(s).setText(newRoot.getChild(s).getText());
		}
	}
	
	/**
	 * Adds a specific {@link Entity} to this {@link Entities} instance<br>
	 * and writes its root node with content in the trueRoot
	 * @param e the {@link Entity} to add
	 */
	public void addEntity(Entity e){
		entities.add(e);
		trueRoot = XmlContainer.getXml(e.file).getRoot();
		// JDOM refuses to add content that still has a parent, so the root is detached before it
		// is added.
		trueRoot.addContent(e.getRoot().detach());
	}

	/** \brief removes all loaded {@code Entity}s from the list */
	public void removeAll() {
		// Removes from the head until the list is empty.
		while (entities.size() != 0) {
			entities.remove();
		}
	}

	/** \brief Returns all {@code Entity}s in an array */
	public Entity[] toArray() {
		Entity[] temp = new Entity[entities.size()];
		int i = 0;
		for (Entity e : entities) {
			temp[i++] = e;
		}
		return temp;
	}
	
	/** \brief Returns the first {@code Entity} of the list */
	public Entity getFirst(){
		return entities.getFirst();
	}

	/** @return the {@code trueRoot} */
	public Element getRoot() {
		return trueRoot;
	}

	/**
	 * \brief Converts a {@code LinkedList<Entity>} into an {@link Entities} instance.<br>
	 *<li>The shipNames of the returned instance are the names of the {@code Entity}s
	 *<li>The {@code file} and the trueRoot are set from the last
	 *{@link Entity} in the list!<br> To use this convenience method the {@link Entity}s stored in the list<br> need to be from the same XML-file
	 * @param lle {@code LinkedList<Entity>} with all the {@code Entity}s the returned {@link Entities}<br> shall contain
	 * @return a type {@code Entities} which is generated out of a {@code LinkedList<Entity>}
	 */
	public static Entities toEntities(LinkedList<Entity> lle) {
		Entities temp = new Entities();
		for (Entity e : lle) {
			temp.shipNames.add(e.toString());
			// The static file is overwritten on each iteration, so the last entity decides it.
			file = e.file;
			temp.lx = e.lx;
			// the topmost ancestor becomes the trueRoot
			Element parent = e.root.getParentElement();
			// When an entity's root has no parent, trueRoot keeps the value from an earlier
			// entity, or stays null.
			while (parent != null) {
				temp.trueRoot = parent;
				parent = parent.getParentElement();
			}
		}
		// The given list is stored by reference, so later changes to it show up here.
		temp.entities = lle;
		return temp;
	}

	/**
	 * Returns the corresponding {@link Entity} to a given String (name) or
	 * null if the {@code Entity} is not in this {@link Entities} 
	 * @param name name of the searched {@link Entity}
	 * @return the corresponding {@link Entity} or null
	 */
	public Entity getEntity(String name){
		for(Entity e : this.entities){
			// Matching ignores case, and the first match wins.
			if (e.toString().equalsIgnoreCase(name)){
				return e;
			}
		}
		return null;
	}
	
	/**
	 * Checks if the name of a new {@link Entity} was already used or not<br> 
	 * O(n)
	 * @param name the name to check
	 * @return true if the name is already used or empty
	 */
	public boolean nameAlreadyUsed(String name){
		// This check is case-sensitive, unlike getEntity. || binds tighter than ?:, so both tests
		// decide the result.
		return shipNames.contains(name) || name.equals("") ? true : false;
	}
}
