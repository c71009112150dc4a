/*
 * Base class for Swing forms that show and edit one entity's XML attributes. Constructors reset
 * the shared grid counters, set the static file name and load an Entities container for that file
 * with chosen filter lists; three of the five also publish its entities in the static entityList.
 * Subclasses fill entityLabels, entityTextFields and entityFields in attribute order, because
 * updating and saving copy values by position. Drop-down listeners switch currentShip and refill
 * the fields, and save writes the fields back through the container. Since file, gridx, gridy,
 * layoutOffset and entityList are static, every panel shares them and each new panel resets the
 * counters.
 */
package dormeMex;

import prinoFen.EntityFrame;
import prinoFen.LoadingPanel;

import entities.Entities;
import entities.Entity;
import entities.Hardpoint;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import misc.Message;

import org.jdom.Element;

@SuppressWarnings({ "rawtypes", "serial" })
public abstract class EntityPanel extends JPanel {

	protected JPanel panelCenter, panelSouth, panelNorth;
	protected JButton btSave, btEditHp, btCreateHp;
	// Labels in row order; getPositionOf finds a row by searching this list.
	protected LinkedList<JLabel> entityLabels = new LinkedList<JLabel>();
	protected JComboBox entitysDropDown, hpDropDown;
	protected Entity currentShip;
	protected LinkedList<JComponent> entityFields = new LinkedList<JComponent>();
	// Text fields in the entity's attribute order; createShipData fills them, updateShipData
	// overwrites them and save reads them, all by position.
	protected LinkedList<JTextField> entityTextFields = new LinkedList<JTextField>();
	protected Entity newShip;
	// Static, so each constructor's assignment changes the file for every panel.
	protected static String file;
	public static LinkedList<Entity> entityList;
	/** Name des Standard Typs */
	protected static String VariantOf = new String("Variant_Of_Existing_Type");
	protected static JLabel jl = new JLabel("Daten");
	protected boolean Multi = false;
	protected Entities shs;
	// CreateShip
	protected JTextField tfShipName;
	protected JLabel lbShipName, lbVof;
	protected JComboBox vofDropDown;
	// Hardpoints
	protected String[] hpNames;

	protected Entity currentHp;
	protected Hardpoint newHp;

	protected GridBagLayout gbl = new GridBagLayout();
	// Shared grid cursor: every constructor sets both to 0 and the layout code advances gridy one
	// row at a time.
	protected static int gridx = 0, gridy = 0;
	protected JLabel name = new JLabel("Name"), blank = new JLabel();

	protected static String[] positions = { "Fire_Projectile_Type",
			"Damage_Type" };
	protected static int[] attrPositions = new int[positions.length];
	protected static JButton[] attrBt = new JButton[positions.length];
	// Static row offset set by subclasses before they lay out attribute rows.
	protected static int layoutOffset = 0; // Zeilenversatz für getPositionOf

	protected Entity currentProj;

	protected JButton btDamage;
	protected JButton btProj;

	// Loads with filter lists 0 and 2, the same lists CreateEntityPanel uses for the rows of a new
	// entity.
	public EntityPanel(String file, JFrame rootFrame, boolean isNew) {
		gridx = 0;
		gridy = 0;
		this.file = file;
		shs = new Entities(this.file, LoadingPanel.Filters.get(0).getFilter(),
				LoadingPanel.Filters.get(2).getFilter());
		entityList = shs.getShips();
		System.gc();
	}

	// Same as above, except the second list is filter 1.
	public EntityPanel(String file, JFrame rootFrame) { // Ohne auslesen aus
														// dem Gui
		gridx = 0;
		gridy = 0;
		this.file = file; // Xml-File
		shs = new Entities(this.file, LoadingPanel.Filters.get(0).getFilter(),
				LoadingPanel.Filters.get(1).getFilter());
		entityList = shs.getShips();
		System.gc();
	}

	// currentShip becomes the container's own entity that matches e, not e itself.
	public EntityPanel(String file, JFrame rootFrame, Entity e) {
		// Mit sofortigem auslesen
		gridx = 0;
		gridy = 0;
		this.file = file;
		shs = new Entities(this.file, null,
				LoadingPanel.Filters.get(0).getFilter(), e);
		currentShip = shs.getSpecificEntity(e);
		entityList = shs.getShips();
		System.gc();
	}

	// Uses filter list 3 and keeps e itself as currentShip; entityList is left as it was.
	public EntityPanel(String file, boolean isNew, Entity e) {
		// Mit sofortigem auslesen
		gridx = 0;
		gridy = 0;
		this.file = file;
		this.currentShip = e;
		shs = new Entities(this.file, null,
				LoadingPanel.Filters.get(3).getFilter(), currentShip);
		System.gc();
	}

	// Reads no file: it reuses the container the given entity already belongs to.
	public EntityPanel(Entity currentShip, boolean Multi) {
		gridx = 0;
		gridy = 0;
		setLayout(gbl);
		this.Multi = Multi;
		this.currentShip = currentShip;
		shs = currentShip.container;
		setVisible(true);
	}

	// Every component fills its whole cell; for example x 1, y 3, width 1 places it in column 1 of
	// row 3, one cell wide.
	public static void addComponent(Container cont, GridBagLayout gbl, Component c,
			int x, int y, int width, int height, double weightx, double weighty) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = width;
		gbc.gridheight = height;
		gbc.weightx = weightx;
		gbc.weighty = weighty;
		gbl.setConstraints(c, gbc);
		cont.add(c);
	}

	// Builds one text field per attribute; in Multi mode no labels are made and only column 1 is
	// filled. The hardpoint drop-down goes on row hpPos, and btEditHp must already exist because
	// both branches use it.
	protected void createShipData(Entity entity) {
		int hpPos = currentShip.getHpPos();
		for (Element e : entity.getRealAttributes()) {
			if (!Multi)
				entityLabels.add(new JLabel(e.getName()));
			JTextField temp = new JTextField(e.getText(), 20);
			temp.setToolTipText(e.getName());
			entityTextFields.add(temp);
		}
		Iterator<JLabel> it1 = entityLabels.iterator();
		Iterator<JTextField> it2 = entityTextFields.iterator();
		hpDropDown = new JComboBox();
		while (it2.hasNext()) {
			if (!Multi)
				addComponent(panelNorth, gbl, it1.next(), gridx, gridy, 1, 1,
						1.0, 1.0);
			addComponent(panelNorth, gbl, it2.next(), gridx + 1, gridy++, 1, 1,
					1.0, 1.0);
		}
		if (entity.hasHP) {
			updateHpDropDown(entity);
			// The field is removed only from the panel, not from entityTextFields, so save
			// positions do not shift.
			panelNorth.remove(entityTextFields.get(hpPos - 1));
			addComponent(panelNorth, gbl, hpDropDown, gridx + 1, hpPos, 1, 1,
					1.0, 1.0);
			if (!Multi)
				addComponent(panelNorth, gbl, btEditHp, gridx + 2, hpPos, 1, 1,
						1.0, 1.0);
		} else {
			// Without hardpoints the drop-down and edit button are still placed but disabled.
			updateHpDropDown(entity);
			hpDropDown.setEnabled(false);
			btEditHp.setEnabled(false);
			addComponent(panelNorth, gbl, hpDropDown, gridx + 1, hpPos, 1, 1,
					1.0, 1.0);
			if (!Multi)
				addComponent(panelNorth, gbl, btEditHp, gridx + 2, hpPos, 1, 1,
						1.0, 1.0);
		}

	}

	@SuppressWarnings("unchecked")
	protected void updateHpDropDown(Entity en) {
		if (hpDropDown != null) {
			hpDropDown.removeAllItems();
			for (Entity e : en.getHardpoints()) {
				hpDropDown.addItem(e);
			}
		} else {
			hpDropDown = new JComboBox(en.getHardpoints().toArray());
		}
	}

	// Values are written by position; an entity with more attributes than there are text fields
	// makes it2.next() throw NoSuchElementException.
	protected void updateShipData(Entity entity) {
		int hpPos = currentShip.getHpPos();
		Iterator<JTextField> it2 = entityTextFields.iterator();
		for (String s : entity.getAttributes()) {
			JTextField tf = it2.next();
			tf.setText(s);
		}
		if (entity.hasHP) {
			updateHpDropDown(entity);
			// This removes only the field's GridBag constraints; the field stays in the list and
			// on the panel.
			gbl.removeLayoutComponent(entityTextFields.get(hpPos - 1));
			hpDropDown.setEnabled(true);
			btEditHp.setEnabled(true);
		} else {
			updateHpDropDown(entity);
			hpDropDown.setEnabled(false);
			btEditHp.setEnabled(false);
		}
		// Re-lays out the panel after fields and enabled states change.
		validate();
	}

	// Keeps field order, so the result lines up with the entity's attribute order.
	protected LinkedList<String> getFieldContents(LinkedList<JTextField> fields) {
		LinkedList<String> temp = new LinkedList<String>();
		for (JTextField tf : fields) {
			temp.add(tf.getText());
		}
		return temp;
	}

	protected void checkPanel() {
	}

	protected void resetFields(LinkedList<JTextField> tf) {
		for (JTextField t : tf) {
			t.setText("");
		}
	}

	protected class BtEditHpActionListener implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			// Any RuntimeException from the lookup or frame, such as one caused by an empty
			// selection, is shown as a "no hardpoints" message.
			Hardpoint selectedItem = (Hardpoint) hpDropDown.getSelectedItem();
			try {
				currentHp = currentShip.getSpecificHardpoint(selectedItem);
				EntityFrame temp = new EntityFrame("Hardpoints.xml",
						currentHp, false);
				temp.setVisible(true);
			} catch (RuntimeException e) {
				Message.showMessage("Fehler", "Keine Hardpoints gefunden");
			}
		}
	}

	protected class BtUpdateHpActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
		}
	}

	protected class BtSaveActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			// The container method depends on the runtime type: hardpoints go through
			// setHardpoint, everything else through setEntity.
			currentShip.setAttributes(getFieldContents(entityTextFields));
			if (currentShip instanceof Hardpoint) {
				shs.setHardpoint(currentShip);
			} else
				shs.setEntity(currentShip);
			JOptionPane.showMessageDialog(null, "Erfolgreich gespeichert!");
		}
	}

	protected class btProjActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
		}
	}

	protected class ShipsDropDownSelectActionListener implements
			ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			Entity selectedItem = (Entity) entitysDropDown.getSelectedItem();
			// Swaps the selected item for the container's own instance before refilling the
			// fields.
			currentShip = shs.getSpecificEntity(selectedItem);
			updateShipData(currentShip);
		}
	}

	protected class VofDropDownSelectActionListener implements ItemListener { // Dient
																				// der
																				// Datengenerierung
		// Bei neuHinzufügen
		// des EntityFrames

		@Override
		public void itemStateChanged(ItemEvent event) {
			// Uses the selected entity directly, without a container lookup, then runs the
			// checkPanel hook, which does nothing in this class.
			currentShip = (Entity) vofDropDown.getSelectedItem();
			updateShipData(currentShip);
			checkPanel();
		}

	}

	public LinkedList<JTextField> getShipTextFields() {
		return this.entityTextFields;
	}

	public Entities getEntities() {
		return this.shs;
	}

	public String toString() {
		return "EntityPanel:" + file + ":" + shs + ":" + currentShip;
	}

	// Case-insensitive, and the first match wins; the result is list index plus layoutOffset, so
	// index 2 with an offset of 3 gives row 5. Without a match it returns -1 with no offset added.
	protected int getPositionOf(String name, LinkedList<JLabel> i) {
		for (JLabel jl : i) {
			String name2 = jl.getText();
			if (name2.equalsIgnoreCase(name))
				return i.indexOf(jl) + layoutOffset;
		}
		return -1;
	}

}
