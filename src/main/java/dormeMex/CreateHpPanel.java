/*
 * Builds a form for adding a hardpoint to an entity. The constructor passes the owning entity to
 * EntityPanel, which loads the file with filter list 3. It then asks the user to pick one of four
 * hardpoint kinds, each built as an Entity for Hardpoints.xml. The chosen kind's attributes become
 * GridBagLayout rows, each with a checkbox, drop-down or text field chosen by attribute name. On
 * save, getHpFields reads the widgets back in the same order and turns checkboxes into Yes/No
 * text; the values go onto a new Hardpoint that is added to currentShip. Rows are counted with the
 * static gridy, which EntityPanel constructors reset to zero.
 */
package dormeMex;

import prinoFen.LoadingPanel;

import entities.Entity;
import entities.Hardpoint;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdom.Element;

public class CreateHpPanel extends CreateEntityPanel {
	/**
	 * The kind picked in the dialog; its attributes decide which rows the form gets.
	 */
	private Entity type;
	private static final long serialVersionUID = -1700091071122182772L;

	/**
	 * isNew is passed as true and currentShip becomes e, the entity that receives the new
	 * hardpoint.
	 */
	public CreateHpPanel(String file, Entity e, boolean b) {
		super(file, true, e);
		setLayout(new BorderLayout());
		createBuildShip();
	}

	protected void createBuildShip() {
		panelNorth = new JPanel();
		panelNorth.setLayout(gbl);
		btSave = new JButton("Hardpoint hinzufügen");
		btSave.addActionListener(new BtCreateHpActionListener());
		btSave.addActionListener(new BtUpdateHpActionListener());
		tfShipName = new JTextField(15);
		lbShipName = new JLabel("Hardpointname");
		lbVof = new JLabel("Hardpointart");
		String options[] = { "LaserHp", "JaegerHp", "NormalHp",
				"ZweitwaffenHp" };
		LinkedList<Entity> lle = new LinkedList<Entity>();
		for (String s : options) {
			String filter[] = LoadingPanel.Filters.get(3).getFilter();
			lle.add(new Entity(s, "Hardpoints.xml", null, filter, false, null,
					shs));
		}
		// showInputDialog returns the chosen option object, or null when the dialog is closed; the
		// first kind is preselected.
		type = (Entity) JOptionPane.showInputDialog(null, "Hardpointtyp",
				"Bitte den Typ des Hardpoints wählen",
				JOptionPane.QUESTION_MESSAGE, null, lle.toArray(),
				lle.toArray()[0]);
		// a closed dialog leaves the panel empty
		if (type == null)
			return;
		jl.setFont(new Font("Serif", Font.BOLD, 20));
		addComponent(panelNorth, gbl, lbShipName, gridx, gridy, 1, 1, 1.0, 1.0);
		// The post-increment puts label and field on the same row and then moves down one:
		// starting at gridy 0, name goes on row 0, kind on row 1, jl on row 2, and gridy ends at
		// 3.
		addComponent(panelNorth, gbl, tfShipName, gridx + 1, gridy++, 1, 1,
				1.0, 1.0);
		addComponent(panelNorth, gbl, lbVof, gridx, gridy, 1, 1, 1.0, 1.0);
		addComponent(panelNorth, gbl, new JLabel(type.toString()), gridx + 1,
				gridy++, 1, 1, 1.0, 1.0);
		addComponent(panelNorth, gbl, jl, gridx, gridy++, 1, 1, 1.0, 1.0);
		// Row where the attribute rows begin; getPositionOf adds it to a label's list index to get
		// its grid row.
		layoutOffset = gridy;
		createBuildShipData();
		add(panelNorth, BorderLayout.NORTH);
		setVisible(true);
	}

	/**
	 * Case-insensitive, so "Yes", "YES" and "yes" give true; any other text, including "No" or "",
	 * gives false.
	 */
	protected boolean decode(String string) {
		return (string.equalsIgnoreCase("yes")) ? true : false; // true wenn yes,
																// sonst false
	}

	@Override
	protected void createBuildShipData() {
		setHpFields();
		Iterator<JLabel> it1 = entityLabels.iterator();
		Iterator<JComponent> it2 = entityFields.iterator();
		// setHpFields adds exactly one label and one component per attribute, so the two iterators
		// stay paired.
		while (it2.hasNext()) {
			addComponent(panelNorth, gbl, it1.next(), gridx, gridy, 1, 1, 1.0,
					1.0);
			addComponent(panelNorth, gbl, it2.next(), gridx + 1, gridy++, 1, 1,
					1.0, 1.0);
		}
		// Column 2 of row 0 puts the save button to the right of the name field.
		addComponent(panelNorth, gbl, btSave, 2, 0, 1, 1, 1.0, 1.0);
	}

	@SuppressWarnings({ "rawtypes" })
	private void setHpFields() {
		for (Element e : type.getRealAttributes()) {
			String attributeName = e.getName();
			entityLabels.add(new JLabel(attributeName));
			JComponent temp = null;
			// Each flag tests a different name, so at most one is true and at most one of the
			// branches below replaces temp.
			boolean hpType = attributeName.equals("Type");
			boolean destroyable = attributeName.equals("Is_Destroyable");
			boolean targetable = attributeName.equals("Is_Targetable");
			boolean expPart = attributeName.equals("Death_Explosion_Particles");
			boolean deathSfx = attributeName.equals("Death_Explosion_SFXEvent");
			boolean damageDecal = attributeName.equals("Damage_Decal");
			boolean damageParticle = attributeName.equals("Damage_Particles");
			boolean fireSfx = attributeName.equals("Fire_SFXEvent");
			boolean damageType = attributeName.equals("Damage_Type");
			boolean fireProj = attributeName.equals("Fire_Projectile_Type");
			boolean fireRock = attributeName
					.equals("Fire_When_In_Rocket_Attack_Mode");
			boolean fireNorm = attributeName
					.equals("Fire_When_In_Normal_Attack_Mode");
			if (hpType) {
				// With a non-editable JComboBox, setSelectedItem leaves the selection unchanged
				// when the text is not among the items.
				temp = new JComboBox<>(LoadingPanel.hpTypes);
				((JComboBox) temp).setSelectedItem(e.getText());
			}
			// Entscheidungskette egal wo (Funktional)
			if (targetable) {
				temp = new JCheckBox("Angreifbar");
				((JCheckBox) temp).setSelected(decode(e.getText()));
			}
			if (destroyable) {
				temp = new JCheckBox("Zerstörbar");
				((JCheckBox) temp).setSelected(decode(e.getText()));
			}
			if (fireRock) {
				temp = new JCheckBox("Feuert als Sekundärwaffe");
				((JCheckBox) temp).setSelected(decode(e.getText()));
			}
			if (fireNorm) {
				temp = new JCheckBox("Feuert als Primärwaffe");
				((JCheckBox) temp).setSelected(decode(e.getText()));
			}
			if (expPart) {
				temp = new JComboBox<>(LoadingPanel.explosionParticles);
				((JComboBox) temp).setSelectedItem(e.getText());
			}
			if (deathSfx) {
				temp = new JComboBox<>(LoadingPanel.hpDeathSfx);
				((JComboBox) temp).setSelectedItem(e.getText());
			}
			if (damageDecal) {
				temp = new JComboBox<>(LoadingPanel.hpDamageDecal);
				((JComboBox) temp).setSelectedItem(e.getText());
			}
			if (damageParticle) {
				temp = new JComboBox<>(LoadingPanel.hpDamageParticle);
				((JComboBox) temp).setSelectedItem(e.getText());
			}
			if (damageType) {
				temp = new JComboBox<>(LoadingPanel.DamageTypes);
				((JComboBox) temp).setSelectedItem(e.getText());
			}
			if (fireSfx) {
				temp = new JComboBox<>(LoadingPanel.hpFireSfx);
				((JComboBox) temp).setSelectedItem(e.getText());
			}
			if (fireProj) {
				temp = new JTextField(e.getText());
			}
			// Fire_Projectile_Type is listed here, even though it also becomes a text field, so
			// that the field built above is not replaced.
			if (hpType || targetable || destroyable || expPart || deathSfx
					|| damageDecal || damageParticle || damageType || fireProj
					|| fireSfx || fireRock || fireNorm) {
				// bereits oben behandelt
			} else {
				temp = new JTextField(e.getText());
			}
			// Exactly one component per attribute, in attribute order, which is the order
			// getHpFields returns and setAttributes receives.
			entityFields.add(temp);
		}

		btDamage = new JButton("Neuen Typ hinzufügen");
		btDamage.addActionListener(new btDamageActionListener());
		// Places btDamage in column 2 on the Damage_Type row: if that label is at list index 4 and
		// layoutOffset is 3, it goes on row 7. Without such an attribute the row is -1, which
		// GridBagConstraints reads as RELATIVE.
		addComponent(panelNorth, gbl, btDamage, 2,
				getPositionOf("Damage_Type", entityLabels), 1, 1, 1.0, 1.0);
	}

	@SuppressWarnings({ "rawtypes" })
	private LinkedList<String> getHpFields() {
		// JTextField, JComboBox and JCheckBox are separate classes, so each component adds exactly
		// one value and positions match entityFields.
		LinkedList<String> temp = new LinkedList<String>();
		for (JComponent jc : entityFields) {
			if (jc instanceof JTextField) {
				JTextField temp2 = (JTextField) jc;
				temp.add(temp2.getText());
			}
			if (jc instanceof JComboBox) {
				JComboBox temp2 = (JComboBox) jc;
				temp.add((String) temp2.getSelectedItem());
			}
			if (jc instanceof JCheckBox) {
				JCheckBox temp2 = (JCheckBox) jc;
				// Writes "Yes" or "No", which decode reads back without regard to case.
				temp.add(encode(temp2.isSelected()));
			}

		}
		return temp;
	}

	private String encode(boolean isSelected) {
		if (isSelected) {
			return "Yes";
		} else
			return "No";
	}

	protected class BtCreateHpActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			if (isValidName()) {
				// The new hardpoint is named from the text field and typed with the chosen kind's
				// name, and it shares the loaded container.
				newHp = new Hardpoint(tfShipName.getText(), true,
						LoadingPanel.Filters.get(3).getFilter(),
						type.toString(), shs);
				newHp.setAttributes(getHpFields());
				JOptionPane.showMessageDialog(null, "Erfolgreich gespeichert!");
				// The hardpoint is attached to the owning entity together with that entity's
				// existing hardpoint names.
				currentShip.addHardpoint(newHp,
						currentShip.getHardpointNames());
			} else {
				JOptionPane.showMessageDialog(null, "Ungültiger Name");
			}
		}
	}

	protected class btDamageActionListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent event) {

		}
	}
}
