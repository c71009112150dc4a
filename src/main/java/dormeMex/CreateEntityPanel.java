/*
 * Builds the form for entering a new entity. The first constructor lets EntityPanel load the
 * file's entities, then lays out a name field, a drop-down of the loaded entities, and a south
 * grid with one label and text field for each name in filter list 2, followed by a save button.
 * Picking a drop-down item copies that entity's attribute values into the text fields through
 * updateShipData. Save builds an Entity from the name, file, filters and selected variant, and
 * adds it to the shared Entities container only when the name is non-empty. The second constructor
 * builds no layout, so subclasses lay out their own form.
 */
package dormeMex;

import prinoFen.LoadingPanel;

import entities.Entity;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CreateEntityPanel extends EntityPanel {
	private static final long serialVersionUID = -1700091071122182772L;

	/**
	 * The super call must run first, because it fills the static entityList that createBuildShip
	 * turns into the drop-down items.
	 */
	public CreateEntityPanel(String file, JFrame rootFrame) {
		super(file, rootFrame, true);
		setLayout(new BorderLayout());
		createBuildShip();
	}

	/**
	 * No layout is built here; subclasses call their own createBuildShip after this.
	 */
	public CreateEntityPanel(String file, boolean isNew, Entity e) {
		super(file, isNew, e);
	}

	protected void createBuildShip() {
		panelNorth = new JPanel();
		panelCenter = new JPanel();
		panelSouth = new JPanel();
		panelNorth.setLayout(new GridLayout(0, 2));
		panelCenter.setLayout(new GridLayout(0, 2));
		panelSouth.setLayout(new GridLayout(0, 2));
		btSave = new JButton("Speichern");
		btSave.addActionListener(new BtCreateNewActionListener());
		tfShipName = new JTextField(15);
		lbShipName = new JLabel("Schiffsname");
		lbVof = new JLabel("Variant_Of");
		vofDropDown = new JComboBox<Object>(entityList.toArray());
		vofDropDown.addItemListener(new VofDropDownSelectActionListener());
		jl.setFont(new Font("Serif", Font.BOLD, 20));
		panelNorth.add(lbShipName);
		panelNorth.add(tfShipName);
		panelNorth.add(lbVof);
		panelNorth.add(vofDropDown);
		panelNorth.add(jl);
		createBuildShipData();
		// createBuildShipData used each filter name as the field's initial text, so this clears
		// the fields; the name stays visible as the tooltip.
		resetFields(entityTextFields);
		add(panelNorth, BorderLayout.NORTH);
		add(panelCenter, BorderLayout.CENTER);
		add(panelSouth, BorderLayout.SOUTH);
		setVisible(true);
	}

	protected void createBuildShipData() {
		for (String s : LoadingPanel.Filters.get(2).getFilter()) {
			entityLabels.add(new JLabel(s));
			JTextField temp = new JTextField(s);
			temp.setToolTipText(s);
			entityTextFields.add(temp);
		}
		Iterator<JLabel> it1 = entityLabels.iterator();
		Iterator<JTextField> it2 = entityTextFields.iterator();

		// Both lists get exactly one entry per filter name above, so the two iterators stay in
		// step row by row.
		while (it2.hasNext()) {
			panelSouth.add(it1.next());
			panelSouth.add(it2.next());
		}
		panelSouth.add(btSave);
	}

	protected boolean isValidName() {
		// Only the exact empty string fails; a name of spaces passes.
		return (!tfShipName.getText().equals(""));
	}

	protected class BtCreateNewActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent event) {
			// currentShip is replaced before the name check, so it changes even when the save is
			// refused.
			currentShip = new Entity(tfShipName.getText(), file,
					LoadingPanel.Filters.get(0).getFilter(),
					LoadingPanel.Filters.get(2).getFilter(), true, vofDropDown
							.getSelectedItem().toString(), shs);
			if (isValidName()) {
				// Values go in text-field order, which is the order of filter list 2's names.
				currentShip.setAttributes(getFieldContents(entityTextFields));
				shs.addEntity(currentShip);
				JOptionPane.showMessageDialog(null, "Erfolgreich gespeichert!");
			} else {
				JOptionPane.showMessageDialog(null, "Ungültiger Name");
			}
		}
	}
}
