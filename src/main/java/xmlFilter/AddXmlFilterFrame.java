/*
 * Builds a window of nine tabs, each a multi-select list of attribute names from one fixed group,
 * and saves the chosen names as a new filter. The constructor calls addLists, which first has
 * addAllAttributes fill the groups and tab labels, then walks both in the same index order so tab
 * j shows group j under label j. On save, the listener asks for a name and a type, collects the
 * selections from every tab, and passes them to XmlFilterManager.addFilter for the file that the
 * type selects. The frame disposes itself only after a save.
 */
package xmlFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class AddXmlFilterFrame extends JFrame {
	
	private static final long serialVersionUID = 6498126915754695235L;

	private String[] buildAttributes = { "Build_Cost_Credits",
		"Build_Time_Seconds", "Required_Special_Structures", "Tech_Level",
		"Required_Star_Base_Level" };

	private String[] aiAttributes = { "Damage", "AI_Combat_Power",
		"Autoresolve_Health", "Encyclopedia_Good_Against",
		"Encyclopedia_Vulnerable_To" };

	private String[] fireInAttributes = { "Fire_Inaccuracy_Distance"};

	private String[] moveAttributes = { "Max_Speed", "Max_Rate_Of_Turn",
		"Max_Rate_Of_Roll" };

	private String[] healthAttributes = { "Shield_Points",
		"Shield_Refresh_Rate", "Tactical_Health" };

	private String[] rangeAttributes = { "Targeting_Max_Attack_Distance",
		"Space_FOW_Reveal_Range" };

	private String[] hardpointsAttributes = { "HardPoints"};

	/**
	 * Fire_Inaccuracy_Distance is also in fireInAttributes, so if it is selected in both tabs it
	 * is saved twice.
	 */
	private String[] hardpointAttributes = {"Type",
		"Is_Targetable", "Is_Destroyable", "Tooltip_Text", "Health",
		"Death_Explosion_Particles", "Death_Explosion_SFXEvent",
		"Attachment_Bone", "Collision_Mesh", "Damage_Decal",
		"Damage_Particles", "Damage_Type", "Fire_Bone_A", "Fire_Bone_B",
		"Fire_Cone_Width", "Fire_Cone_Height", "Fire_Projectile_Type",
		"Fire_Min_Recharge_Seconds", "Fire_Max_Recharge_Seconds",
		"Fire_Pulse_Count", "Fire_Pulse_Delay_Seconds",
		"Fire_Range_Distance", "Fire_SFXEvent",
		"Fire_Inaccuracy_Distance" };

	private String[] graphicalAttributes = { "Space_Model_Name",
		"Scale_Factor", "Space_Layer", "Layer_Z_Adjust", "Death_Clone" };

	private JTabbedPane addFilterPanel;

	/**
	 * Sizes the arrays below and bounds the loop in addLists; addAllAttributes fills nine groups.
	 */
	private int dim = 9;

	/**
	 * All four collections are parallel by index: entry j of each belongs to the same tab.
	 */
	private DefaultListModel[] listModels = new DefaultListModel[dim];
	private JList[] filterLists = new JList[dim];
	private LinkedList<String[]> attributes = new LinkedList<String[]>();
	private String[] filterLbs = new String[dim];
	
	private JButton btSave = new JButton("Speichern");
	private JPanel savePanel = new JPanel();
	
	/**
	 * Lets the inner listener dispose this frame.
	 */
	private JFrame thisFrame = this;
	
	/**
	 * konstruktor fuer eigenes fenster fuer filter
	 */
	public AddXmlFilterFrame(){
		setTitle("Eigenen Filter erstellen");
		setLayout(new BorderLayout());
		
		addFilterPanel = new JTabbedPane();
		addFilterPanel.setPreferredSize(new Dimension(1000, 200));

		
		// Runs before pack so the tabs already exist when the window is sized.
		addLists();
		btSave.addActionListener(new btSaveActionListener());
		btSave.setToolTipText("Filter zusammenstellen");
		savePanel.add(btSave);
		
		add(addFilterPanel, BorderLayout.NORTH);
		add(savePanel, BorderLayout.CENTER);

		pack();
		setAlwaysOnTop(true);
		// Closing the window releases only this frame and does not exit the program.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setVisible(true);
	}
	
	/**
	 * fuellt die listen mit attributen
	 */
	
	private void addLists(){
		addAllAttributes();
		// Needs at least dim entries, or next() throws NoSuchElementException.
		Iterator<String[]> it = attributes.iterator();
		for (int j = 0; j < dim; j++) {
			String[] temp = it.next();
			listModels[j] = new DefaultListModel<String>();
			for (String s : temp)
				listModels[j].addElement(s);
			filterLists[j] = new JList(listModels[j]);
			// The title comes from filterLbs[j], so the label order must match the group order in
			// addAllAttributes.
			addFilterPanel.addTab(filterLbs[j], new JScrollPane(filterLists[j]));
		}
	}
	
	/**
	 * fuellt ein Array mit alle attributen und ein array mit allen namen
	 */
	private void addAllAttributes() {
		// The order of these adds fixes the tab order and must stay aligned with filterLbs indexes
		// 0 to 8.
		attributes.add(buildAttributes);
		attributes.add(aiAttributes);
		attributes.add(fireInAttributes);
		attributes.add(moveAttributes);
		attributes.add(healthAttributes);
		attributes.add(rangeAttributes);
		attributes.add(hardpointsAttributes);
		attributes.add(hardpointAttributes);
		attributes.add(graphicalAttributes);

		filterLbs[0] = new String("Bau");
		filterLbs[1] = new String("Ki");
		filterLbs[2] = new String("Inaccuracy");
		filterLbs[3] = new String("Bewegungs");
		filterLbs[4] = new String("Gesundheits");
		filterLbs[5] = new String("Reichweite");
		filterLbs[6] = new String("Hardpoint");
		filterLbs[7] = new String("Hardpointattribute");
		filterLbs[8] = new String("Grafisch");
	}
	/**
	 * actionListener für den "Speichern"-Button
	 */
	private class btSaveActionListener implements ActionListener{
		
		/**
		 * wenn der Button gedrückt wird, wird eine Liste von Attributen zu einem String-Array gemacht und an eine Klasse zum Speichern der neuen xml-Datei übergeben
		 */
		
		public void actionPerformed(ActionEvent e) {
			// Stays null unless the entered type is one of the four names below; then nothing is saved.
			String file = null;
			LinkedList<String> filterAttr = new LinkedList<String>();
			// showInputDialog returns null when the dialog is cancelled, which the check below
			// turns into an early return.
			String filterName = JOptionPane.showInputDialog("Bitte Namen des Filters angeben");
			String filterType = JOptionPane.showInputDialog("Bitte Typ des Filters angeben");
			// Matching is exact and case-sensitive, so "hardpoint" leaves file null and nothing is
			// saved.
			if("Hardpoint".equals(filterType)){
				file = "HpFilters.xml";
			}
			if("Einheit".equals(filterType)){
				file = "ShipFilters.xml";
			}
			if("Neu".equals(filterType)){
				file = "NewFilters.xml";
			}
			if("NeuHP".equals(filterType)){
				file = "NewHpFilters.xml";
			}
			if(filterName == null || file == null)
				return;
			// Names are gathered tab by tab in list order: Tech_Level in Bau plus Damage in Ki
			// gives [Tech_Level, Damage], written as Attribute_1 and Attribute_2. With no
			// selection, an empty Filter element is still written.
			for (JList jl : filterLists){
				Object[] temp = jl.getSelectedValues();
				for (Object s : temp)
					filterAttr.add(s.toString());
			}
			XmlFilterManager fm = new XmlFilterManager(file);
			System.out.println(filterName+filterAttr+file);
			fm.addFilter(filterName, filterAttr, file);
			// Reached only after a save; on cancel or an unknown type the frame stays open.
			thisFrame.dispose();
		}
	}
}
