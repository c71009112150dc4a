package dormeMex;

import prinoFen.EntityFrame;
import prinoFen.LoadingPanel;

import entities.Entity;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

import xmlFilter.XmlFilter;

/**
 *  The SingleEntityPanel class is used to edit a single Entity.
 *  
 * @see EntityPanel
 */
public class SingleEntityPanel extends EntityPanel
{
  private static final long serialVersionUID = 9042194310395539622L;

  /**
   * Constructor of the SingleEntityPanel-class.
   * @param file file of the entities.
   */
  public SingleEntityPanel(String file)
  {
    super(file, null);
    this.setLayout(gbl);
    // The first loading filter is passed for hardpoints and the second for entities.
    this.createSingleShip(file, LoadingPanel.Filters.get(0), LoadingPanel.Filters.get(1));
  }

  /**
   * Constructor of the SingleEntityPanel class for a given entity.
   * 
   * @param currentShip Entity that will be used
   * @param b flag passed on to the EntityPanel constructor
   */
  public SingleEntityPanel(final Entity currentShip, final boolean b)
  { 
	  // This constructor only calls the EntityPanel constructor. It sets no layout and builds no
	  // components.
	  super(currentShip, b);
  }
  
  /**
   * Constructor of the SingleEntityPanel class.
   * @param file file of the entities.
   * @param currentShip entity that should be edited.
   */
  public SingleEntityPanel(String file, final Entity currentShip)
  {
    super(file, null, currentShip);
    this.setLayout(gbl);
    this.createSingleShip(file, LoadingPanel.Filters.get(0), LoadingPanel.Filters.get(0));
  }
  
  protected void createSingleShip(final String file,
                                  final XmlFilter hpFilter,
                                  final XmlFilter entityFilter)
  {
    this.panelNorth = new JPanel();
    this.panelNorth.setLayout(gbl);
    
    // initialize all JComponents
    this.btSave = new JButton("Speichern");
    this.btSave.addActionListener(new BtSaveActionListener());
    
    this.btEditHp = new JButton("Hardpoint bearbeiten");
    this.btEditHp.addActionListener(new BtEditHpActionListener());

    this.btCreateHp = new JButton("Hardpoint erstellen");
    this.btCreateHp.addActionListener(new BtCreateHpActionListener());
    
    this.btProj = new JButton("Projektil bearbeiten");
    this.btProj.addActionListener(new btProjActionListener());
    
    jl.setFont(new Font("Serif", Font.BOLD, 20));
    
    // The combo box shows its first entity at start. The entity being edited is looked up through
    // shs from that selection.
    this.entitysDropDown = new JComboBox<>(entityList.toArray());
    this.entitysDropDown.addActionListener(new ShipsDropDownSelectActionListener());
    Entity selectedItem = (Entity) this.entitysDropDown.getSelectedItem();
    
    this.currentShip = shs.getSpecificEntity(selectedItem);
    
    // add all JComponents to panel
    addComponent(this.panelNorth, gbl, name, gridx, gridy, 1, 1, 1, 1);
    addComponent(this.panelNorth, gbl, this.entitysDropDown, gridx + 1, gridy, 1, 1, 1, 1);
    addComponent(this.panelNorth, gbl, this.btSave, gridx + 2, gridy, 1, 1, 1, 1);
    // The increment moves the following components below the top row.
    addComponent(this.panelNorth, gbl, blank, gridx + 3, gridy++, 1, 1, 1, 1);
    
    // The projectile button goes in column 2, in the row of the Fire_Projectile_Type label, so it
    // sits beside that attribute.
    if (file.equals("Hardpoints.xml"))
      addComponent(this.panelNorth, gbl, this.btProj, 2, getPositionOf("Fire_Projectile_Type", entityLabels), 1, 1, 1, 1);
    this.createShipData(this.currentShip);
    // Creating a hardpoint is offered only when the file being edited is not Hardpoints.xml.
    if (!file.equals("Hardpoints.xml"))
      addComponent(this.panelNorth, gbl, this.btCreateHp, gridx, gridy, 1, 1, 1, 1);
    addComponent(this, gbl, this.panelNorth, 0, 0, 1, 1, 1, 1);
    this.setVisible(true);
  }

    
// ActionListener for create HardPoint Button
  protected class BtCreateHpActionListener implements ActionListener
  {
    public void actionPerformed(final ActionEvent event)
    {
      // The selection is read again here because the combo box may have changed since the panel
      // was built.
      Entity selectedItem = (Entity) entitysDropDown.getSelectedItem();
      currentShip = shs.getSpecificEntity(selectedItem);
      EntityFrame frame = new EntityFrame("Hardpoints.xml", currentShip, true);
      frame.addWindowListener(new WindowCloseListener());
      frame.setVisible(true);
    }
  }
 
// Refreshes the ship data when the hardpoint frame is closed
  private class WindowCloseListener implements WindowListener
  {
    public void windowActivated(WindowEvent e)
    {
      
    }

    public void windowClosed(WindowEvent e)
    {
      
    }

    /**
     * The refresh runs on windowClosing, which fires when the user closes the frame. windowClosed
     * fires only after the frame is disposed.
     */
    public void windowClosing(WindowEvent e)
    {
      updateShipData(currentShip);
    }

    public void windowDeactivated(WindowEvent e)
    {
      
    }

    public void windowDeiconified(WindowEvent e)
    {
      
    }

    public void windowIconified(WindowEvent e)
    {
      
    }

    public void windowOpened(WindowEvent e)
    {
      
    }        
  }
}
