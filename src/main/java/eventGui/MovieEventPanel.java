/*
 * Builds a Swing form for creating movie events. The north row holds an event-type combo box and
 * the save button, the centre row holds movie, chapter and dialog-file text, and the south panel's
 * fields depend on the chosen type. Each change of type makes checkPanel throw away the south
 * panel and build it again, which also replaces the shared label, field, filter and checkbox
 * references. Saving reads the common fields and the current type's fields into a MovieEvent,
 * builds its type data and text, writes it as XML, then clears the text it used.
 */
package eventGui;

import prinoFen.LoadingPanel;

import eventChain.MovieEvent;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import misc.Filter;

public class MovieEventPanel extends JPanel{
	private static final long serialVersionUID = -5728086627575972910L;
	private JButton btSave;
	private JComboBox eventTypes;
	private JComboBox filters;

	private JLabel lbEvents;
	private JLabel lbPlanet;
	private JLabel lbObject;
	private JLabel lbFilter;
	private JLabel lbAmount;
	private JLabel lbMovie;
	private JLabel lbChapter;
	private JLabel lbDialog;

	private JCheckBox perpeCheckbox;

	/**
	 * checkPanel reassigns these south-panel fields, so each one points at the component from the
	 * last panel that used it, and a field is null until its first such panel is built; saving
	 * reads only the current type's fields.
	 */
	private JTextField tfPlanet;
	private JTextField tfObject;
	private JTextField tfAmount;
	private JTextField tfMovie;
	private JTextField tfChapter;
	private JTextField tfDialog;

	private JPanel panelCenter;
	private JPanel panelSouth;
	private JPanel panelNorth;

	private boolean perp = false;

	/**
	 * The array fills the combo box, but only the exact names Conquer, Construct and Destroy,
	 * compared with equals, get a south panel.
	 */
	public MovieEventPanel(String[] eventTypes){
		setLayout(new BorderLayout());

		this.btSave = new JButton(LoadingPanel.CREATEEVENT);
		this.btSave.addActionListener(new BtSaveActionListener());

		this.lbEvents = new JLabel("Events");
		this.lbMovie = new JLabel("Movie");
		this.lbChapter = new JLabel(LoadingPanel.EVENTCHAPTER);
		this.lbDialog = new JLabel(LoadingPanel.DIALOGFILE);

		this.tfMovie = new JTextField(10);
		this.tfChapter = new JTextField(10);
		this.tfDialog = new JTextField(10);

		this.eventTypes = new JComboBox(eventTypes);
		this.eventTypes.addItemListener(new DropDownSelectActionListener());

		panelNorth = new JPanel();
		panelCenter = new JPanel();
		panelSouth = new JPanel();

		panelNorth.add(lbEvents);
		panelNorth.add(this.eventTypes);
		panelCenter.add(lbMovie);
		panelCenter.add(tfMovie);
		panelCenter.add(lbChapter);
		panelCenter.add(tfChapter);
		panelCenter.add(lbDialog);
		panelCenter.add(tfDialog);
		panelNorth.add(btSave);

		this.add(panelNorth, BorderLayout.NORTH);
		this.add(panelCenter, BorderLayout.CENTER);

		// Builds the south panel for the entry selected at start, the first one, because no item
		// event fires for it when the listener is added.
		this.checkPanel();
	}

	private void checkPanel(){
		// Removing the old panel first keeps a single south panel; if the selection matches none
		// of the three names, panelSouth keeps its previous panel and is added back unchanged.
		this.remove(panelSouth);
		if(this.eventTypes.getSelectedItem().equals("Conquer")){
			panelSouth = new JPanel();

			System.out.println("zing");

			this.lbPlanet = new JLabel("Planet");
			this.lbFilter = new JLabel("Wer erobert?");

			this.tfPlanet = new JTextField(10);
			this.filters = new JComboBox(Filter.getFilters());

			this.perpeCheckbox = new JCheckBox(LoadingPanel.PERPETUAL);
			this.perpeCheckbox.addItemListener(new CheckBoxItemListener());
			perp = false;

			panelSouth.add(lbPlanet);
			panelSouth.add(tfPlanet);
			panelSouth.add(lbFilter);
			panelSouth.add(filters);
			panelSouth.add(perpeCheckbox);
		}

		if(this.eventTypes.getSelectedItem().equals("Construct")){
			panelSouth = new JPanel();
			System.out.println("zing");

			this.lbObject = new JLabel("Objekt");
			this.lbAmount = new JLabel("Anzahl");
			this.lbFilter = new JLabel("Wer baut?");

			this.tfObject = new JTextField(10);
			this.tfAmount = new JTextField(10);

			this.filters = new JComboBox(Filter.getFilters());

			this.perpeCheckbox = new JCheckBox(LoadingPanel.PERPETUAL);
			this.perpeCheckbox.addItemListener(new CheckBoxItemListener());
			perp = false;

			panelSouth.add(lbObject);
			panelSouth.add(tfObject);
			panelSouth.add(lbAmount);
			panelSouth.add(tfAmount);
			panelSouth.add(lbFilter);
			panelSouth.add(filters);
			panelSouth.add(perpeCheckbox);
		}

		if(this.eventTypes.getSelectedItem().equals("Destroy")){
			panelSouth = new JPanel();
			System.out.println("zing");

			this.lbObject = new JLabel("Objekt");
			this.lbAmount = new JLabel("Anzahl");
			this.lbPlanet = new JLabel("Planet");
			this.lbFilter = new JLabel("Wer zerstört?");

			this.tfPlanet = new JTextField(10);
			this.tfObject = new JTextField(10);
			this.tfAmount = new JTextField(10);

			this.filters = new JComboBox(Filter.getFilters());

			this.perpeCheckbox = new JCheckBox(LoadingPanel.PERPETUAL);
			this.perpeCheckbox.addItemListener(new CheckBoxItemListener());
			perp = false;

			panelSouth.add(lbObject);
			panelSouth.add(tfObject);
			panelSouth.add(lbAmount);
			panelSouth.add(tfAmount);
			panelSouth.add(lbPlanet);
			panelSouth.add(tfPlanet);
			panelSouth.add(lbFilter);
			panelSouth.add(filters);
			panelSouth.add(perpeCheckbox);
		}
		// Hiding, repainting, updating the UI and showing again makes the swapped panel get laid
		// out and drawn; PAGE_END is the south edge in left-to-right layouts.
		this.setVisible(false);
		this.add(panelSouth, BorderLayout.PAGE_END);
		this.repaint();
		this.updateUI();
		this.setVisible(true);
	}

	private class DropDownSelectActionListener implements ItemListener{
		public void itemStateChanged(ItemEvent arg0) {
			// A change of selection fires two item events, one for deselecting the old entry and
			// one for selecting the new, so the south panel is rebuilt twice; both runs read the
			// newly selected item.
			checkPanel();
		}
	}

	/**
	 * perp follows the latest checkbox event and goes into every MovieEvent saved afterwards; a
	 * new type's box starts unticked, and so does perp.
	 */
	private class CheckBoxItemListener implements ItemListener{
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED){
				perp = true;
			}else{
				perp = false;
			}
		}
	}

	protected class BtSaveActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			// perp is taken as it stands and is not reset here, so a ticked box carries over into
			// the next save of the same type.
			MovieEvent me = new MovieEvent(tfMovie.getText(), tfChapter.getText(), tfDialog.getText(),perp);
			if(eventTypes.getSelectedItem().equals("Conquer")){
				me.buildConquer(tfPlanet.getText(), (String)filters.getSelectedItem());
				me.buildText();
				tfPlanet.setText("");
			}
			if(eventTypes.getSelectedItem().equals("Construct")){
				// An empty or non-numeric amount makes Integer.parseInt throw
				// NumberFormatException, so nothing is written and no field is cleared.
				me.buildConstruct(tfObject.getText(), Integer.parseInt(tfAmount.getText()), (String)filters.getSelectedItem());
				me.buildText();
				tfObject.setText("");
				tfAmount.setText("");
			}
			if(eventTypes.getSelectedItem().equals("Destroy")){
				me.buildDestroy(tfObject.getText(), Integer.parseInt(tfAmount.getText()), tfPlanet.getText(), (String)filters.getSelectedItem());
				me.buildText();
				tfObject.setText("");
				tfAmount.setText("");
				tfPlanet.setText("");
			}
			// The XML is written once per save, after the type branch, and the movie, chapter and
			// dialog fields are cleared only after writeXML returns.
			me.writeXML();
			tfMovie.setText("");
			tfChapter.setText("");
			tfDialog.setText("");
		}
	}
}
