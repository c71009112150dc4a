/*
 * Loads one named unit entry from an XML file into editable lists of its sub-elements, and builds
 * the hardpoints, projectile and unit abilities that entry refers to. A constructor fetches the
 * file's ListXml and may first clone a base entry as a new one. createEntityFromFile then finds
 * the entry by name and collects each listed attribute into attributes, with repeated tags split
 * into firein, modmulti and squnits, and missing ones copied from a Variant_Of_Existing_Type base.
 * It then creates child Hardpoint and Projectile objects. Setters write back into the same JDOM
 * elements and re-attach them under root, so the loaded document holds the edits. getDps and
 * calcHealth derive figures from these elements, resolving squadron units through one static
 * fighters list that initFighters loads once for all instances.
 */
package entities;

import exceptions.ElementNotFoundException;
import exceptions.NoSuchElementException;

import java.awt.Color;
import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import misc.ListXml;
import misc.Message;
import misc.XmlContainer;

import prinoFen.LoadingPanel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class Entity {
    /**
     * Guards the one-time load of the static fighters list in initFighters; it is public and
     * static, so setting it back to false makes the next loaded entity reload that list.
     */
    public static boolean alreadyDone = false;

    /**
     * Shared by all entities; filled from SpaceUnitsFighters.xml by the first initFighters call,
     * and used by getDps and calcHealth to look up squadron unit names.
     */
    private static Entities fighters;

    // ------------------raw Data Tags------------------
    protected LinkedList<Element> attributes = new LinkedList<Element>();
    /**
     * Holds one Mod_Multiplier element per listing of that name in attributeNames, because the tag
     * can occur several times in one entry; getAttribute returns this list itself for that name.
     */
    protected LinkedList<Element> modmulti = new LinkedList<Element>();
    /**
     * Same scheme as modmulti for Fire_Inaccuracy_Distance; the first occurrence also sits in
     * attributes, since getChild finds it there as well.
     */
    protected LinkedList<Element> firein = new LinkedList<Element>();
    /**
     * Every Squadron_Units element of the entry; processSqUnits turns their comma lists into
     * units.
     */
    protected LinkedList<Element> squnits = new LinkedList<Element>();

    protected String[] attributeNames;

    protected LinkedList<Entity> hardpoints = new LinkedList<Entity>();
    protected LinkedList<Entity> abilities = new LinkedList<Entity>();

    /**
     * Null until getSqUnits runs; getDps and calcHealth call getSqUnits before iterating it.
     */
    private LinkedList<String> units;

    /**
     * Trimmed names from the hardpoint list text, kept even when no Hardpoint objects are built
     * from them.
     */
    protected LinkedList<String> hpNames = new LinkedList<String>();

    protected String name;

    /**
     * Holds the document root while a new entity is being constructed, then createEntityFromFile
     * replaces it with the entity's own element, which every later read and write goes through.
     */
    protected Element root;
    protected Element newEntity;

    public boolean hasHP = false;

    protected String file;

    protected String parent;

    protected boolean isNew = false;

    // -------------------second data tags----------------------
    public Entities container;
    protected String[] hpAttributeNames;
    protected ListXml lx;
    /**
     * Filled with the base entry's name as a side effect of isVariantOf.
     */
    protected String variantOfExisting;
    protected Projectile projectile;

    public boolean hasProj;

    // --------------------invariable things-------------------------------

    public Entity(String name, String file, String[] hpAttributeNames, String[] attributeNames, boolean isNew,
            String variantOf, Entities container) {

        this.name = name;
        this.file = file;
        this.isNew = isNew;
        // The name array is copied, so later changes to the caller's array do not reach this
        // entity; a null array throws here.
        this.attributeNames = attributeNames.clone();
        this.container = container;

        lx = XmlContainer.getXml(file);
        if (hpAttributeNames != null) {
            this.hpAttributeNames = hpAttributeNames.clone();
        }

        if (!isNew) {
            createEntityFromFile(hpAttributeNames);
        } else {
            root = lx.getRoot();

            List<Element> children = lx.getRoot().getChildren();

            // The clone must be renamed and attached before createEntityFromFile, which searches
            // the root's children by this name; nothing here catches a failed lookup of variantOf.
            newEntity = (Element) ListXml.findSpecificElementWithName(variantOf, children).clone();

            newEntity.setAttribute("Name", name);

            root.addContent(newEntity);

            createEntityFromFile(hpAttributeNames);
        }
    }

    /**
     * Loads nothing: lx, root and attributeNames stay null, and clone fills in the fields itself.
     */
    public Entity(String name) {
        this.name = name;
    }

    /**
     * Stores name, file and container without reading any XML; subclasses such as UnitAbility set
     * root and attributes afterwards.
     */
    public Entity(String name, String file, Entities container) {
        this.name = name;
        try {
            this.file = file;
            this.container = container;
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires lx and attributeNames to be set. A failed name lookup anywhere below ends loading
     * at the outer catch and skips the hardpoint and projectile steps after it.
     */
    @SuppressWarnings("unchecked")
    protected void createEntityFromFile(String[] hpAttributeNames) {

        List<Element> children = lx.getRoot().getChildren();

        try {

            // From here on root is this entry's element rather than the document root.
            root = ListXml.findSpecificElementWithName(name, children);

            // mmCtr and fiCtr count how often each repeated tag has been listed so far, so the
            // n-th listing takes the n-th occurrence.
            int mmCtr = 0;

            int fiCtr = 0;

            // adds all attributeNames to the list of attributes
            for (String s : attributeNames) {

                // A non-variant entry without a HardPoints child is searched under the spelling
                // Hardpoints instead; s keeps the new spelling for the rest of this pass.
                if (s.equals("HardPoints") && root.getChild(s) == null && !isVariantOf()) {
                    s = "Hardpoints";
                }
                // Called for every name, but only acts on the unit_abilities_data one.
                getUnitAbilities(s);
                if (root.getChild(s) != null) {
                    // sorts out values that dont exist
                    Element add = root.getChild(s);
                    // Leaf elements get their text trimmed in place in the document; elements with
                    // child elements keep their text.
                    int size = add.getChildren().size();
                    if (size <= 0) {
                        add.setText(ListXml.trim(add.getText()));
                    }
                    attributes.add(add);
                }
                // behandelt variant of existing: fehlende werte werden vom basis-typ kopiert
                else if (isVariantOf()) {
                    try {
                        try {
                            // The base's child is cloned so that edits to the variant never reach
                            // the base entry. When the base lacks it, getChild gives null, clone
                            // throws NullPointerException and the catch below leaves the attribute
                            // out.
                            Element child = (Element) ListXml.findSpecificElementWithName(variantOfExisting, children)
                                    .getChild(s).clone();
                            attributes.add(child);
                        } catch (RuntimeException e) {
                            // ->laufzeit exception fungiert nur zur
                            // sicherung
                        }
                    } catch (NoSuchElementException e) {
                    }
                }
                // berücksichtigt inacc
                if (s.equals("Fire_Inaccuracy_Distance")) {
                    // diesmal muss alles in eine extra liste um getrennt
                    // betrachtet werden zu können
                    try {
                        // Example: with Fire_Inaccuracy_Distance listed twice and present twice,
                        // the first listing takes occurrence 0 and the second occurrence 1. A
                        // third listing fails at get(2) and adds an empty, unattached placeholder
                        // to attributes instead.
                        LinkedList<Element> findall = ListXml.findAllElements(s, root);
                        Element element = null;
                        try {
                            element = findall.get(fiCtr++);
                            firein.add(element);
                        } catch (RuntimeException e) {
                            attributes.add(new Element("Fire_Inaccuracy_Distance"));
                        }

                    } catch (NoSuchElementException e) {
                        attributes.add(new Element("Fire_Inaccuracy_Distance"));
                    }
                }// berücksichtigt mod multi
                else if (s.equals("Mod_Multiplier")) {
                    try {
                        // Same counting as above, but a missing occurrence adds no placeholder.
                        LinkedList<Element> findall = ListXml.findAllElements(s, root);
                        Element element = null;
                        try {
                            element = findall.get(mmCtr++);
                            modmulti.add(element);
                        } catch (RuntimeException e) {

                        }
                    } catch (NoSuchElementException e) {

                    }
                } else if (s.equals("Squadron_Units")) {
                    try {
                        // All occurrences are taken at each listing, so naming Squadron_Units
                        // twice in attributeNames stores each element twice.
                        LinkedList<Element> findall = ListXml.findAllElements(s, root);
                        try {
                            squnits.addAll(findall);
                        } catch (RuntimeException e) {

                        }
                    } catch (NoSuchElementException e) {

                    }
                }
            }

            // ----------------------------hardpoints einrichtungs etc---------------------------------------

            initFighters();

            Element child = null;
            Element child2 = null;

            // provides hardpoint creation
            try {
                // HardPoints is looked up among the collected attributes, so only names listed in
                // attributeNames count.
                child = ListXml.findSpecificElement("HardPoints", attributes);
            } catch (NoSuchElementException e) {
                // behandelt variant of existing(see above)
                if (isVariantOf()) {
                    Element child3 = null;
                    try {
                        child3 = ListXml.findSpecificElementWithName(variantOfExisting, children).getChild("HardPoints");
                    } catch (NoSuchElementException e1) {
                        // hp ist optional
                    }
                    // The inherited list is a clone of the base type's element, so edits stay with the
                    // variant. child stays null, so no Hardpoint objects are built from it here.
                    if (child3 != null) {
                        attributes.add((Element) child3.clone());
                    }
                }
                // hp ist optional
            }
            // provide projectile creation
            try {
                child2 = ListXml.findSpecificElement("Fire_Projectile_Type", attributes);
            } catch (NoSuchElementException e) {
                // behandelt variant of existing
                // (see above)
                if (isVariantOf()) {
                    Element child3 = null;
                    try {
                        child3 = ListXml.findSpecificElementWithName(variantOfExisting, children).getChild(
                                "Fire_Projectile_Type");
                    } catch (NoSuchElementException e1) {
                        // projectile natürlich ebenfalls optional
                    }
                    // As with hardpoints, child2 stays null, so the inherited type only lands in
                    // attributes and the Projectile_Types fallback below runs next.
                    if (child3 != null) {
                        attributes.add((Element) child3.clone());
                    }
                }
                // projectile muss nicht da sein
            }

            // Falls back to Projectile_Types, for variants the base's.
            if (child2 == null) {
                try {
                    child2 = ListXml.findSpecificElement("Projectile_Types", attributes);
                } catch (NoSuchElementException e) {
                    // behandelt variant of existing
                    // (see above)
                    if (isVariantOf()) {
                        Element child3 = null;
                        try {
                            child3 = ListXml.findSpecificElementWithName(variantOfExisting, children).getChild(
                                    "Projectile_Types");
                        } catch (NoSuchElementException e1) {
                            // projectile natürlich ebenfalls optional
                        }
                        if (child3 != null) {
                            attributes.add((Element) child3.clone());
                        }
                    }

                }
            }

            if (child != null) {
                // erstellt die hp list und die zugehörigen hardpoint objekte
                hasHP = true;
                // Example: text "HP_A, HP_B" gives hpNames [HP_A, HP_B] and one Hardpoint loaded
                // from Hardpoints.xml for each. split always yields at least one entry, even for
                // empty text, so get(0) below has an element to return.
                String[] temp = child.getText().split(",");
                for (String s : temp) {
                    hpNames.add(ListXml.trim(s));
                }
                String firstName = hpNames.get(0);
                // A list starting with the "Hardpoints" placeholder, or an empty one as Save writes
                // for a unit without hardpoints, builds no hardpoints, but hpNames keeps the names.
                boolean isHardpointsOnly = firstName.equalsIgnoreCase("Hardpoints") || firstName.isEmpty();

                if (!isHardpointsOnly) {
                    for (String s : hpNames) {
                        Hardpoint temp2 = new Hardpoint(s, container, toString());
                        hardpoints.add(temp2);
                    }
                } else {
                    hasHP = false;
                }
            }
            if (child2 != null) {
                // The element's whole text is the projectile name, looked up in Projectiles.xml.
                projectile = new Projectile(child2.getText(), container);
                hasProj = true;
            }
        } catch (NoSuchElementException e2) {
            // An empty name suppresses the dialog. This happens, for example, with an empty
            // Fire_Projectile_Type.
            if (!name.equalsIgnoreCase("")) {
                Message
                        .showErrorMessage(e2, "Element nicht gefunden",
                                "Folgendes Element wurde beim Initialisieren in der Datei \n" + file + " nicht gefunden :",
                                true);
            }
        }
    }

    /**
     * Wraps only the first Unit_Ability child of the unit_abilities_data element. The name test
     * ignores case, but getChild uses s as written; when that element is missing, getChild returns
     * null and the chained call throws into the catch.
     */
    private void getUnitAbilities(String s) {
        boolean isUnitAbilitiesData = false;
        boolean hasUnitAbility = false;

        try {
            isUnitAbilitiesData = s.equalsIgnoreCase("unit_abilities_data");
            hasUnitAbility = root.getChild(s).getChild("Unit_Ability") != null;
        } catch (RuntimeException e) {
            // no error
        }

        if (isUnitAbilitiesData && hasUnitAbility) {
            abilities.add(new UnitAbility(root.getChild(s).getChild("Unit_Ability")));
        }
    }

    /**
     * Text of the first Affiliation child, or unknown when there is none.
     */
    public String getFaction() {
        Element temp;
        try {
            temp = ListXml.findSpecificElement("Affiliation", root.getChildren());
        } catch (NoSuchElementException e) {
            return "unknown";
        }
        return temp.getText();
    }

    /**
     * Texts in the same order as attributes, the order setAttributes relies on to write them back
     * by position.
     */
    public LinkedList<String> getAttributes() {
        LinkedList<String> result = new LinkedList<String>();
        for (Element e : attributes) {
            result.add(e.getText());
        }
        return result;
    }

    public LinkedList<Element> getRealAttributes() {
        return attributes;
    }

    /**
     * Writes values onto attributes by position. values must hold at least as many items as
     * attributes or the iterator throws; extra items are ignored.
     */
    public void setAttributes(LinkedList<String> values) {
        Iterator<String> i = values.iterator();
        for (Element e : attributes) {
            String value = i.next().toString();
            e.setText(value);
        }
    }

    /**
     * Same positional write as setAttributes.
     */
    public void setMultipleAttributes(LinkedList<String> values) {
        Iterator<String> i = values.iterator();
        for (Element e : attributes) {
            e.setText(i.next().toString());
        }
    }

    /**
     * Mod_Multiplier can occur several times, so for it the caller passes the exact element, which
     * must then be non-null. Other names use the first matching attribute, and an unknown name
     * creates a new element and adds it to attributes.
     */
    public void setAttribute(String name, LinkedList<String> values, Element element) {
        Element temp;
        try {
            if (!name.equals("Mod_Multiplier")) {
                temp = getAttribute(name).getFirst();
            } else {
                temp = element;
            }
        } catch (ElementNotFoundException e) {
            temp = new Element(name);
            attributes.add(temp);
        }
        // values werden komma-separiert zusammengefügt
        String temp2 = "";
        // Example: values [a, b, c] give "a,b,c"; an empty list gives empty text.
        for (int i = 0; i < values.size(); i++) {
            if (i < values.size() - 1) {
                temp2 = temp2.concat(values.get(i) + ",");
            } else {
                temp2 = temp2.concat(values.get(i));
            }
        }

        temp.setText(temp2);
        // Detaching and re-adding moves the element to the end of root. It also attaches elements
        // cloned from a base type or just created, so the document carries the change.
        temp.detach();

        root.addContent(temp);
    }

    /**
     * Same lookup and write as the list version, with Fire_Inaccuracy_Distance as the name that
     * takes the passed element.
     */
    public void setAttribute(String name, String value, Element element) {
        if (name.equals("HardPoints")) {
            System.out.println();
        }
        Element temp;
        try {
            if (!name.equals("Fire_Inaccuracy_Distance")) {
                temp = getAttribute(name).getFirst();
            } else {
                // mehrfach vorkommendes element wird direkt übergeben
                temp = element;
            }
        } catch (ElementNotFoundException e) {
            temp = new Element(name);
            attributes.add(temp);
        }

        temp.setText(value);
        temp.detach();

        root.addContent(temp);
    }

    // --------------Getters and Setters-------------------------------------------------------

    public LinkedList<Entity> getHardpoints() {
        return hardpoints;
    }

    public LinkedList<String> getHardpointNames() {
        return hpNames;
    }

    public String[] getAttributeNames() {
        return attributeNames;
    }

    public String toString() {
        return name;
    }

    /**
     * Uses indexOf, so a hardpoint not in the list gives -1 and get throws
     * IndexOutOfBoundsException.
     */
    public Entity getSpecificHardpoint(Entity h) {
        return hardpoints.get(hardpoints.indexOf(h));
    }

    /**
     * Updates the object list, hpNames and the Hardpoints element text, dropping every Hardpoints
     * placeholder from values first. One remaining value is written as is and several are
     * comma-joined; with none left, values.get(0) throws.
     */
    public void addHardpoint(Hardpoint h, LinkedList<String> values) {
        hasHP = true;
        hardpoints.add(h);
        hpNames.add(h.toString());

        while (values.contains("Hardpoints")) {
            values.remove("Hardpoints");
        }

        // This lookup uses the spelling Hardpoints, which createEntityFromFile switches to when
        // the entry has no HardPoints child.
        Element temp = ListXml.findSpecificElement("Hardpoints", attributes);

        if (values.size() > 1) {
            String temp2 = "";
            for (int i = 0; i < values.size(); i++) {
                if (i < values.size() - 1) {
                    temp2 = temp2.concat(values.get(i) + ",");
                } else {
                    temp2 = temp2.concat(values.get(i));
                }
            }
            temp.setText(temp2);
        } else {
            temp.setText(values.get(0));
        }

    }

    public void setAttributeNames(String[] attributeNames) {
        this.attributeNames = attributeNames;
    }

    /**
     * One past the index of Hardpoints, ignoring case: names {Name, Hardpoints} give 2; -1 when
     * absent.
     */
    public int getHpPos() {
        for (int i = 0; i < attributeNames.length; i++) {
            if (attributeNames[i].equalsIgnoreCase("Hardpoints")) {
                return ++i;
            }
        }
        return -1;
    }

    /**
     * Index of name ignoring case, or -1.
     */
    public int getAttributePos(String name) {
        for (int i = 0; i < attributeNames.length; i++) {
            if (attributeNames[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    public String getFile() {
        return file;
    }

    /**
     * Also sets variantOfExisting, which the variant branches in createEntityFromFile read. A
     * missing element makes getText throw NullPointerException, which is reported as false.
     */
    public boolean isVariantOf() {
        // getChild returns null if it does not exist
        try {
            Element variantElement = root.getChild("Variant_Of_Existing_Type");
            variantOfExisting = variantElement.getText();
            return true;
        } catch (NullPointerException e) {
            return false;
        }
    }

    public Element getRoot() {
        return root;
    }

    public Projectile getProjectile() {
        return projectile;
    }

    /**
     * A unit with hardpoints sums their values, a squadron sums its fighters' values, and anything
     * else uses its own projectile. Entities from SpaceUnitsFighters.xml skip the squadron branch.
     */
    public int getDps() {
        double endDamage = 0;
        double reloadAvg = 0;
        double damage = 0;
        double pulse = 0;
        double arearange = 0;
        double areadamage = 0;

        if (hasHP) {
            // The cast requires every hardpoint to be a Hardpoint, as are those built in
            // createEntityFromFile.
            for (Entity h : hardpoints) {
                endDamage = endDamage + ((Hardpoint) h).getDps();
            }

            return (int) endDamage;
        }

        // getSqUnits also fills units. An empty Squadron_Units element names no unit.
        if (!getSqUnits().isEmpty() && !file.equalsIgnoreCase("SpaceUnitsFighters.xml")) {
            for (String s : units) {
                // Each unit name must be an entry of the static fighters list.
                Entity en = fighters.getEntity(s);
                int dps = en.getDps();
                endDamage += dps;
            }

            return (int) endDamage;
        }

          if (projectile != null) {
              damage = calcValues("Projectile_Damage", 0.0, projectile.getRealAttributes());
              arearange = calcValues("Projectile_Blast_Area_Range", 1.0, projectile.getRealAttributes());
              areadamage = calcValues("Projectile_Blast_Area_Damage", 0.0, projectile.getRealAttributes());

              reloadAvg = calcValues("Projectile_Fire_Recharge_Seconds", 1.0, getRealAttributes());

              pulse = calcValues("Fire_Pulse_Count", 1.0, getRealAttributes());

              // Example: damage 10, blast damage 20 over range 4, 3 pulses and 2 s recharge give
              // (10 + 5) * 3 / 2 = 22.5, returned as 22. Missing or unparsable values fall back to
              // damage 0, range 1, pulse 1 and recharge 1. A recharge of 0 gives infinity, which
              // the int cast turns into Integer.MAX_VALUE.
              damage += areadamage / arearange;

              endDamage = (damage * pulse) / reloadAvg;

              return (int) endDamage;
          } else {
              return 0;
          }
    }

    /**
     * Sum over the squadron's fighters, or else the own shields and health.
     */
    public int calcHealth() {

        double shield = 0;
        double refresh = 0;
        double health = 0;
        double endHealth = 0;

        // Unlike getDps, no file is excluded from the squadron branch.
        if (!getSqUnits().isEmpty()) {
            for (String s : units) {
                endHealth += fighters.getEntity(s).calcHealth();
            }

            return (int) endHealth;
        }

        shield = calcValues("Shield_Points", 0.0, getRealAttributes());

        refresh = calcValues("Shield_Refresh_Rate", 0.0, getRealAttributes());

        health = calcValues("Tactical_Health", 0.0, getRealAttributes());

        // Example: 100 shield points, refresh 5 and health 300 give 405.
        return (int) (shield + refresh + health);
    }

    /**
     * Parses the text of the first element named s in i. The default d comes back when there is no
     * such element or when its text, such as "abc", is not a number.
     */
    protected double calcValues(String s, double d, Iterable<Element> i) {

        try {
            d = Double.parseDouble(ListXml.findSpecificElement(s, i).getText());
        } catch (NumberFormatException e) {
            return d;
        } catch (NoSuchElementException e) {
            return d;
        }
        return d;
    }

    /**
     * Moves ability under the entry's Unit_Abilities_Data element, creating one with
     * SubObjectList=Yes when absent, and records a UnitAbility for it. The UnitAbility constructor
     * sets Name from the Type text, so removing Name below also clears it on that UnitAbility's
     * root, which is the same element.
     */
    public void setAbility(Element ability) {
        Element temp;
        try {
            temp = root.getChild("Unit_Abilities_Data");
            if (temp == null) {
                throw new NoSuchElementException();
            }
        } catch (NoSuchElementException e) {
            System.out.println("new");
            temp = new Element("Unit_Abilities_Data");
            temp.setAttribute("SubObjectList", "Yes");
        }

        abilities.add(new UnitAbility(ability));

        ability.removeAttribute("Name");

        ability.detach();

        temp.addContent(ability);

        // Detaching and re-adding puts the container at the end of root and attaches a newly
        // created one.
        temp.detach();

        root.addContent(temp);

    }

    /**
     * Prints the whole document that holds root, not just the entry, pretty-formatted to standard
     * output.
     */
    public static void printDoc(Element root) {
        Document doc = root.getDocument();

        XMLOutputter out = new XMLOutputter(Format.getPrettyFormat());
        try {
            out.output(doc, System.out);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    public LinkedList<Element> getAttribute(String name) throws ElementNotFoundException {
        LinkedList<Element> temp = new LinkedList<Element>();

        // Mod_Multiplier and Fire_Inaccuracy_Distance return the live modmulti or firein list, so
        // changes to the result change this entity. When those lists are empty, the name is
        // searched in attributes like any other.
        boolean modMulti = name.equalsIgnoreCase("Mod_Multiplier") && modmulti.size() != 0;
        boolean fireMulti = name.equalsIgnoreCase("Fire_Inaccuracy_Distance") && firein.size() != 0;

        if (modMulti) {
            return modmulti;
        } else if (fireMulti) {
            return firein;
        } else if (!modMulti && !fireMulti) {
            for (Element e : attributes) {
                if (e.getName().equalsIgnoreCase(name)) {
                    temp.add(e);
                }
            }
            // No attribute of that name, ignoring case, leads to ElementNotFoundException.
            if (temp.size() != 0) {
                return temp;
            }
        }
        throw new ElementNotFoundException(name);
    }

    /**
     * Detaches the entry from its document and hands it out; afterwards root has no parent.
     */
    public Element toElement() {
        root.detach();
        return root;
    }

    public LinkedList<Entity> getAbilities() {
        return abilities;
    }

    /**
     * Loads the shared fighters list on the first call made by any instance.
     */
    public void initFighters() {
        // Set first: every fighter loaded here runs through this method again.
        if (!alreadyDone) {
            alreadyDone = true;
            fighters = new Entities("SpaceUnitsFighters.xml", LoadingPanel.Filters.get(3).getFilter(),
                    LoadingPanel.Filters.get(0).getFilter());
        }
    }

    public String[] getAbilityNames() {
        String[] temp = new String[abilities.size()];
        for (int i = 0; i < abilities.size(); i++) {
            // Each name comes from that UnitAbility's name, which is its Type text.
            temp[i] = abilities.get(i).toString();
        }
        return temp;
    }

    /**
     * Rebuilds units on each call from the comma list of every Squadron_Units element, so edits to
     * those elements show up in the next result.
     */
    private void processSqUnits() {
        units = new LinkedList<String>();
        for (Element e : squnits) {
            for (String s : ListXml.trimArray(e.getText().split(","))) {
                units.add(s);
            }

        }
    }

    /**
     * Example: elements with "A,B" and "C" give units [A, B, C] and the string "A,B,C".
     */
    public String getSqUnits() {
        processSqUnits();
        String temp = String.join(",", units);

        return temp;
    }

    /**
     * Renames both the Name attribute in the XML and the name used for lookups and toString.
     */
    public void setName(String name2) {
        root.setAttribute("Name", name2);
        name = name2;
    }

    public void setFile(String string) {
        file = string;
    }

    /**
     * Reads the first attribute s as comma-separated integers: "255,0,0,128" gives red with alpha
     * 128. It needs four parts without spaces, each within 0 to 255. Fewer parts throw
     * ArrayIndexOutOfBoundsException, other bad input throws from parseInt or Color, and a missing
     * attribute gives null.
     */
    public Color getColor(String s) {
        try {
            String[] sa = getAttribute(s).getFirst().getText().split(",");
            int[] ia = new int[sa.length];
            for (int i = 0; i < sa.length; i++) {
                ia[i] = Integer.parseInt(sa[i]);
            }
            return new Color(ia[0], ia[1], ia[2], ia[3]);
        } catch (ElementNotFoundException e) {

            return null;
        }
    }

    /**
     * Attributes, firein, hardpoints and root are copied. Attributes under root are the matching
     * children of the copied root, so edits to the copy change its own elements. container, lx,
     * parent, projectile and variantOfExisting are shared. modmulti, squnits, hpNames, abilities,
     * hasHP and hasProj start empty or false.
     */
    public Entity clone() {
        Entity newE = new Entity(name);

        newE.attributeNames = attributeNames.clone();

        // The copied root must be set before copyOf runs, since copyOf looks children up in
        // newE.root.
        newE.root = (Element) root.clone();

        newE.attributes = new LinkedList<Element>();
        for (Element e : attributes) {
            // copyOf runs on newE with the original root, so an element at index k of the original
            // root maps to index k of the copy.
            newE.attributes.add(newE.copyOf(e, root));
        }

        newE.container = container;

        // A new String of the same characters; a null file throws here.
        newE.file = new String(file.toCharArray());

        newE.firein = new LinkedList<Element>();

        for (Element e : firein) {
            newE.firein.add(newE.copyOf(e, root));
        }

        newE.hardpoints = new LinkedList<Entity>();
        for (Entity e : hardpoints) {
            // Each copy comes from Entity.clone, so it is a plain Entity even when the original is
            // a Hardpoint.
            newE.hardpoints.add(e.clone());
        }

        newE.lx = lx;

        try {
            // Strings are immutable and the projectile is only read, so the copy shares them.
            newE.parent = parent;
            newE.projectile = projectile;
            newE.variantOfExisting = variantOfExisting;
        } catch (RuntimeException e) {

        }

        return newE;
    }

    /**
     * The child of this root that stands where e stands in oldRoot; a clone of e when e is not
     * a child of oldRoot.
     */
    private Element copyOf(Element e, Element oldRoot) {
        // Relies on Element.clone keeping the original's content order.
        if (e.getParent() == oldRoot) {
            return (Element) root.getContent(oldRoot.indexOf(e));
        }
        return (Element) e.clone();
    }

}
