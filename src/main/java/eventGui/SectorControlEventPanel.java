/*
 * Swing form for a sector-control event, with a text area of required planets, a reward field,
 * spawn-planet and unit-amount fields, and two checkboxes. Ticking the perpetual box sets perp and
 * makes the spawn-planet and amount fields editable, while the spawn box sets spawn. Saving builds
 * a SectorControl from these values, writes it as XML and puts the form back to its starting
 * state.
 */
package eventGui;

import prinoFen.LoadingPanel;

import eventChain.SectorControl;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class SectorControlEventPanel extends JPanel{
	private static final long serialVersionUID = 1364239017885497808L;
	private JButton btSave;

	private JLabel lbPlanets;
	private JLabel lbReward;
	private JLabel lbSpawnPlanet;
	private JLabel lbAmount;

	private JCheckBox perpeCheckbox;
	private JCheckBox spawnCheckbox;

	private JTextArea taPlanets;

	private JTextField tfReward;
	private JTextField tfSpawnPlanet;
	private JTextField tfAmount;

	private JPanel panelCenter;
	private JPanel panelSouth;
	private JPanel panelNorth;

	private boolean perp = false;
	private boolean spawn = false;

	public SectorControlEventPanel(){
		setLayout(new BorderLayout());
		this.btSave = new JButton(LoadingPanel.CREATEEVENT);
		this.btSave.addActionListener(new BtSaveActionListener());

		this.lbPlanets = new JLabel(LoadingPanel.REQPLANETS);
		this.lbReward = new JLabel(LoadingPanel.REWARDOBJECT);
		this.lbSpawnPlanet = new JLabel("Spawn-Planet");
		this.lbAmount = new JLabel(LoadingPanel.AMOUNTOFUNITS);

		this.taPlanets = new JTextArea(10, 10);

		this.tfReward = new JTextField(10);
		this.tfSpawnPlanet = new JTextField(10);
		this.tfAmount = new JTextField(10);

		// Both start read-only to match the unticked perpetual box that controls them.
		this.tfSpawnPlanet.setEditable(false);
		this.tfAmount.setEditable(false);

		this.perpeCheckbox = new JCheckBox(LoadingPanel.PERPETUAL);
		this.spawnCheckbox = new JCheckBox("SpawnEvent?");
		this.perpeCheckbox.addItemListener(new CheckBoxItemListener());
		this.spawnCheckbox.addItemListener(new SpawnCheckBoxItemListener());
		// spawnCheckbox has two listeners. SpawnCheckBoxItemListener tracks spawn, and checkListener
		// re-applies the editable state from the perpetual box.
		this.spawnCheckbox.addActionListener(new checkListener());

		panelNorth = new JPanel();
		panelCenter = new JPanel();
		panelSouth = new JPanel();

		panelNorth.add(lbPlanets);
		panelNorth.add(taPlanets);
		panelCenter.add(lbReward);
		panelCenter.add(tfReward);
		panelCenter.add(lbSpawnPlanet);
		panelCenter.add(tfSpawnPlanet);
		panelCenter.add(lbAmount);
		panelCenter.add(tfAmount);
		panelCenter.add(perpeCheckbox);
		panelCenter.add(spawnCheckbox);
		panelSouth.add(btSave);

		this.add(panelNorth, BorderLayout.NORTH);
		this.add(panelCenter, BorderLayout.CENTER);
		this.add(panelSouth, BorderLayout.SOUTH);
	}

	/**
	 * setSelected(false) fires an item event only for a box that was ticked, and that event also
	 * makes the spawn-planet and amount fields read-only again; the direct assignments cover boxes
	 * that were already unticked.
	 */
	private void resetFields(){
		this.taPlanets.setText("");
		this.tfReward.setText("");
		this.tfSpawnPlanet.setText("");
		this.tfAmount.setText("");
		perp = false;
		spawn = false;
		perpeCheckbox.setSelected(false);
		spawnCheckbox.setSelected(false);
	}

	private class checkListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			if(perpeCheckbox.isSelected()){
				perp = true;
				tfSpawnPlanet.setEditable(true);
				tfAmount.setEditable(true);
			}else{
				perp = false;
				tfSpawnPlanet.setEditable(false);
				tfAmount.setEditable(false);
			}
		}
	}

	private class CheckBoxItemListener implements ItemListener{
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED){
				perp = true;
				tfSpawnPlanet.setEditable(true);
				tfAmount.setEditable(true);
			}else{
				perp = false;
				tfSpawnPlanet.setEditable(false);
				tfAmount.setEditable(false);
			}
		}
	}
	private class SpawnCheckBoxItemListener implements ItemListener{
		public void itemStateChanged(ItemEvent e) {
			if (e.getStateChange() == ItemEvent.SELECTED){
				spawn = true;
			}else{
				spawn = false;
			}
		}
	}

	protected class BtSaveActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e) {
			String planets = SectorControlEventPanel.this.taPlanets.getText();
			int amount;
			// An empty amount means one unit, so "" gives 1 and "5" gives 5, while non-numeric
			// text makes parseInt throw before anything is written or reset.
			if(SectorControlEventPanel.this.tfAmount.getText().equals("")){
				amount = 1;
			}else{
				amount = Integer.parseInt(SectorControlEventPanel.this.tfAmount.getText());
			}
			// Splitting on newlines gives one planet per line: "Earth\nMars\n" yields [Earth,
			// Mars] because trailing empty strings are dropped, and an empty area yields one empty
			// string.
			SectorControl sc = new SectorControl(planets.split("\n"), tfReward.getText(), tfSpawnPlanet.getText(), amount, perp, spawn);
			sc.writeXML();
			// Runs only after writeXML() returns, which reports a failed write itself.
			resetFields();
		}
	}
}
