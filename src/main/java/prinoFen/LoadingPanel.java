/*
 * Start panel of the editor and holder of settings shared through static fields. The static
 * initFilters asks for language and mod name, fills the interface strings through initLang, builds
 * one XmlFilter per filter file, and reads comma-separated value lists from ConfigData/config.xml
 * and Gameconstants.xml into static arrays and lists. The constructor reads BTLOAD and NAMES, so
 * initLang must have run before a LoadingPanel is built; with NAMES still null the tab loop throws
 * a NullPointerException. The load button opens an EntityFrame for the chosen file and hides the
 * main frame; closing that editor writes its entities to XML and shows the main frame again.
 */
package prinoFen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.LinkedList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import misc.FileFilter;
import misc.ListXml;

import org.jdom.Element;

import xmlFilter.XmlFilter;

public class LoadingPanel extends JPanel{

	/**
	 * Interface strings like this one stay null until initLang assigns them.
	 */
	public static String MODNAMECHOOSE = null;
	public static String BTLOAD = null;
	public static String SETFILTER = null;
	public static String [] NAMES = null;
	public static String CREATEEVENT = null;
	/**
	 * Has a German default before initLang runs; initLang sets it again in either language, as it
	 * does DIALOGFILE.
	 */
	public static String EVENTCHAPTER = "Kapitel";
	public static String DIALOGFILE = "DialogDatei";
	private static final long serialVersionUID = 3991009358848833708L;
	/**
	 * One combo box per tab, in the order space, ground, hero, weapon files and working-directory
	 * files; the list index equals the tab index that btLoadListener reads.
	 */
	private LinkedList<JComboBox> dropDownBoxes = new LinkedList<JComboBox>();
	private String file;
	private JButton btLoad;
	private JTabbedPane panelNorth = new JTabbedPane();
	private JPanel panelSouth = new JPanel();
	/**
	 * The editor window currently open; switchFrames disposes the previous one before creating the
	 * next.
	 */
	private EntityFrame shipFrame;
	/**
	 * Value lists split at commas: the hp, layer, class, category, priority and projectile arrays
	 * come from config.xml in initFilters, DamageTypes and ArmorTypes from Gameconstants.xml, and
	 * files from initBoxes.
	 */
	public static String[] hpTypes,explosionParticles,hpDeathSfx,hpDamageDecal,hpDamageParticle,hpFireProj,hpFireSfx,DamageTypes,ArmorTypes,spaceLayers,moveClasses,unitClasses,categories,targetingPriorities,encycUnitClass,projCat,files;
	/**
	 * Filled by setBehaviors, as are the space and land lists below; they are only appended to, so
	 * a second initFilters call adds the same entries again.
	 */
	public static LinkedList<String> behaviors = new LinkedList<String>();
	public static LinkedList<String> spacebehaviors = new LinkedList<String>();
	public static LinkedList<String> landbehaviors = new LinkedList<String>();
	/**
	 * List copies of DamageTypes and ArmorTypes, built in setDamageAndArmor.
	 */
	public static LinkedList<String> DamageTypesE = new LinkedList<String>();
	public static LinkedList<String> ArmorTypesE = new LinkedList<String>();
	/**
	 * Parallel to filterFiles: entry i is built from path i, and getFilter relies on this shared
	 * index.
	 */
	public static LinkedList<XmlFilter> Filters = new LinkedList<XmlFilter>();
	public static String modName;
	/**
	 * Defaults to German; initFilters overwrites it from the language dialog.
	 */
	public static boolean lang = true;
	/**
	 * Parsed from the first two values of galactic_coord, so "12,34" gives gX 12 and gY 34.
	 */
	public static int gX = 0, gY = 0;
	
	/**
	 * Choices of the first tab; the space, ground, hero and weapon arrays fill tabs 0 to 3 in that
	 * order.
	 */
	public static String[]	spaceFiles = {
		"SpaceUnitsFrigates.xml",
		"SpaceUnitsCapital.xml",
		"SpaceUnitsSupers.xml",
		"SpaceUnitsFighters.xml",
		"SpaceUnitsCorvettes.xml",
		"Squadrons.xml",
		"StarBases.xml",
		"TransportUnits.xml"

	};
	public static String[]	groundFiles = {
		"GroundInfantry.xml",
		"GroundVehicles.xml",
		"GroundCompaniesEmpire.xml",
		"GroundCompaniesRebel.xml",
		"SpecialStructures.xml",
		"Groundstructures.xml",
		"GroundbuildablesEmpire.xml",
		"GroundbuildablesRebel.xml",
		"GroundbuildablesPirate.xml",
		"Groundturrets.xml"
	};
	
	/**
	 * The trailing comma adds no element, so this array holds four names and weaponFiles two.
	 */
	public static String[]	heroFiles = {
		"Herocompanies.xml",
		"GenericHeroUnits.xml",
		"NamedHeroUnits.xml",
		"UniqueUnits.xml",

	};
	
	public static String[]	weaponFiles = {
		"Projectiles.xml",
		"Hardpoints.xml",

	};
	
	/**
	 * Filled with six paths by initFilters; getFilter matches a file only against these exact
	 * strings.
	 */
	public static LinkedList<String>	filterFiles = new LinkedList<String>();


public static String PERPETUAL;
public static String REQPLANETS ;
public static String AMOUNTOFUNITS ;
public static String REWARDOBJECT ;
public static String LOADFILES ;
public static String CHOOSEFILTER ;
public static String CHAINEVENTS;
public static String CREATEMOVIEEVENT;
public static String CREATETRADEROUTE;
public static String DELETETRADEROUTE;
public static String CREATESECTORCONTROL;
public static String CRITICALERROR;
public static String FILENOTFOUND;
public static String DELETESPECIALCHARS;
public static String MAILTO;
public static String INCORRECTFILE;
public static String FIXERRORANDRESTART;
public static String READERROR;
public static String INVALIDFILE;
public static String EDITORSHUTDOWN;
public static String OWNRENDER;
public static String YES;
public static String TOPROW;
public static String TECHLEVEL;
public static String NOEFFECT;
public static String BTSAVE;
public static String BTCREATE;
public static String CHOOSECOLOR;
public static String SUGGESTNAME;
public static String TACHEALTHGEN;
public static String AIAUTOGEN;
public static String SETPLANET;
public static String ISSETBYSETPLANET;
public static String SETBEHAVIOR;
public static String ISSETBYSETBEHAVIOR;
public static String BTADD;
public static String BTEDIT;
public static String ISSETBYSETCATEGORYMASK;
public static String SETCATEGORYMASK;
public static String GENERATE;
public static String SELECTFILTER;
public static String UNITFILTER;
public static String CHOOSEFILTERBYFILE;
public static String CHOOSEFILE;
public static String CHOOSEPROJFILTER;
public static String CHOOSEHARDILTER;
public static String NOTAVAILABLE;
public static String BTFINISH;
public static String ENTERNAME;
public static String NAMEALREADYINUSE;
public static String SAVESUCCES;
public static String STARTPLANET;
public static String DESTPLANET;
public static String HYPERSPACESPEED;
public static String CREDITFACTOR;

/**
 * The window holding this panel, hidden while an editor is open and shown again when it closes.
 */
private JFrame mainFrame;

/**
 * Builds five tabs, each pairing NAMES[i] and catg[i] with combo box i; NAMES and catg both have
 * five entries, matching the five boxes initBoxes creates.
 */
public LoadingPanel(JFrame mainFrame){
	
	super();
	setLayout(new BorderLayout());
	Icon loadIcon = new ImageIcon("icons/loadfile.png");
	Icon	catg[] = {	
			new ImageIcon("icons/spaceships.png"),
			new ImageIcon("icons/ground.png"),
			new ImageIcon("icons/hero.png"),
			new ImageIcon("icons/weapons.png"),
			new ImageIcon("icons/own.png"),
	};
	
	// Must run before the tab loop, whose length comes from dropDownBoxes.
	initBoxes();
	btLoad = new JButton(BTLOAD);	
	btLoad.addActionListener(new btLoadListener());	
	btLoad.setIcon(loadIcon);
	
	for(int i=0; i<dropDownBoxes.size(); i++){
		panelNorth.addTab(NAMES[i], catg[i], dropDownBoxes.get(i));
	}
	
	panelNorth.setPreferredSize(new Dimension(800,100));

	panelSouth.add(btLoad);

	add(panelNorth, BorderLayout.EAST);
	add(panelSouth,BorderLayout.SOUTH);
	
	this.mainFrame = mainFrame;
	

}

private void initBoxes() {
	dropDownBoxes.add(new JComboBox(this.spaceFiles));
	dropDownBoxes.add(new JComboBox(this.groundFiles));
	dropDownBoxes.add(new JComboBox(this.heroFiles));
	dropDownBoxes.add(new JComboBox(this.weaponFiles));
	// Names in the current working directory that misc.FileFilter accepts; the result is also kept
	// in the static files field.
	files=new File(".").list(new FileFilter());
	dropDownBoxes.add(new JComboBox(files));
}

private class btLoadListener implements ActionListener{
	public void actionPerformed(ActionEvent e){
		// The selected tab picks its own box because boxes were added as tabs in list order; an
		// empty box yields a null item, which is passed on as the file.
		file = (String) dropDownBoxes.get(panelNorth.getSelectedIndex()).getSelectedItem();
		switchFrames(file);		
	}
}

public String getFile(){
	return file;
}

/**
 * At most one editor is kept: the previous one is disposed, the main frame hidden, and a new
 * EntityFrame opened with null entity data.
 */
private void switchFrames(String file){

	if(shipFrame!=null){
		shipFrame.dispose();
	}

	mainFrame.setVisible(false);
	shipFrame = new EntityFrame(file,null,null,null);
	shipFrame.setVisible(true);
	// Attaches the save-on-close behavior to the newly opened editor.
	shipFrame.addWindowListener(new WindowCloseListener());
	mainFrame.setVisible(false);
	System.gc();
}

private class WindowCloseListener implements WindowListener{

	@Override
	public void windowActivated(WindowEvent arg0) {
	
		
	}

	@Override
	public void windowClosed(WindowEvent arg0) {
		
		
	}

	@Override
	public void windowClosing(WindowEvent arg0) {
		// Saves through shipFrame, the editor most recently opened, passing its title, which
		// EntityFrame set to the file name, to createXml; then disposes the closing window and
		// shows the main frame again.
		shipFrame.getEntities().createXml(shipFrame.getEntities().getRoot(), shipFrame.getTitle());
		arg0.getWindow().dispose();
		mainFrame.setVisible(true);
	}

	@Override
	public void windowDeactivated(WindowEvent arg0) {
		
		
	}

	@Override
	public void windowDeiconified(WindowEvent arg0) {
		
		
	}

	@Override
	public void windowIconified(WindowEvent arg0) {
		
		
	}

	@Override
	public void windowOpened(WindowEvent arg0) {
		
		
	}
}

/**
 * Startup sequence: language, interface strings, mod name, filters, config lists, behaviors, then
 * damage and armor types. Returns false if any entry in Filters is null, otherwise true.
 */
public static boolean initFilters(){

	String[] options = new String [] { "English", "German"};       
	// Preselects options[1], German.
	String choose = (String) JOptionPane.showInputDialog(null, "Language/Sprache", "Select Language / Sprache auswählen", JOptionPane.QUESTION_MESSAGE, null, options, options[1]);  
	// lang is true for German, which the dialog preselects; a closed dialog gives English.
	lang = "german".equalsIgnoreCase(choose);
	
	initLang();
	
	// showInputDialog returns null on cancel, which then becomes modName.
	modName = JOptionPane.showInputDialog(MODNAMECHOOSE);
			
	// The order matters: Filters is built in this same order and getFilter looks filters up by
	// position.
	LoadingPanel.filterFiles.add("ConfigData/SpaceFilters.xml");
	LoadingPanel.filterFiles.add("ConfigData/GroundFilters.xml");
	LoadingPanel.filterFiles.add("ConfigData/HeroFilters.xml");
	LoadingPanel.filterFiles.add("ConfigData/HpFilters.xml");
	LoadingPanel.filterFiles.add("ConfigData/ProjFilters.xml");
	LoadingPanel.filterFiles.add("ConfigData/AbilityFilters.xml");
	
	// One XmlFilter per path, each created with "All" as first argument.
	for(String s : filterFiles)
		Filters.add(new XmlFilter("All",s));
	
	
	
	//initialize all Lists
	
	ListXml lx = new ListXml("ConfigData/config.xml");
	// Each list below is the text of one named element split at commas, so "a,b,c" gives three
	// entries before trimArray.
	List<Element> le = lx.getElements();
	
	hpTypes = ListXml.trimArray(ListXml.findSpecificElement("HpTypes", le).getText().split(","));
	explosionParticles = ListXml.trimArray(ListXml.findSpecificElement("explosionParticles", le).getText().split(","));
	hpDeathSfx = ListXml.trimArray(ListXml.findSpecificElement("hpDeathSfx", le).getText().split(","));
	hpDamageDecal = ListXml.trimArray(ListXml.findSpecificElement("hpDamageDecal", le).getText().split(","));
	// Element names differ from field names here and for "categorys", so follow the config.xml
	// keys when adding lists.
	hpDamageParticle = ListXml.trimArray(ListXml.findSpecificElement("hpDamageParticles", le).getText().split(","));
	hpFireSfx = ListXml.trimArray(ListXml.findSpecificElement("hpFireSfx", le).getText().split(","));
	spaceLayers = ListXml.trimArray(ListXml.findSpecificElement("space_Layer", le).getText().split(","));
	moveClasses = ListXml.trimArray(ListXml.findSpecificElement("move_Class", le).getText().split(","));
	unitClasses = ListXml.trimArray(ListXml.findSpecificElement("unit_Class", le).getText().split(","));
	categories = ListXml.trimArray(ListXml.findSpecificElement("categorys", le).getText().split(","));
	targetingPriorities = ListXml.trimArray(ListXml.findSpecificElement("targetingPriorities", le).getText().split(","));
	encycUnitClass = ListXml.trimArray(ListXml.findSpecificElement("encyc_unit_class", le).getText().split(","));
	projCat = ListXml.trimArray(ListXml.findSpecificElement("proj_Category", le).getText().split(","));
	// Integer.parseInt throws on a non-numeric value, and fewer than two values makes temp[1]
	// throw.
	String[] temp = ListXml.trimArray(ListXml.findSpecificElement("galactic_coord", le).getText().split(","));
	LoadingPanel.gX = Integer.parseInt(temp[0]);
	LoadingPanel.gY = Integer.parseInt(temp[1]);
	
	// Reuses the config.xml elements already loaded in le; setDamageAndArmor reads its own file.
	setBehaviors(le);
	
	setDamageAndArmor();
	
	//Abfrage, das an jedem Filter etwas gesetzt ist
	
	for(XmlFilter filter : Filters){
		if(filter == null)
			return false;
	}
	return true;
	
}

/**
 * Reads Damage_Types and Armor_Types from Gameconstants.xml in the working directory and fills
 * both the arrays and their list copies.
 */
private static void setDamageAndArmor(){
	ListXml lx = new ListXml("Gameconstants.xml");
	DamageTypes = lx.findSpecificElement("Damage_Types", lx.getElements()).getText().split(",");
	ArmorTypes =  lx.findSpecificElement("Armor_Types", lx.getElements()).getText().split(",");
	ListXml.trimArray(DamageTypes);
	ListXml.trimArray(ArmorTypes);
	// Copies each array entry in order into its list.
	for (String s : DamageTypes)
		DamageTypesE.add(s);
	for (String s : ArmorTypes)
		ArmorTypesE.add(s);
}

/**
 * Reads behaviors, Spacebehaviors and Landbehaviors from the given elements, splits each at commas
 * and appends every piece after ListXml.trim.
 */
private static void setBehaviors(List<Element> le){
	String[] split =ListXml.findSpecificElement("behaviors", le).getText().split(",");
	for (String s : split)
		behaviors.add(ListXml.trim(s));

	String[] split1 =ListXml.findSpecificElement("Spacebehaviors", le).getText().split(",");
	for (String s : split1)
		spacebehaviors.add(ListXml.trim(s));
	
	String[] split2 =ListXml.findSpecificElement("Landbehaviors", le).getText().split(",");
	for (String s : split2)
		landbehaviors.add(ListXml.trim(s));		
}

/**
 * Returns the filter of the matching Filters entry: "ConfigData/HeroFilters.xml" is index 2 and
 * gives Filters.get(2).getFilter(), while "HeroFilters.xml" matches nothing and gives null; a null
 * file throws at equals.
 */
public static String[] getFilter(String file){ //Sucht nach dem passenden Filter zur Datei durch Namensvergleich
	for(String s : filterFiles){
		if(file.equals(s)){
			return Filters.get(filterFiles.indexOf(s)).getFilter();
		}
	}
	return null;
}

/**
 * Both branches assign the same set of fields, so a new string must be added to both or it stays
 * null in one language.
 */
public static void initLang(){
	if(lang){
		MODNAMECHOOSE = "Geben sie den Modnamen ein";
		BTLOAD = "Laden";
		// Five tab titles, one per combo box and icon; the English list below must keep the same
		// count.
		NAMES = new String [] {"Raumeinheiten", "Bodeneinheiten", "Helden", "Waffen", "Eigene"};
		SETFILTER = "Filter setzen";
		CREATEEVENT = "Event anlegen";
		EVENTCHAPTER = "Kapitel";
		DIALOGFILE = "DialogDatei";
		PERPETUAL = "Wiederholbar?";
		REQPLANETS = "erforderliche Planeten";
		AMOUNTOFUNITS = "Anzahl der Einheiten";
		REWARDOBJECT = "freizugebendes Objekt";
		LOADFILES = "DateienLaden";
		CHOOSEFILTER = "Filter wählen";
		CHAINEVENTS = "Kettenevents";
		CREATEMOVIEEVENT = "Movieevent anlegen";
		CREATETRADEROUTE = "Traderoute anlegen";
		DELETETRADEROUTE = "Traderoute loeschen";
		CREATESECTORCONTROL = "Sektorkontrollevent anlegen";
		CRITICALERROR = "Schwerer Ausnahmefehler an der Stelle : 0x29A  , der Editor wird beendet";
		FILENOTFOUND = "Datei nicht gefunden";
		DELETESPECIALCHARS = "Entfernen sie alle Sonderzeichen aus der Datei und versuchen sie es erneut";
		MAILTO = "Falls das Problem weiterhin auftritt senden sie bitte die Datei 'Errorlog.txt' an ";
		INCORRECTFILE = "Inkorrekter Dateiinhalt,in der Datei";
		FIXERRORANDRESTART = "Fehler korrigieren und Editor neu starten";
		READERROR = "Fehler beim Lesen";
		INVALIDFILE = "Ungültige Datei: ";
		EDITORSHUTDOWN = "Editor wird beendet";
		OWNRENDER = "Eigener Render";
		YES = "Ja";
		TOPROW = "Oben";
		TECHLEVEL = "Rebellen Tech 0-4, Imperiums Tech 1-5";
		NOEFFECT = "Kein Effekt";
		BTSAVE = "Speichern";
		BTCREATE = "Erstellen";
		CHOOSECOLOR = "Farbe ändern";
		SUGGESTNAME = "Namesvorschlag machen";
		TACHEALTHGEN = "Berechnet sich nach der HP-Summe der Hardpoints";
		AIAUTOGEN = "Berechnet sich aus Autoresolve Health und Damage";
		SETPLANET = "Planeten setzen";
		ISSETBYSETPLANET = "Wird über Planeten setzen verwaltet";
		SETBEHAVIOR = "Verhalten setzen";
		ISSETBYSETBEHAVIOR = "Wird über Verhalten setzen verwaltet";
		BTADD = "Hinzufügen";
		BTEDIT = "Bearbeiten";
		ISSETBYSETCATEGORYMASK = "Wird über CategoryMask setzen verwaltet";
		SETCATEGORYMASK = "CategoryMask setzen";
		GENERATE = "Automatisch";
		SELECTFILTER = "Bitte Filter wählen";
		UNITFILTER = "EinheitenFilter";
		CHOOSEFILTERBYFILE = "Bitte Filter nach Art der zu bearbeitenden Datei wählen";
		CHOOSEFILE = "Datei wählen";
		CHOOSEPROJFILTER = "Bitte entsprechende ProjektilDatei wählen";
		CHOOSEHARDILTER = "Bitte entsprechende HardpointDatei wählen";
		NOTAVAILABLE = "Kein Anschluss unter dieser Nummer";
		BTFINISH = "Fertig";
		ENTERNAME = "Geben sie den Namen ein";
		NAMEALREADYINUSE = "Gewählter Name schon verwendet, neuen Namen eingeben";
		SAVESUCCES = "Erfolgreich gespeichert!";
		STARTPLANET = "Startplanet";
		DESTPLANET = "Zielplanet";
		HYPERSPACESPEED = "Hyperraumgeschwindigkeit";
		CREDITFACTOR = "Creditfaktor";
		
		
	}else{
		MODNAMECHOOSE = "Enter Modname";
		BTLOAD = "Load";
		NAMES = new String [] {"SpaceUnits", "GroundUnits", "HeroUnits", "Misc", "Custom"};
		SETFILTER = "Set Filter";
		CREATEEVENT = "Create Event";
		EVENTCHAPTER = "Chapter";
		DIALOGFILE = "Dialog File";
		PERPETUAL = "Perpetual?";
		REQPLANETS = "required Planets";
		AMOUNTOFUNITS = "Amount of Units";
		REWARDOBJECT = "Object to spawn";
		LOADFILES = "Load Files";
		CHOOSEFILTER = "Select Filter";
		CHAINEVENTS = "Chainevents";
		CREATEMOVIEEVENT = "Create MovieEvent";
		CREATETRADEROUTE = "Create Traderoute";
		DELETETRADEROUTE = "Delete Traderoute";
		CREATESECTORCONTROL = "Create SectorControlEvent";
		CRITICALERROR = "CRITICAL EXCEPTION AT : 0x29A  , Editor is shutting down";
		FILENOTFOUND = "File not found";
		DELETESPECIALCHARS = "Delete all 'Special-character' and restart";
		MAILTO = "If the problem occurs nevertheless please send a mail including the Errorlog.txt to";
		INCORRECTFILE = "Invalid Filecontent in File";
		FIXERRORANDRESTART = "Fix error and restart";
		READERROR = "Read error";
		INVALIDFILE = "Invalid File: ";
		EDITORSHUTDOWN = "Editor is shut down";
		OWNRENDER = "Custom Render";
		YES = "Yes";
		TOPROW = "Top";
		TECHLEVEL = "Rebel Tech 0-4, Empire Tech 1-5";
		NOEFFECT = "No Effect";
		BTSAVE = "Save";
		BTCREATE = "Create";
		CHOOSECOLOR = "Edit Color";
		SUGGESTNAME = "Suggest Name";
		TACHEALTHGEN = "Is calculated by the sum of health from the hardpoints";
		AIAUTOGEN = "Is calculated with autoresolve and damage";
		SETPLANET = "Set Planet";
		ISSETBYSETPLANET = "Is set by set Planet";
		SETBEHAVIOR = "Set Behavior";
		ISSETBYSETBEHAVIOR = "Is set by set Behaviors";
		BTADD = "Add";
		BTEDIT = "Edit";
		ISSETBYSETCATEGORYMASK = "Is set by set Category";
		SETCATEGORYMASK = "Set CategoryMask";
		GENERATE = "Generate";
		SELECTFILTER = "Choose Filter";
		UNITFILTER = "Unit Filter";
		CHOOSEFILTERBYFILE = "Choose filter after the type of file";
		CHOOSEFILE = "Select File";
		CHOOSEPROJFILTER = "Select corresponding Projectile File ";
		CHOOSEHARDILTER = "Select corresponding Hardpoint File ";
		NOTAVAILABLE = "The Person you've called is temporarily not available";
		BTFINISH = "Finished";
		ENTERNAME = "Enter name";
		NAMEALREADYINUSE = "Name already in use, select another one";
		SAVESUCCES = "Save succesful!";
		STARTPLANET = "Start Planet";
		DESTPLANET = "Destination Planet";
		HYPERSPACESPEED = "HyperspaceSpeed";
		CREDITFACTOR = "Creditfactor";
		
	}
	
	
	
	
	
	
}
	
	
}
