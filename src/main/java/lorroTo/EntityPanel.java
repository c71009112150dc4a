/*
 * Base Swing panel for editing one entity, holding parallel lists of labels and input components
 * laid out on a GridBagLayout. The constructor sorts the source file name into category flags,
 * using fixed names and the file lists in LoadingPanel, and resets the grid cursor. Labels and
 * components are paired by list index, so getCorrespondingName, getPosition and contains all
 * depend on both lists being filled in the same order, with lbName first.
 */
package lorroTo;

import prinoFen.LoadingPanel;

import entities.Entities;
import entities.Entity;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class EntityPanel extends JPanel {
	private static final long serialVersionUID = -3319444353052734988L;
	protected Entities ens;
	protected Entity current;
	protected LinkedList<JLabel> labels;
	protected LinkedList<JComponent> components;
	protected LinkedList<JButton> buttons;
	protected JLabel lbName = new JLabel("Name");
	protected EntityPanel currentPanel; 
	protected String file;
	protected JFrame mainFrame;
	
	/**
	 * Static, so one layout and one grid cursor are shared by every panel; each constructor resets
	 * gridx and gridy to 0, which also moves the cursor for any panel still being filled.
	 */
	protected static GridBagLayout gbl = new GridBagLayout();
	protected  static int gridx = 0;
	protected  static int gridy = 0;
	
	protected boolean isHardpoint;
	protected boolean isProjectile;
	protected boolean isSpaceUnit;
	protected boolean isGroundUnit;
	protected boolean isHeroUnit;
	protected boolean isAbility;
	protected boolean isCustom;
	
	public boolean isNew;
	
	
	public EntityPanel(String file, JFrame mainFrame){
		this.mainFrame = mainFrame;
		labels = new LinkedList<JLabel>();
		components = new LinkedList<JComponent>();
		buttons = new LinkedList<JButton>();
		this.setLayout(gbl);
		
		// Flags are set by exact, case-sensitive name match; the three unit flags are checked
		// independently, so a name found in several LoadingPanel lists sets each matching flag.
		isHardpoint = file.equals("Hardpoints.xml")|| file.equals("ConfigData/HpPrototypes.xml");
		isProjectile = file.equals("Projectiles.xml");
		isAbility = file.equals("UnitAbilitys.xml");
		for(String s:LoadingPanel.spaceFiles){
			if (s.equals(file)){ isSpaceUnit = true;}
		}
		for(String s:LoadingPanel.groundFiles){
			if (s.equals(file)){ isGroundUnit = true;}
		}
		for(String s:LoadingPanel.heroFiles){
			if (s.equals(file)){ isHeroUnit = true;}
		}
		// isCustom marks a file that matches none of the six categories, such as a name absent
		// from every list and unequal to the four fixed names.
		if(!isHardpoint&&!isAbility&&!isGroundUnit&&!isHeroUnit&&!isProjectile&&!isSpaceUnit){isCustom = true;}
		// lbName takes index 0 of labels, so the component at index 0 of components is paired with
		// the Name label.
		labels.add(lbName);
		gridx = 0;
		gridy = 0;
		
		if(file != null){this.file = file;}
	}
	
	/**
	 * Finds the component's index and returns the label text at that same index; a component not
	 * in the list gives -1, and get then throws IndexOutOfBoundsException.
	 */
	public String getCorrespondingName(JComponent comp){
		return labels.get(components.indexOf(comp)).getText();
	}
	
	/**
	 * Returns the index of the first label whose text matches ignoring case, e.g. "name" finds
	 * lbName at 0, or -1 if none matches; the same index addresses components.
	 */
	public int getPosition(String label){
		for (int i = 0; i<labels.size(); i++){
			String text = labels.get(i).getText();
			if (label.equalsIgnoreCase(text)){ return i;}
		}
		return -1;
	}
	
	/**
	 * Uses the same case-insensitive scan as getPosition, so it is true exactly when getPosition
	 * returns something other than -1.
	 */
	public boolean contains(String name){
		for (int i = 0; i<labels.size(); i++){
			String text = labels.get(i).getText();
			if (name.equalsIgnoreCase(text)){ return true;}
		}		
		return false;
	}
	
	/**
	 * Puts c in a cell spanning width by height and stretches it to fill that cell; the weights
	 * decide how spare space is shared out.
	 */
	public static void addComponent(Container cont, GridBagLayout gbl, 
            Component c, int x, int y, int width, int height, double weightx, double weighty) { 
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
	
	/**
	 * Shorthand for a 1x1 cell with weight 1 both ways, always constrained through the shared
	 * static layout, so cont should be using that layout.
	 */
	public static void addComponent(Container cont,
			Component c, int gridx, int gridy
			) { 
			GridBagConstraints gbc = new GridBagConstraints(); 
			gbc.fill = GridBagConstraints.BOTH; 
			gbc.gridx = gridx; 
			gbc.gridy = gridy; 
			gbc.gridwidth = 1; 
			gbc.gridheight = 1; 
			gbc.weightx = 1; 
			gbc.weighty = 1; 
			gbl.setConstraints(c, gbc); 
			cont.add(c); 
	}
	
	public Entities getEntities(){
		return ens;
	}
	
	public String toString(){
		// gridx and gridy here are the shared static cursor, not values owned by this panel.
		return "EntityPanel:"+file+":"+current+":"+gridx+":"+gridy;
		
	}
	
	
}
