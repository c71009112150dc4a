/*
 * Builds a Swing editor for the entities of one XML file: a drop-down picks the entity held in
 * current, and each name in the panel's filter gets a label and an input component filled from
 * that entity's attribute. The constructor loads the entities, then initEntity builds the
 * component column, swaps special attributes into spinners, check boxes or combo boxes, fills them
 * and adds the button columns. Labels, components and buttons are matched by attribute name
 * through getPosition, and the gridx/gridy cursor decides their cell in the grid. Save copies the
 * component values back into current through getContent before handing it to ens. The Add/Edit
 * buttons hide the main frame and open an EntityFrame, and WindowCloseListener writes that frame's
 * XML and shows the main frame again when it closes.
 */
package lorroTo;

import prinoFen.EntityFrame;
import prinoFen.LoadingPanel;

import entities.Entities;
import entities.Entity;
import entities.Hardpoint;

import exceptions.ElementNotFoundException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;

import misc.ListXml;

import org.jdom.Element;

import xmlFilter.XmlFilter;

/**
 * Panel that edits the entities of one XML-file. The entity being edited is chosen from a drop-down list,
 * its attributes are shown as labelled components.
 * @see {@link lorroTo.EntityPanel}
 */
public class SingleEntityPanel extends EntityPanel{
	
	//INSTANCE VARIABLES AND CONSTANTS	
	/**
	 * The background color of filled components
	 */
	private Color backc = Color.ORANGE; 
	/**
	 * The actual filter(s) which define the kind of information that is displayed in each individual instance
	 * @see {@link prinoFen.LoadingPanel#Filters}
	 */
	private String[] labelFilter = initFilter(file);
	/**
	 * The EntityFrame opened to edit the hardpoints or projectiles of this entity
	 */
	private EntityFrame subFrame = null;
	/**
	 * The entity the entities of this panel belong to (may be null)
	 */
	private Entity topEnt = null;
	/**
	 * Panel whose isNew flag and components are read when a hardpoint or projectile is saved; it
	 * is the parent panel if one was given, otherwise this panel.
	 */
	private EntityPanel rootPanel = null;
	/**
	 * Buttons shown in the second button column (the "Edit"-buttons)
	 * @see {@link lorroTo.EntityPanel#buttons}
	 */
	private LinkedList<JButton> buttons2 = new LinkedList<JButton>();
	/**
	 * Generated Serial-UID
	 */
	private static final long serialVersionUID = 3593415613783462872L;
	/**
	 * The selectable list of different entities (i.e. the list that shows all projectiles, hardpoints, etc.)
	 */
	private JComboBox entityDropDown;
	/**
	 * The "Save"-button
	 */
	private JButton btSave;
	/**
	 * The "Copy"-button
	 */
	private JButton btCreate;
	/**
	 * Entities handed over by the opener; initEntities first tries to convert them and loads from
	 * the file only if that throws a RuntimeException.
	 */
	private LinkedList<Entity> subEnt;
	public Entity type;
	/**
	 * <i>Constructor</i>, initializes <i>ens</i>, <i>current</i> and <i>topEnt</i> (optional, may be null), clears the panel
	 * of the values set by the super class and adds labels, components and buttons.
	 * @param file - The name of the file whose entities are edited.
	 * @param mainFrame - The main window that is used to display the individual panels.
	 * @param topEntity - The entity the edited entities belong to.
	 * @param subEnt - The entities to edit; if they cannot be used, the entities are loaded from <i>file</i>.
	 * @param parentPanel - The panel that opened this one, or null.
	 * @see {@link lorroTo.EntityPanel}
	 */
	public SingleEntityPanel(String file, JFrame mainFrame, Entity topEntity, LinkedList<Entity> subEnt, EntityPanel parentPanel){
		// Instance field initializers such as labelFilter run right after this call, so initFilter
		// reads the kind flags as the EntityPanel constructor left them.
		super(file, mainFrame);
		// Must be assigned before initEntities, which reads the field rather than the parameter.
		this.subEnt = subEnt;
		ens = initEntities(file); //use the given entities or load them from the file
		// Only a starting value; initEntity sets current again from the drop-down so that both
		// agree.
		current = ens.getFirst();
		try{
			topEnt = topEntity;
		}
		catch(RuntimeException ex){
			
		}
		//delete already initialized values
		for(int i = 1; i < labels.size() - 1; i++){
			remove(labels.get(i));
			labels.remove(i);
		}
		// Adds one label per filter name in filter order; the components are later built in the
		// same order, which keeps each label beside its field.
		initLabels();
		addLabels();
		initEntity();
		
		// rootPanel is only read by the button listeners when clicked, so assigning it after
		// initEntity is in time. Hardpoint frames receive rootPanel, so nested panels report back to
		// the panel at the top; a projectile frame reports to the panel that opened it.
		if(parentPanel != null)//uses this panel as rootPanel if no parent panel was given
		{
			rootPanel = parentPanel;
		}
		else
		{
			rootPanel = this;
		}
	}
	/**
	 * Builds the component column: the entity drop-down first, then one text field per filter
	 * name, named after the attribute so getPosition, getContent and fillComponents can find it by
	 * name.
	 */
	private void initEntity() {	
		// Resets the shared layout cursor that the add methods move.
		gridx = 0;
		gridy = 0;
		
		//delete already initialized values
		for(int i = 1; i < components.size() - 1; i++){
			remove(components.get(i));
			components.remove(i);
		}
		
		// Lists every entity of ens; the name "Name" makes fillComponents select it by the
		// entity's toString instead of by an attribute.
		entityDropDown = new JComboBox(ens.toArray());
		entityDropDown.addActionListener(new SelectEntityListener());
		entityDropDown.setName("Name");
		components.add(entityDropDown);
		// Reads the selection back, so current is the entity the drop-down shows.
		current = (Entity)entityDropDown.getSelectedItem();
		for(String s : labelFilter){
			JTextField textField = null;
			try{
				// Shows the first element with that name; the column count is the number of
				// comma-separated parts, e.g. "255,0,0,255" gives a field 4 columns wide.
				textField = new JTextField(current.getAttribute(s).getFirst().getText(), current.getAttribute(s).getFirst().getText().split(",").length);
			}
			catch(ElementNotFoundException e){
				// The entity has no such attribute: an empty field 30 columns wide.
				textField = new JTextField("", 30);
			}		
			textField.setHorizontalAlignment(JTextField.LEFT);
			textField.setName(s);
			components.add(textField);
		}
		// Must run before fillComponents, which fills each component according to its type, and
		// before addComponents, so that a replacement takes the text field's row.
		createSpecialCases();
		fillComponents();	
		addComponents();
		
		for(int i = 1; i < buttons.size() - 1; i++){
			remove(buttons.get(i));
			buttons.remove(i);
		}
		// initButtons must run first, because addButtons places each button in the row of the
		// component with the same name.
		initButtons();
		addButtons();
		// Re-lays out the panel after components were removed and added.
		validate();
	}
	/**
	 * Writes the values of the <i>JComponents</i> into <i>current</i>, matching <i>Attribute</i> names with <i>JComponent</i> names.
	 * @return - An empty LinkedList
	 */
	private LinkedList<String> getContent(){
		// Fire_Inaccuracy_Distance may occur several times: the iterator gives each field of that
		// name the next element in order, so the second such field writes into the second element.
		// If the attribute is absent, fireIt stays null and those fields are written like any
		// other.
		Iterator<Element> fireIt = null;
		try{
			fireIt = current.getAttribute("Fire_Inaccuracy_Distance").iterator();
		}
		catch(ElementNotFoundException e){
		}
		LinkedList<String> temp = new LinkedList<String>();
		for(JComponent jc:components){
			if(jc instanceof JTextField){
				JTextField jtf = (JTextField)jc;
				String fieldName = jc.getName();
				Boolean fireMulti = jtf.getName().equals("Fire_Inaccuracy_Distance") && fireIt != null;
				if(!fireMulti){
					String text = jtf.getText();
						// Text fields write their text unchanged, empty text included; read-only
						// fields such as Squadron_Units are written back too.
						current.setAttribute(fieldName, text, null);
				}
				else if (fireMulti){
					String text = jtf.getText();
					Element next = null;
					try{
						// When there are more fields than elements, next() throws
						// NoSuchElementException, a RuntimeException, and the field is skipped.
						next = fireIt.next();
						current.setAttribute(fieldName, text, next);
					}
					catch (RuntimeException e){
						continue; //no more elements to write to, ignore and continue
					}
				}
			}
			else if (jc instanceof JCheckBox){
				JCheckBox jcb = (JCheckBox)jc;
				String fieldName = jc.getName();
				String temp2 = null;
				try{
					// Reads the stored text so encode can keep its spelling: a stored "No" with
					// the box ticked becomes "Yes", a stored "0" becomes "1".
					temp2 = current.getAttribute(fieldName).getFirst().getText();
					String text = encode(jcb.isSelected(), temp2);
					current.setAttribute(fieldName, text, null);
				}
				catch(ElementNotFoundException e){
					continue; //the entity has no such attribute, ignore and continue
				}
				
			}
			// The entity drop-down chooses the entity and is not one of its attributes.
			else if(jc instanceof JComboBox && jc != entityDropDown){
				JComboBox jcb = (JComboBox)jc;
				String fieldName = jc.getName();
				Object selectedItem = jcb.getSelectedItem();
				// A box without a selection, which fillComponents produces for a missing
				// attribute, leaves the attribute unchanged.
				if(selectedItem != null){
					String text = selectedItem.toString();
					current.setAttribute(fieldName, text, null);
				}
			}
			else if(jc instanceof JSpinner){
				JSpinner js = (JSpinner)jc;
				String fieldName = jc.getName();
				// The text follows the model's number type: an integer model gives "3", a double
				// model "0.5".
				String text = js.getValue().toString();
				current.setAttribute(fieldName, text, null);
			}
		}
		return temp;
	}
	/**
	 * Does the reverse of getContent: for each component it reads the attribute of the same name
	 * from current. Components with a value get the backc background and those without one get
	 * white, so missing attributes stand out.
	 */
	private void fillComponents() {	
		Iterator<Element> fireIt = null;
		try{
			fireIt = current.getAttribute("Fire_Inaccuracy_Distance").iterator();
		}
		catch(ElementNotFoundException e){
		}
		for(JComponent jc : components){
			if(jc instanceof JTextField){
				JTextField jtf = (JTextField)jc;
				boolean fireMulti = jtf.getName().equals("Fire_Inaccuracy_Distance") && fireIt != null;
				if(!fireMulti) {
					String text = "";
					// Squadron_Units is computed by current.getSqUnits() and shown read-only;
					// continue skips the generic attribute lookup below.
					if(jtf.getName().equalsIgnoreCase("Squadron_Units")){
						jtf.setBackground(backc);
						jtf.setDisabledTextColor(Color.BLUE);
						jtf.setText(current.getSqUnits());
						jtf.setEditable(false);
						continue; 
					}
					try{
						text = current.getAttribute(jc.getName()).getFirst().getText();	
						jtf.setBackground(backc);
						jtf.setDisabledTextColor(Color.BLUE);
					}
					catch (ElementNotFoundException e2){
						text = "";
						jtf.setBackground(Color.WHITE);
					}
					
					jtf.setText(text);
				}
				else if (fireMulti){
					jtf.setBackground(backc);
					jtf.setDisabledTextColor(Color.BLUE);
					String trim = null;
					try{
						// Each field named Fire_Inaccuracy_Distance shows the next element in
						// order, trimmed by ListXml.trim; once the elements run out, the field is
						// left empty and white.
						Element next = fireIt.next();
						trim = ListXml.trim(next.getText());
					}
					catch (RuntimeException e2){
						trim = "";
						jtf.setBackground(Color.WHITE);
					}
					jtf.setText(trim);
				}
			}
			else if (jc instanceof JCheckBox){
				JCheckBox jcb = (JCheckBox)jc;
				String text = "";
				try{
					text = current.getAttribute(jc.getName()).getFirst().getText();
					jcb.setBackground(backc);
				}
				catch (ElementNotFoundException e2){
					text = "";
					jcb.setBackground(Color.WHITE);
				}
				jcb.setSelected(decode(text));				
			}
			else if(jc instanceof JComboBox){
				JComboBox jcb = (JComboBox)jc;
				String text = "";
				try{	
					String correspondingName = jc.getName();
					if(correspondingName.equals("Projectile_Types_Override")){
						System.out.println();
					}
					// equalsIgnoreCase catches the entity drop-down named "Name", which is set
					// from the entity itself, not from an attribute.
					if(!correspondingName.equalsIgnoreCase("name")){
						text = ListXml.trim(current.getAttribute(jc.getName()).getFirst().getText());
					}
					else{
						text = current.toString();
					}
					jcb.setBackground(backc);
				}
				catch (ElementNotFoundException e2){
					text = "";
					jcb.setBackground(Color.WHITE);
				}
				// An empty text clears the selection, so getContent later skips writing this box.
				if(!text.equalsIgnoreCase("")){
					jcb.setSelectedItem(text);
				}
				else{
					jcb.setSelectedItem(null);
				}
			}
			else if (jc instanceof JSpinner){
				JSpinner js = (JSpinner)jc;
				String text = "";
				try{
					text = current.getAttribute(jc.getName()).getFirst().getText();
					js.setBackground(backc);
				}
				catch(ElementNotFoundException e2){
					text = "";
					js.setBackground(Color.WHITE);
				}
				// Tries an integer first, then a double: "3" becomes 3, while "0.5" throws
				// NumberFormatException and becomes 0.5.
				if(!text.equals("")){
					try{
						js.setValue(Integer.parseInt(text));
					}
					catch(NumberFormatException ex){
						js.setValue(Double.parseDouble(text));
					}
				}
				else{
					// A missing attribute shows 1.
					js.setValue(1);
				}
			}			
		}
	}
	/**
	 * "Yes", "True" and "1" in any case mean ticked; every other text, the empty one included,
	 * means unticked.
	 */
	private boolean decode(String text){
		if(text.equalsIgnoreCase("Yes") || text.equalsIgnoreCase("True") || text.equalsIgnoreCase("1")){
			return true;
		}
		else{
			return false;
		}
	}
	/**
	 * Chooses the spelling from the stored text and the value from b, so the file keeps its
	 * format. Example: stored "false" with b true gives "True"; stored "0" with b false gives "0".
	 */
	private String encode(boolean b, String text){
		if((text.equalsIgnoreCase("Yes") || text.equalsIgnoreCase("No")) && b){
			return "Yes";
		}
		else if((text.equalsIgnoreCase("Yes") || text.equalsIgnoreCase("No")) && !b){
			return "No";
		}
		else if((text.equalsIgnoreCase("True") || text.equalsIgnoreCase("False")) && b){
			return "True";
		}
		else if((text.equalsIgnoreCase("True") || text.equalsIgnoreCase("False")) && !b){
			return "False";
		}
		else if((text.equalsIgnoreCase("1") || text.equalsIgnoreCase("0")) && b){
			return "1";
		}
		else if((text.equalsIgnoreCase("1") || text.equalsIgnoreCase("0")) && !b){
			return "0";
		}
		else{
			return null; //unknown boolean format
		}
	}
	/**
	 * Handle special cases by replacing text fields with spinners, check boxes or combo boxes, or by turning them
	 * non-editable and adding ToolTipTexts (using <i>LoadingPanel</i>).
	 * @see {@link prinoFen.LoadingPanel}
	 */
	private void createSpecialCases(){
		// Each helper acts only if the filter contains the name, so names outside this panel's
		// filter are ignored. The method runs again on each drop-down change: a component that is
		// no longer a text field is left alone, but choiceBox refills an existing box, which keeps
		// lists that depend on current, such as the ability names, up to date.
		String s = "Projectile_Custom_Render";
		// Integer arguments pick the int overload, so this spinner holds whole numbers from 0 to
		// 2.
		spinnerField(s, 0, 0, 2, 1,LoadingPanel.OWNRENDER);
		s = "Projectile_Width";
		// Double arguments pick the double overload: values from 0.1 to 10 in steps of 0.1.
		spinnerField(s, 0.1, 0.1, 10, 0.1, LoadingPanel.OWNRENDER);			
		s = "Projectile_Category";
		choiceBox(s, LoadingPanel.projCat);
		s = "Does_Shield_Damage";
		checkBox(s, LoadingPanel.YES);
		s = "Hitpoint_Damage";
		checkBox(s, LoadingPanel.YES);
		s = "Projectile_Ion_Stun_On_Detonation";
		checkBox(s, LoadingPanel.YES);
		s = "Projectile_Stun_On_Detonation";
		checkBox(s, LoadingPanel.YES);
		s = "Projectile_Disables_Engines_When_Power_Drained";
		checkBox(s, LoadingPanel.YES);
		s = "Explode_When_Reached_Target_Radius";
		checkBox(s, LoadingPanel.YES);
		s = "Projectile_Instant_Heal_On_Detonation";
		checkBox(s, LoadingPanel.YES);
		s = "Projectile_Cause_Invulnerability_On_Detonation";
		checkBox(s, LoadingPanel.YES);
		s = "Projectile_Convert_Enemy_On_Detonation";
		checkBox(s, LoadingPanel.YES);
		s = "Projectile_Weaken_Enemy_On_Detonation";
		checkBox(s, LoadingPanel.YES);
		s = "Does_Energy_Damage";
		noEffectTextField(s, LoadingPanel.NOEFFECT);
		s = "Fire_Projectile_Type";
		// The choices are the entity names read from Projectiles.xml.
		fileReferenceBox("Projectiles.xml",s);
		s = "Is_Targetable";
		checkBox(s, LoadingPanel.YES);
		s = "Is_Destroyable";
		checkBox(s, LoadingPanel.YES);
		s = "Fire_When_In_Rocket_Attack_Mode";
		checkBox(s, LoadingPanel.YES);
		s = "Fire_When_In_Normal_Attack_Mode";
		checkBox(s, LoadingPanel.YES);
		s = "Type";
		choiceBox(s, LoadingPanel.hpTypes);
		s = "Damage_Type";
		choiceBox(s, LoadingPanel.DamageTypes);
		s = "Death_Explosion_Particles";
		choiceBox(s, LoadingPanel.explosionParticles);
		s = "Death_Explosion_SFXEvent";
		choiceBox(s, LoadingPanel.hpDeathSfx);
		s = "Damage_Decal";
		choiceBox(s, LoadingPanel.hpDamageDecal);
		s = "Damage_Particles";
		choiceBox(s, LoadingPanel.hpDamageParticle);
		s = "Fire_SFXEvent";
		choiceBox(s, LoadingPanel.hpFireSfx);
		s ="required_special_structures";
		fileReferenceBox("SpecialStructures.xml",s);
		s = "affiliation";
		fileReferenceBox("Factions.xml", s);
		s = "gui_row";
		checkBox(s, LoadingPanel.TOPROW);
		s = "Hyperspace";
		checkBox(s, LoadingPanel.YES);
		s = "Build_Initially_Locked";
		checkBox(s, LoadingPanel.YES);
		s = "Build_Can_Be_Unlocked_By_Slicer";
		checkBox(s, LoadingPanel.YES);
		s = "Is_Escort";
		checkBox(s, LoadingPanel.YES);
		s = "Is_Bomber";
		checkBox(s, LoadingPanel.YES);
		s = "Build_Tab_Space_Units";
		checkBox(s, LoadingPanel.YES);
		s = "Build_Tab_Land_Units";
		checkBox(s, LoadingPanel.YES);
		s = "Build_Tab_Special_Structures";
		checkBox(s, LoadingPanel.YES);
		s = "Build_Tab_Heroes";
		checkBox(s, LoadingPanel.YES);
		s = "Collidable_By_Projectile_Living";
		checkBox(s, LoadingPanel.YES);
		s = "Has_Space_Evaluator";
		checkBox(s, LoadingPanel.YES);
		s = "Victory_Relevant";
		checkBox(s, LoadingPanel.YES);
		s = "Space_Full_Stop_Command";
		checkBox(s, LoadingPanel.YES);
		s = "Is_Visible_On_Radar";
		checkBox(s, LoadingPanel.YES);
		s = "Death_Leave_Hulk_Behind";
		checkBox(s, LoadingPanel.YES);
		s = "Space_Layer";
		choiceBox(s, LoadingPanel.spaceLayers);
		s = "Armor_Type";
		choiceBox(s, LoadingPanel.ArmorTypes);
		s = "Shield_Armor_Type";
		choiceBox(s, LoadingPanel.ArmorTypes);
		s = "MovementClass";
		choiceBox(s, LoadingPanel.moveClasses);
		s = "Ship_Class";
		choiceBox(s, LoadingPanel.unitClasses);
		s = "Death_Explosions";
		choiceBox(s, LoadingPanel.explosionParticles);
		s = "Asteroid_Damage_Hit_Particles";
		choiceBox(s, LoadingPanel.hpDamageParticle);
		s = "Targeting_Priority_Set";
		choiceBox(s, LoadingPanel.targetingPriorities);
		s = "Unit_Abilities_Data";
		// The list comes from the entity shown now and is rebuilt on every selection change.
		choiceBox(s, current.getAbilityNames());
		s = "Energy_Capacity";
		noEffectTextField(s, LoadingPanel.NOEFFECT);
		s = "Energy_Refresh_Rate";
		noEffectTextField(s, LoadingPanel.NOEFFECT);
		s = "Maintenance_Cost";
		noEffectTextField(s, LoadingPanel.NOEFFECT);
		s = "Required_Timeline";
		noEffectTextField(s, LoadingPanel.NOEFFECT);
		s = "Required_Ground_Base_Level";
		noEffectTextField(s, LoadingPanel.NOEFFECT);
		s = "Political_Control";
		noEffectTextField(s, LoadingPanel.NOEFFECT);
		s = "Squadron_Capacity";
		noEffectTextField(s, LoadingPanel.NOEFFECT);
		s = "Transport_Capacity";
		noEffectTextField(s, LoadingPanel.NOEFFECT);
		s = "Tech_Level";
		spinnerField(s, 0, 0, 5, 1, LoadingPanel.TECHLEVEL);
		s = "Required_Star_Base_Level";
		spinnerField(s, 1, 1, 5, 1, "1-5");
		s = "Population_Value";
		spinnerField(s, 0, 0, 50, 1, "0-50");
		// Type appears a second time: it already became a choice box above, and deactivate may now
		// disable it.
		s = "Type";
		deactivate(file, s);
		s = "Disable_Movement";
		checkBox(s, LoadingPanel.YES);
		s = "Is_Pulsing";
		checkBox(s, LoadingPanel.YES);
		s = "Active_By_Default";
		checkBox(s, LoadingPanel.YES);
		s = "Projectile_Types_Override";
		fileReferenceBox("Projectiles.xml",s);
	}
	/**
	 * Replaces the text field at the same index with a spinner of the same name, so the row,
	 * getContent and fillComponents still match; a component that is already a spinner is left as
	 * it is.
	 */
	private void spinnerField(String s, double value, double min, double max, double step, String tool) {
		if(contains(s)){
			if(components.get(getPosition(s)) instanceof JTextField){
				SpinnerNumberModel model1 = new SpinnerNumberModel(value, min, max, step); 
				JSpinner temp = new JSpinner(model1);
				temp.setToolTipText(tool);
				temp.setName(s);
				components.set(getPosition(s), temp);
			}
		}
	}
	/**
	 * Disables the component only when the isAbility flag is set.
	 */
	private void deactivate(String file2, String s) {
		if(isAbility){
			components.get(getPosition(s)).setEnabled(false);
		}
	}
	private void spinnerField(String s, int value, int min, int max, int step, String tool) {
		if(contains(s)){
			if(components.get(getPosition(s)) instanceof JTextField){
				SpinnerNumberModel model1 = new SpinnerNumberModel(value, min, max, step); 
				JSpinner temp = new JSpinner(model1);
				temp.setToolTipText(tool);
				temp.setName(s);
				components.set(getPosition(s), temp);
			}
		}		
	}
	/**
	 * The text is the check box's caption shown beside the box; the stored value is handled by
	 * decode and encode.
	 */
	private void checkBox(String s, String text) {
		if(contains(s)){
			if(components.get(getPosition(s)) instanceof JTextField){
				JCheckBox temp = new JCheckBox(text);
				temp.setName(s);
				components.set(getPosition(s), temp);
			}
		}
	}
	/**
	 * On later calls the component is already a box: its items are replaced by the trimmed
	 * entries. On the first call the text field is replaced by a new box of the same name.
	 */
	private void choiceBox(String s, String[] sa) {
		if(contains(s)){			
			if(!(components.get(getPosition(s)) instanceof JTextField)){
				JComboBox existing = (JComboBox)components.get(getPosition(s));
				existing.removeAllItems();
				for (String s2 : sa){
					existing.addItem(ListXml.trim(s2));
				}
			}
			else{
				JComboBox temp = new JComboBox(ListXml.trimArray(sa));
				temp.setName(s);
				components.set(getPosition(s), temp);
			}
		}
	}
	/**
	 * The field stays a JTextField but becomes read-only with a tooltip, so getContent still
	 * writes its text back.
	 */
	private void noEffectTextField(String s, String tooltip){	
		if(contains(s)){
			if(components.get(getPosition(s)) instanceof JTextField){
				gridy = getPosition(s);
				JTextField component2 = (JTextField)components.get(gridy);
				component2.setEditable(false);
				component2.setToolTipText(tooltip);
				component2.setName(s); // NEEDS TO BE PRESENT FOR THE getContent()-method
			}
		}
	}
	/**
	 * Loads the named file as Entities and offers its trimmed names as choices; for Factions.xml
	 * four combined affiliations are added. When the name is absent or already replaced, it
	 * returns an unattached empty box that callers ignore.
	 */
	private JComboBox fileReferenceBox(String file, String s) {
		if(contains(s)){
			if(components.get(getPosition(s)) instanceof JTextField){
				Entities temp = new Entities(file);
				JComboBox temp2 = new JComboBox(ListXml.trimArray(temp.getShipNames().toArray()));
				if(file.equalsIgnoreCase("Factions.xml")){
					temp2.addItem("Rebel,Empire,Pirates");
					temp2.addItem("Empire,Pirates");
					temp2.addItem("Rebel,Empire");
					temp2.addItem("Rebel,Pirates");
				}
				temp2.setName(s);
				components.set(getPosition(s), temp2);	
				return temp2;
			}
		}
		return new JComboBox();
	}
	/**
	 * Places the components in column 1 from row 0 down, in list order, opposite the labels that
	 * addLabels puts in column 0.
	 */
	private void addComponents() {
		//Initialize cursor
		gridx = 1;
		gridy = 0;
		for(JComponent jc : components){
			addComponent(this, jc, gridx, gridy++);
		}		
	}
	
	private void addLabels() {
		//Initialize cursor
		gridx = 0;
		gridy = 0;
		for(JLabel jl : labels){
			addComponent(this, jl, gridx, gridy++);
		}
		validate();
	}
	/**
	 * Save goes to (2,0); Create goes to (3,0) and only for unit panels. Every other button sits
	 * in the row of the component whose name it carries, the first set in column 2 and the "Edit"
	 * set in column 3; a position of -1 leaves the button off the panel.
	 */
	private void addButtons() {
		gridx = 2;
		btSave = new JButton(LoadingPanel.BTSAVE);
		btSave.addActionListener(new BtSaveListener());
		btSave.setIcon(new ImageIcon("icons/save.png"));
		addComponent(this, btSave, 2, 0);
		btCreate = new JButton(LoadingPanel.BTCREATE);
		btCreate.addActionListener(new BtCreateListener());
		btCreate.setIcon(new ImageIcon("icons/new.png"));
		if(isSpaceUnit || isGroundUnit || isHeroUnit){
			addComponent(this, btCreate, 3, 0);
		}
		for(JButton jb : buttons){
			int position = getPosition(jb.getName());
			if(position != -1){
				addComponent(this, jb, gridx, position);
			}	
		}
		gridx = 3;
		for(JButton jb : buttons2){
			int position = getPosition(jb.getName());
			if(position != -1){
				addComponent(this, jb, gridx, position);
			}	
		}
	}
	/**
	 * Creates at most one button per known attribute present in the filter, each named after the
	 * attribute so addButtons can find its row. Where a button computes or collects a value, its
	 * text field is made read-only, so the button is the way to change it; the cast requires
	 * createSpecialCases to have left that component a text field.
	 */
	private void initButtons() {
		gridx = 2;
		String s = "Shield_Normal_Color";
		if(contains(s)){
			JButton temp = new JButton(LoadingPanel.CHOOSECOLOR);
			temp.addActionListener(new BtColorActionListener(s));
			temp.setName(s);
			buttons.add(temp);
		}
		s = "Shield_Upgraded_Color";
		if(contains(s)){
			JButton temp = new JButton(LoadingPanel.CHOOSECOLOR);
			temp.addActionListener(new BtColorActionListener(s));
			temp.setName(s);
			buttons.add(temp);
		}
		s = "No_Colorization_Color";
		if(contains(s)){
			JButton temp = new JButton(LoadingPanel.CHOOSECOLOR);
			temp.addActionListener(new BtColorActionListener(s));
			temp.setName(s);
			buttons.add(temp);
		}
		s = "Projectile_Laser_Color";
		if(contains(s)){
			JButton temp = new JButton(LoadingPanel.CHOOSECOLOR);
			temp.addActionListener(new BtColorActionListener(s));
			temp.setName(s);
			buttons.add(temp);
		}
		s = "text_id";
		if(contains(s)){
			JButton temp = new JButton(LoadingPanel.SUGGESTNAME);
			temp.addActionListener(new BtSuggestActionListener());
			gridy = getPosition(s);
			temp.setName(s);
			buttons.add(temp);
		}
		s = "Damage";
		if(contains(s)){
			JButton temp = new JButton(LoadingPanel.GENERATE);
			temp.addActionListener(new BtAutoDamageListener());
			gridy = getPosition(s);
			temp.setName(s);
			buttons.add(temp);
		}
		s = "Autoresolve_Health";
		if(contains(s)){
			JButton temp = new JButton(LoadingPanel.GENERATE);
			temp.addActionListener(new BtAutoHealthListener());
			gridy = getPosition(s);
			temp.setName(s);
			buttons.add(temp);
		}	
		s = "Tactical_Health";
		// Requires current.hasHP, checked only for the entity shown when the buttons are built;
		// changing the selection does not rebuild the buttons.
		if(contains(s) && current.hasHP){
			JButton temp = new JButton(LoadingPanel.GENERATE);
			temp.addActionListener(new BtCalcHealthListener());
			gridy = getPosition(s);
			final JTextField textField = (JTextField)components.get(gridy);
			textField.setEditable(false);
			textField.setToolTipText(LoadingPanel.TACHEALTHGEN);
			temp.setName(s);
			buttons.add(temp);
		}
		s = "Ai_Combat_Power";
		if(contains(s)){
			JButton temp = new JButton(LoadingPanel.GENERATE);
			temp.addActionListener(new BtCalcCombatPowerListener());
			gridy = getPosition(s);		
			final JTextField textField = (JTextField)components.get(gridy);
			textField.setEditable(false);
			textField.setToolTipText(LoadingPanel.AIAUTOGEN);
			temp.setName(s);
			buttons.add(temp);
		}
		s = "Required_Planets";
		if(contains(s) && current.hasHP){
			JButton temp = new JButton(LoadingPanel.SETPLANET);
			temp.addActionListener(new BtPlanetListener());
			gridy = getPosition(s);
			final JTextField textField = (JTextField)components.get(gridy);
			textField.setEditable(false);
			textField.setToolTipText(LoadingPanel.ISSETBYSETPLANET);
			temp.setName(s);
			buttons.add(temp);
		}
		s = "Behavior";
		if(contains(s)){
			JButton temp = new JButton(LoadingPanel.SETBEHAVIOR);
			temp.addActionListener(new BtBehaviorListener(LoadingPanel.behaviors, s));
			gridy = getPosition(s);
			final JTextField textField = (JTextField)components.get(gridy);
			textField.setEditable(false);
			textField.setToolTipText(LoadingPanel.ISSETBYSETBEHAVIOR);
			temp.setName(s);
			buttons.add(temp);
		}
		s = "SpaceBehavior";
		if(contains(s)){
			JButton temp = new JButton(LoadingPanel.SETBEHAVIOR);
			temp.addActionListener(new BtBehaviorListener(LoadingPanel.spacebehaviors, s));
			gridy =  getPosition(s);
			final JTextField textField = (JTextField)components.get(gridy);
			textField.setEditable(false);
			textField.setToolTipText(LoadingPanel.ISSETBYSETBEHAVIOR);
			temp.setName(s);
			buttons.add(temp);
		}
		s = "LandBehavior";
		if(contains(s)){
			JButton temp = new JButton(LoadingPanel.SETBEHAVIOR);
			temp.addActionListener(new BtBehaviorListener(LoadingPanel.landbehaviors, s));
			gridy =  getPosition(s);
			final JTextField textField = (JTextField)components.get(gridy);
			textField.setEditable(false);
			textField.setToolTipText(LoadingPanel.ISSETBYSETBEHAVIOR);
			temp.setName(s);
			buttons.add(temp);
		}
		s = "CategoryMask";
		if(contains(s)){
			JButton temp = new JButton(LoadingPanel.SETCATEGORYMASK);
			temp.addActionListener(new BtCategoryListener());
			gridy = getPosition(s);
			final JTextField textField = (JTextField)components.get(gridy);
			textField.setEditable(false);
			textField.setToolTipText(LoadingPanel.ISSETBYSETCATEGORYMASK);
			temp.setName(s);
			buttons.add(temp);
		}
		// Attributes that refer to other entities get an Add button in column 2 and an Edit button
		// in column 3.
		s = "Hardpoints";
		if(contains(s)){
			JButton temp = new JButton(LoadingPanel.BTADD);
			JButton temp2 = new JButton(LoadingPanel.BTEDIT);
			temp.addActionListener(new BtCreateHardpointListener());
			temp2.addActionListener(new BtEditHardpointListener());
			temp.setIcon(new ImageIcon("icons/add.png"));
			temp2.setIcon(new ImageIcon("icons/edit.png"));
			temp.setName(s);
			temp2.setName(s);
			buttons.add(temp);
			buttons2.add(temp2);
		}
		s = "Fire_Projectile_Type";
		if(contains(s)){
			JButton temp = new JButton(LoadingPanel.BTADD);
			JButton temp2 = new JButton(LoadingPanel.BTEDIT);
			temp.addActionListener(new BtCreateProjListener());
			temp2.addActionListener(new BtEditProjListener());
			temp.setIcon(new ImageIcon("icons/add.png"));
			temp2.setIcon(new ImageIcon("icons/edit.png"));
			temp.setName(s);
			temp2.setName(s);
			buttons.add(temp);
			buttons2.add(temp2);
		}
		s = "Unit_Abilities_Data";
		if(contains(s)){
			JButton temp = new JButton(LoadingPanel.BTADD);
			JButton temp2 = new JButton(LoadingPanel.BTEDIT);
			temp.addActionListener(new BtCreateUnitAbilityListener());
			temp2.addActionListener(new BtEditUnitAbilityListener());
			temp.setIcon(new ImageIcon("icons/add.png"));
			temp2.setIcon(new ImageIcon("icons/edit.png"));
			temp.setName(s);
			temp2.setName(s);
			buttons.add(temp);
			buttons2.add(temp2);
		}
	}
	/**
	 * The fallback loads the file with a pair of filters taken from LoadingPanel.Filters, using
	 * the same indices as initFilter (0 space, 1 ground, 2 hero, 3 hardpoint, 4 projectile). Units
	 * are loaded with the hardpoint filter and their own kind's filter, hardpoints with the
	 * projectile and hardpoint filters, and projectiles with null and their own filter. Custom
	 * panels ask the user for both filters. If several flags are set, the last matching branch
	 * wins; if none is set, the result is null.
	 */
	private Entities initEntities(String file) {
		Entities temp = null;
		try{
			temp = Entities.toEntities(subEnt);
		}
		catch(RuntimeException e){
			//load the entities from the file with the filters matching the panel's kind
			if(isHardpoint){
				temp = new Entities(file, LoadingPanel.Filters.get(4).getFilter(), LoadingPanel.Filters.get(3).getFilter());
			}
			if(isProjectile){
				temp = new Entities(file, null, LoadingPanel.Filters.get(4).getFilter());
			}
			if(isSpaceUnit){
				temp = new Entities(file, LoadingPanel.Filters.get(3).getFilter(), LoadingPanel.Filters.get(0).getFilter());
			}
			if(isGroundUnit){
				temp = new Entities(file, LoadingPanel.Filters.get(3).getFilter(), LoadingPanel.Filters.get(1).getFilter());
			}
			if(isHeroUnit){
				temp = new Entities(file, LoadingPanel.Filters.get(3).getFilter(), LoadingPanel.Filters.get(2).getFilter());
			}
			if(isCustom){	
				XmlFilter hpfilter = (XmlFilter)JOptionPane.showInputDialog(null, "HardpointFilter", LoadingPanel.SELECTFILTER, JOptionPane.QUESTION_MESSAGE, null, LoadingPanel.Filters.toArray(), LoadingPanel.filterFiles.get(0));
				XmlFilter unitfilter = (XmlFilter)JOptionPane.showInputDialog(null, LoadingPanel.UNITFILTER, LoadingPanel.SELECTFILTER, JOptionPane.QUESTION_MESSAGE, null, LoadingPanel.Filters.toArray(), LoadingPanel.filterFiles.get(0));			
				temp = new Entities(file, hpfilter.getFilter(), unitfilter.getFilter());	
			}
		}
		return temp;
	}
	private void initLabels() {
		for(String s : labelFilter){
			labels.add(new JLabel(s));
		}	
	}
	/**
	 * Returns the attribute names this panel shows, by kind flag, using the same Filters indices
	 * as initEntities; a custom panel asks the user to pick a filter, and with no flag set the
	 * result is null.
	 */
	private String[] initFilter(String file2) {
		if(isHardpoint){
			return LoadingPanel.Filters.get(3).getFilter();
		}
		else if(isProjectile){
			return LoadingPanel.Filters.get(4).getFilter();
		}
		else if(isSpaceUnit){
			return LoadingPanel.Filters.get(0).getFilter();
		}
		else if(isGroundUnit){
			return LoadingPanel.Filters.get(1).getFilter();
		}
		else if(isHeroUnit){
			return LoadingPanel.Filters.get(2).getFilter();
		}
		else if(isCustom){
			XmlFilter filter = (XmlFilter)JOptionPane.showInputDialog(null, "Filter", LoadingPanel.CHOOSEFILTERBYFILE, JOptionPane.QUESTION_MESSAGE, null, LoadingPanel.Filters.toArray(), LoadingPanel.filterFiles.get(0));
			return filter.getFilter();
		}
		else{
			return null;
		}
	}	
	/**
	 * Opens a color chooser seeded with the entity's color for the attribute and writes the choice
	 * as "r,g,b,a", e.g. opaque red gives "255,0,0,255". The value goes into both the field and
	 * current at once, without waiting for Save.
	 */
	private class BtColorActionListener implements ActionListener {
		private String name = null;
		public BtColorActionListener(String s) {
			this.name = s;
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			JTextField textField = (JTextField)components.get(getPosition(name));
			Integer[] ia =	new Integer[4];
			Color nC = JColorChooser.showDialog(null, LoadingPanel.CHOOSECOLOR, current.getColor(name));
			if(nC == null){ //dialog cancelled
				return;
			}
			ia[0] = nC.getRed();
			ia[1] = nC.getGreen();
			ia[2] = nC.getBlue();
			ia[3] = nC.getAlpha();
			String s = ""+ia[0]+","+ia[1]+","+ia[2]+","+ia[3];
			textField.setText(s);
			current.setAttribute(name, s, null);
		}	
	}
	
	/**
	 * Fills both text id fields from the mod name and the entity name in upper case, e.g. mod
	 * "abc" and entity "Fighter" give "ABC_FIGHTER_TXT" and "ABC_FIGHTER_TOOL".
	 */
	private class BtSuggestActionListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			JTextField textField = (JTextField)components.get(getPosition("Text_Id"));
			textField.setText(LoadingPanel.modName.toUpperCase()+"_"+current.toString().toUpperCase()+"_"+"TXT");
			textField = (JTextField)components.get(getPosition("Encyclopedia_Text"));
			textField.setText(LoadingPanel.modName.toUpperCase()+"_"+current.toString().toUpperCase()+"_"+"TOOL");
		}		
	}
	/**
	 * With hardpoints it sums their getDps values; without them it uses the entity's own value.
	 * With both hardpoints and a projectile it adds its own value to the sum: own 5 and hardpoints
	 * 10 and 20 give 35.
	 */
	private class BtAutoDamageListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			JTextField textField = (JTextField) components.get(getPosition("Damage"));
			Integer autoDamage = new Integer(0);
			if(current.hasHP){
				for(Entity h : current.getHardpoints()){
					autoDamage += ((Hardpoint) h).getDps(); 
				}
			}
			else{
				autoDamage = current.getDps();
			}
			if(current.hasHP && current.hasProj){
				autoDamage = current.getDps();
				for(Entity h : current.getHardpoints()){
					autoDamage += ((Hardpoint) h).getDps(); 
				}
			}
			textField.setText(autoDamage.toString());		
		}		
	}
	/**
	 * Sums calcHealth over the hardpoints when the entity has any, otherwise uses the entity's own
	 * calcHealth.
	 */
	private class BtAutoHealthListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			JTextField textField = (JTextField) components.get(getPosition("Autoresolve_Health"));
			Integer autoHealth = new Integer(0);
			if(current.hasHP){
				for(Entity h : current.getHardpoints()){
					autoHealth += ((Hardpoint) h).calcHealth(); 
				}
			}
			else{
				autoHealth = current.calcHealth();
			}
			textField.setText(autoHealth.toString());	
		}	
	}
	/**
	 * Sums calcHealth over the hardpoints only; the button exists only when current.hasHP was true
	 * while the buttons were built.
	 */
	private class BtCalcHealthListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			JTextField textField = (JTextField) components.get(getPosition("Tactical_Health"));
			Integer autoHealth = new Integer(0);
			for(Entity h : current.getHardpoints()){
				autoHealth += ((Hardpoint) h).calcHealth(); 
			}
			textField.setText(autoHealth.toString());
		}	
	}
	/**
	 * Adds the two field texts as integers, e.g. health 300 and damage 35 give 335; an empty or
	 * non-integer field throws NumberFormatException, so both values must be generated or entered
	 * first.
	 */
	private class BtCalcCombatPowerListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			JTextField combatPowerField = (JTextField) components.get(getPosition("Ai_Combat_Power"));
			JTextField healthField = (JTextField) components.get(getPosition("Autoresolve_Health"));
			JTextField damageField =(JTextField) components.get(getPosition("Damage"));
			Integer combatPower = Integer.parseInt(healthField.getText()) + Integer.parseInt(damageField.getText());
			combatPowerField.setText(combatPower.toString());
		}	
	}
	
	private class BtEditProjListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent e) {
			// The projectile frame reports to this panel, which it reads isNew and the
			// Fire_Projectile_Type box from on save. The main frame stays hidden until
			// WindowCloseListener shows it again when the sub frame closes.
			isNew = false;
			mainFrame.setVisible(false);	
			if(isCustom){
					String file2 = (String)JOptionPane.showInputDialog(null, LoadingPanel.CHOOSEFILE, LoadingPanel.CHOOSEPROJFILTER, JOptionPane.QUESTION_MESSAGE, null, LoadingPanel.files, LoadingPanel.files[0]);
					// A custom panel asks which file holds the projectiles to edit.
					subFrame = new EntityFrame(file2, current, null, SingleEntityPanel.this);
			}
			else{
				subFrame = new EntityFrame("Projectiles.xml", current, null, SingleEntityPanel.this);
			}			
			subFrame.addWindowListener(new WindowCloseListener());
		}		
	}
	private class BtCreateProjListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e) {
			isNew = true;
			mainFrame.setVisible(false);
			if(isCustom){		
					String file = (String)JOptionPane.showInputDialog(null, LoadingPanel.CHOOSEFILE, LoadingPanel.CHOOSEPROJFILTER, JOptionPane.QUESTION_MESSAGE, null, LoadingPanel.files, LoadingPanel.files[0]);
					subFrame = new EntityFrame(file, current, null, SingleEntityPanel.this);
			}
			else{
				subFrame = new EntityFrame("Projectiles.xml", current, null, SingleEntityPanel.this);
			}			
			subFrame.addWindowListener(new WindowCloseListener());	
		}		
	}
	/**
	 * Opens the hardpoint editor with rootPanel as its parent, so hardpoint panels nested several
	 * levels deep still report to the top panel; outside custom mode it receives the entity's own
	 * hardpoints.
	 */
	private class BtEditHardpointListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e){
			isNew = false;
			mainFrame.setVisible(false);	
			if(isCustom){
				String file = (String)JOptionPane.showInputDialog(null, LoadingPanel.CHOOSEFILE, LoadingPanel.CHOOSEHARDILTER, JOptionPane.QUESTION_MESSAGE, null, LoadingPanel.files, LoadingPanel.files[0]);
				subFrame = new EntityFrame(file, current, null, rootPanel);
			}
			else{
				subFrame = new EntityFrame("Hardpoints.xml", current, current.getHardpoints(), rootPanel);
			}	
			subFrame.addWindowListener(new WindowCloseListener());	
		}
	}
	/**
	 * The new hardpoint is chosen from the templates in ConfigData/HpPrototypes.xml; the save in
	 * that frame then clones the chosen template under a new name.
	 */
	private class BtCreateHardpointListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e){
			isNew = true;
			mainFrame.setVisible(false);	
			if(isCustom){
					String file = (String)JOptionPane.showInputDialog(null, LoadingPanel.CHOOSEFILE, LoadingPanel.CHOOSEHARDILTER, JOptionPane.QUESTION_MESSAGE, null, LoadingPanel.files, LoadingPanel.files[0]);
					subFrame = new EntityFrame(file, current, null, rootPanel);
			}
			else{
				subFrame = new EntityFrame("ConfigData/HpPrototypes.xml", current, null, rootPanel);
			}		
			subFrame.addWindowListener(new WindowCloseListener());		
		}	
	}
	/**
	 * Only shows the NOTAVAILABLE message; nothing is changed.
	 */
	private class BtCreateUnitAbilityListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent arg0) {
			JOptionPane.showMessageDialog(null, LoadingPanel.NOTAVAILABLE);	
		}		
	}
	private class BtEditUnitAbilityListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent arg0) {
			JOptionPane.showMessageDialog(null, LoadingPanel.NOTAVAILABLE);	
		}		
	}
	
	/**
	 * Edits CategoryMask in a dialog with two lists, the plain categories and the same names
	 * prefixed with "Anti". The chosen entries are joined with " | "; the dialog and its list
	 * models are reused each time the button is clicked.
	 */
	private class BtCategoryListener implements ActionListener{
		private JDialog jd = new JDialog();
		private JList categories = new JList();
		private JList acategories = new JList();
		private DefaultListModel dlm = new DefaultListModel();
		private DefaultListModel adlm = new DefaultListModel();
		/**
		 * Field initializers run when initButtons builds this listener, so targetField is the
		 * field at that moment; each opening of the dialog starts categoryMask from its text.
		 */
		private JTextField targetField = (JTextField)components.get(getPosition("CategoryMask"));
		private JTextField jtf = new JTextField();
		private String categoryMask = targetField.getText();
		@Override
		public void actionPerformed(ActionEvent e) {
			// Read again on every opening, so the dialog starts from the field as it is now.
			categoryMask = targetField.getText();
			JButton add = new JButton("Hinzufügen");
			add.addActionListener(new AddActionListener());
			JButton finish = new JButton("Fertig");
			finish.addActionListener(new FinishActionListener());
			dlm.removeAllElements();
			adlm.removeAllElements();
			
			String[] cat = LoadingPanel.categories;			
			for(String s : cat){
				s=ListXml.trim(s);
				dlm.addElement(s);	
				adlm.addElement("Anti"+s);
			}
			
			// split takes a regular expression, and " | " means a space or a space, so it splits
			// at every space: "A | B" gives "A", "|" and "B".
			String[] setCategories = categoryMask.split((" | "));
			
			for(String s2 : setCategories){
				// Entries already in the mask are removed from the lists they belong to; anything
				// found in neither list triggers a message, except the lone "|" pieces left by the
				// split.
				if(!dlm.removeElement(ListXml.trim(s2))){ //sorting out elements already used
					if(!adlm.removeElement(ListXml.trim(s2)) && !s2.contains("|")){ //warn about entries found in neither list, except separators
						JOptionPane.showMessageDialog(null, "Fehler beim Laden des Elements: "+s2);
					}
				}
			}
			categories.setModel(dlm);
			acategories.setModel(adlm);
			jtf.setText(categoryMask);
			jd.setLayout(new BorderLayout());			
			jd.add(jtf, BorderLayout.NORTH);
			jd.add(categories, BorderLayout.WEST);
			jd.add(add, BorderLayout.CENTER);
			jd.add(acategories, BorderLayout.EAST);
			jd.add(finish, BorderLayout.SOUTH);
			jd.pack();
			jd.setTitle("CategoryMasks");
			jd.setVisible(true);
			jd.setAlwaysOnTop(true);
			
		}
		
		private class AddActionListener implements ActionListener{
			@Override
			public void actionPerformed(ActionEvent e) {
				Object[] selectedValues = categories.getSelectedValues();
				Object[] selectedValues2 = acategories.getSelectedValues();
				for(Object o : selectedValues){
					// Appends each selected entry with " | ", e.g. "" then A gives "A", then B
					// gives "A | B"; the entry is removed from its list so it cannot be added
					// twice.
					if(categoryMask.equals("")){
						categoryMask = o.toString();	
					}
					else{
						categoryMask+= " | "+o.toString();
					}
					dlm.removeElement(o);
				}
				for(Object o : selectedValues2){
					if(categoryMask.equals("")){
						categoryMask = o.toString();	
					}
					else{
						categoryMask+= " | "+o.toString();
					}
					adlm.removeElement(o);
				}
				jtf.setText(categoryMask);
				jd.pack();
			}	
		}
		private class FinishActionListener implements ActionListener{
			@Override
			public void actionPerformed(ActionEvent e) {
				// Writes only the text field; the entity changes when Save runs getContent.
				targetField.setText(categoryMask);
				// actionPerformed adds new buttons on each opening, so the content is cleared
				// before the dialog is closed.
				jd.getContentPane().removeAll();
				jd.dispose();
			}		
		}		
	}
	/**
	 * Works like the category dialog for one behavior attribute: the names offered come from the
	 * given list, those already set are removed from it, and selections are appended with commas.
	 */
	private class BtBehaviorListener implements ActionListener{
		private JTextField targetField;
		private DefaultListModel dlm = new DefaultListModel();
		private LinkedList<String> behaviorNames; 
		private JTextField jtf = new JTextField();
		private JDialog jd = new JDialog();
		private JList behaviorList = new JList();
		private String endProduct = "";
		private String[] setBehaviors;
		private String type;
		public BtBehaviorListener(LinkedList<String> behaviorNames, String type) {
			this.behaviorNames = behaviorNames;
			this.type = type;
			targetField = (JTextField)components.get(getPosition(type));
			jtf.setText(targetField.getText());
			// Behaviors added in the dialog are appended to those already set.
			endProduct = targetField.getText();
			this.setBehaviors = targetField.getText().split(",");		
		}
		@Override
		public void actionPerformed(ActionEvent e) {	
			// The behaviors already set are read anew each time, from the entity shown now.
			endProduct = targetField.getText();
			setBehaviors = endProduct.split(",");
			jtf.setText(endProduct);
			jtf.setEditable(false); 
			jd.setLayout(new BorderLayout());				
			JButton add = new JButton(LoadingPanel.BTADD);
			add.addActionListener(new AddActionListener());
			JButton finish = new JButton(LoadingPanel.BTFINISH);
			finish.addActionListener(new FinishActionListener());
			dlm.removeAllElements();
			for(String s : behaviorNames){
				dlm.addElement(s);
			}
			for(String s2 : setBehaviors){
				// Each behavior already set is removed from the choices; one that is not offered
				// triggers a message naming it.
				if(!dlm.removeElement(ListXml.trim(s2))){
					JOptionPane.showMessageDialog(null, "Fehler beim Laden des Elements: "+s2);
				}			
			}
			behaviorList.setModel(dlm);
			jd.setTitle(LoadingPanel.SETBEHAVIOR);
			jd.add(add, BorderLayout.EAST);
			jd.add(behaviorList, BorderLayout.NORTH);
			jd.add(finish, BorderLayout.WEST);
			jd.add(jtf, BorderLayout.SOUTH);
			jd.pack();
			jd.setAlwaysOnTop(true);
			jd.setVisible(true);	
		}
	
		private class AddActionListener implements ActionListener{
			@Override
			public void actionPerformed(ActionEvent e) {
				Object[] selectedValues = behaviorList.getSelectedValues();	
				for(Object o : selectedValues){
					if(endProduct.equals("")){
						endProduct = o.toString();
					}
					else{
						// Example: "A" followed by the selection "B" gives "A,B".
						endProduct+=","+o.toString();
					}
					dlm.removeElement(o);
				}
				jtf.setText(endProduct);
				jd.pack();
			}		
		}
		private class FinishActionListener implements ActionListener{
			@Override
			public void actionPerformed(ActionEvent e) {
				// Writes the behaviors already set and those added, joined by commas, e.g. "A,B".
				targetField.setText(endProduct);
				jd.getContentPane().removeAll();
				jd.dispose();
			}			
		}
	}
	/**
	 * Chooses planets for Required_Planets: PLANETS.XML is loaded once, when initButtons creates
	 * this listener, and a letter box narrows the list.
	 */
	private class BtPlanetListener implements ActionListener{
		JTextField targetField = (JTextField)components.get(getPosition("Required_Planets"));
		JList planetList = null; //created in getPlanets
		JComboBox letterChooser = null;
		ListXml lx = new ListXml("PLANETS.XML");
		DefaultListModel dlm = new DefaultListModel();
		/**
		 * Starts from the field's text and is reset from it on every click, so additions extend
		 * the planets already set.
		 */
		String planetNames = targetField.getText();
		JTextField jtf = new JTextField();
		JDialog jd = new JDialog();
		@Override
		public void actionPerformed(ActionEvent e) {
			planetNames = targetField.getText();
			initPlanetChooser();
		}
		private String initPlanetChooser(){
			jtf.setEditable(false);
			LinkedList<Character> letters = new LinkedList<Character>();
			// 65 is the character code of 'A', so the loop yields the letters A to Z.
			for(int i = 0; i<26;i++){
				Character c = (char)(65+i);
				letters.add(c);
			}
			jd.setLayout(new BorderLayout());
			letterChooser = new JComboBox(letters.toArray());
			letterChooser.addItemListener(new SelectLetterListener());
			// Must run before planetList is added to the dialog, because the first call creates
			// the list.
			getPlanets();
			JButton add = new JButton(LoadingPanel.BTADD);
			add.addActionListener(new AddActionListener());
			JButton finish = new JButton(LoadingPanel.BTFINISH);
			finish.addActionListener(new FinishActionListener());
			jd.setTitle("Planeten setzen");
			jd.add(letterChooser, BorderLayout.NORTH);
			jd.add(add, BorderLayout.EAST);
			jd.add(planetList, BorderLayout.CENTER);
			jd.add(finish, BorderLayout.WEST);
			jd.add(jtf, BorderLayout.SOUTH);
			jd.pack();
			jd.setAlwaysOnTop(true);
			jd.setVisible(true);	
			return planetNames; 
		}
		/**
		 * Shows the Name attribute of the planet elements that
		 * ListXml.findAllElementsBeginningWith returns for the selected letter.
		 */
		private void getPlanets(){
			LinkedList<Element> planets = ListXml.findAllElementsBeginningWith(letterChooser.getSelectedItem().toString(), lx.getElements());
			dlm.removeAllElements();
			for(Element e : planets){
				dlm.addElement(e.getAttributeValue("Name"));
			}
			// On later letter changes the existing list gets the refilled model instead of a new
			// list.
			if(planetList != null){
				planetList.setModel(dlm);	
			}
			else{
				planetList = new JList(dlm);
			}
			
		}
		private class SelectLetterListener implements ItemListener{
			@Override
			public void itemStateChanged(ItemEvent e) {
				getPlanets();
				jd.pack();				
			}	
		}
		private class AddActionListener implements ActionListener{
			@Override
			public void actionPerformed(ActionEvent e) {
				Object[] selectedValues = planetList.getSelectedValues();
				for(Object o : selectedValues){
					if(planetNames.equals("")){
						planetNames = o.toString();
					}
					else{
						// Appends with commas, e.g. "P1" followed by the selection "P2" gives
						// "P1,P2".
						planetNames+=","+o.toString();
					}
				}
				jtf.setText(planetNames);
				jd.pack();
			}	
		}
		private class FinishActionListener implements ActionListener{
			@Override
			public void actionPerformed(ActionEvent e) {
				// Writes only the text field; Save copies it into the entity.
				targetField.setText(planetNames);
				jd.dispose();
			}		
		}
	}	
	/**
	 * Switching entities rebuilds the per-entity choices and refills every component from the new
	 * entity; field edits to the previous entity that were not saved are overwritten and lost.
	 */
	private class SelectEntityListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e) {
			current = (Entity)entityDropDown.getSelectedItem();
			createSpecialCases();
			fillComponents();
		}
	}
	/**
	 * For hardpoints and projectiles, rootPanel.isNew decides: a new entity is a named copy of the
	 * selected template added to ens, otherwise the edited entity replaces its stored version.
	 * Units and custom panels always update. In each case getContent copies the form into current
	 * first, and a success message follows.
	 */
	private class BtSaveListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e) {
				//IF HARDPOINT
				if(isHardpoint){
					if(rootPanel.isNew){
						String name = JOptionPane.showInputDialog(LoadingPanel.ENTERNAME);
						// Asks again until the name is not used by any entity in ens.
						while(ens.nameAlreadyUsed(name)){
							name = JOptionPane.showInputDialog(LoadingPanel.NAMEALREADYINUSE);
						}
						// The chosen hardpoint is the template: a copy of it becomes the new one.
						current = current.clone();
						current.setName(name);
						if(isCustom){
								String file = (String)JOptionPane.showInputDialog(null, LoadingPanel.CHOOSEFILE, LoadingPanel.CHOOSEHARDILTER, JOptionPane.QUESTION_MESSAGE, null, LoadingPanel.files, LoadingPanel.files[0]);
							current.setFile(file);
						}
						else{
							current.setFile("Hardpoints.xml");
						}
						// Writes the form values into the copy that current now refers to.
						getContent();
						ens.addEntity(current);
						// The owner's hardpoint names plus the new one, joined with commas:
						// "HP_A", "HP_B" and new "HP_C" give "HP_A,HP_B,HP_C"; topEnt must be set
						// for this branch.
						LinkedList<String> hardpointNames = topEnt.getHardpointNames();
						hardpointNames.add(current.toString());
						String hardpoints = "";
						for (int i = 0; i< hardpointNames.size(); i++){
							if (i<hardpointNames.size()-1){
								hardpoints = hardpoints.concat(hardpointNames.get(i)+",");
							}
							else {
								hardpoints = hardpoints.concat(hardpointNames.get(i));
							}	
						}
						JTextField textField = (JTextField)rootPanel.components.get(rootPanel.getPosition("HardPoints"));
						textField.setText(hardpoints);
					}
					else {
						getContent();
						ens.setEntity(current);
					}
				}
				//IF PROJECTILE
				if(isProjectile){
					if(rootPanel.isNew){
						String name = JOptionPane.showInputDialog(LoadingPanel.ENTERNAME);
						while(ens.nameAlreadyUsed(name)){
							name = JOptionPane.showInputDialog(LoadingPanel.NAMEALREADYINUSE);
						}
						// The chosen projectile is the template: a copy of it becomes the new one.
						current = current.clone();
						current.setName(name);
						if(isCustom){
								String file = (String)JOptionPane.showInputDialog(null, LoadingPanel.CHOOSEFILE, LoadingPanel.CHOOSEPROJFILTER, JOptionPane.QUESTION_MESSAGE, null, LoadingPanel.files, LoadingPanel.files[0]);
							current.setFile(file);
						}
						else{
							current.setFile("Projectiles.xml");
						}
						getContent();
						ens.addEntity(current);
						// The new projectile is added to the root panel's Fire_Projectile_Type box and
						// selected there.
						JComboBox comboBox = (JComboBox) rootPanel.components.get(rootPanel.getPosition("Fire_Projectile_Type"));
						comboBox.addItem(current);
						comboBox.setSelectedItem(current);
					}
					else {
						getContent();
						ens.setEntity(current);
				}
			}
			
			//IF UNIT OR CUSTOM FILE
			if(isSpaceUnit || isGroundUnit || isHeroUnit || isCustom){
				getContent();
				ens.setEntity(current);
			}
			JOptionPane.showMessageDialog(null, LoadingPanel.SAVESUCCES);
		}
	}
	
	/**
	 * Copies the shown entity under a new unused name into the same file, then adds it to ens and
	 * to the drop-down; the button is shown only on unit panels.
	 */
	private class BtCreateListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e) {
			String name = JOptionPane.showInputDialog(LoadingPanel.ENTERNAME);
			while(ens.nameAlreadyUsed(name)){
				name = JOptionPane.showInputDialog(LoadingPanel.NAMEALREADYINUSE);
			}
			current = current.clone();
			current.setName(name);
			current.setFile(file);
			getContent(); 
			ens.addEntity(current);
			entityDropDown.addItem(current);
		}	
	}
	/**
	 * Only windowClosing acts, and it reverses the button listeners: it saves the sub frame's
	 * entities, disposes that frame and shows the main frame again. It always uses subFrame, the
	 * frame opened most recently.
	 */
	private class WindowCloseListener implements WindowListener{
		@Override
		public void windowActivated(WindowEvent e) {

		}
		@Override
		public void windowClosed(WindowEvent e) {

		}
		@Override
		public void windowClosing(WindowEvent e) { //writes the sub frame's entities to XML before returning to the main frame
			subFrame.getEntities().createXml(subFrame.getEntities().getRoot(), subFrame.getTitle());	
			e.getWindow().dispose();
			mainFrame.setVisible(true);
		}

		@Override
		public void windowDeactivated(WindowEvent e) {

		}

		@Override
		public void windowDeiconified(WindowEvent e) {

		}

		@Override
		public void windowIconified(WindowEvent e) {

		}

		@Override
		public void windowOpened(WindowEvent e) {

		}
	}
}
