package dormeMex;

import prinoFen.LoadingPanel;

import entities.Entities;
import entities.Entity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdom.Element;

/**
 * The MultiEntityPanel class is used to compare several different entities directly with one another.
 * 
 * @see EntityPanel
 */
public class MultiEntityPanel extends EntityPanel
{
  /**
   * The three lists below are kept in step: index i of factionList, checkList and entityDList
   * always refer to the same faction.
   */
  private static final long serialVersionUID = -4114298129268658270L;
  private LinkedList<String> factionList;
  private LinkedList<Entity> multiEntityList;
  private LinkedList<LinkedList<JCheckBox>> checkList;
  private LinkedList<LinkedList<Entity>> entityDList;
  private JButton btOpen;
  private JButton btSave;
  private JDialog dialog;
  private JFrame rootFrame;
  private JTextField[][] tfFields;
  private boolean isValid = true;
  private LinkedList<String> invalidShips;
  
  /**
   * Constructor of the MultiEntityPanel-class.
   * @param file file of the entitys.
   * @param rootFrame root frame of the panel.
   */
  public MultiEntityPanel(final String file, final JFrame rootFrame) 
  {
    super(file,rootFrame);
    this.factionList = new LinkedList<String>();
    this.multiEntityList = new LinkedList<Entity>();
    this.checkList = new LinkedList<LinkedList<JCheckBox>>();
    this.entityDList = new LinkedList<LinkedList<Entity>>();
    this.dialog = new JDialog();
    this.invalidShips = new LinkedList<String>();
    this.setLayout(gbl);
    this.setVisible(false);
    this.rootFrame = rootFrame;
    // The root frame stays hidden while the selection dialog is open. createPanels or showPanel
    // shows it again.
    this.rootFrame.setVisible(false);
    String[] files = {file};
    this.createDialog(files);
  }
  
  protected void createMultiShip(final Entity currentShip)
  {
    this.panelNorth = new JPanel();
    this.panelNorth.setLayout(gbl);
    addComponent(this.panelNorth, gbl,
                 new JLabel(currentShip.toString()), gridx, gridy, 1, 1, 1, 1);
    this.createShipData(currentShip);
    addComponent(this, gbl, this.panelNorth, 0, 0, 1, 1, 1, 1);
  }
  
  private void createDialog(final String[] files)
  {
    this.dialog.setTitle("Wählen sie die zu vergleichenden Einheiten");
    this.btOpen = new JButton("Vergleichen");
    this.btOpen.addActionListener(new btOpenListener());
    this.btOpen.setToolTipText("Gewählte Schiffe vergleichen");
    // x and y are grid column and row. Each faction gets its own column.
    int x = 0, y = 0;
  
    this.dialog.setLayout(gbl);
    for (String ent : files)
    {
      // Entities are read through the second loading filter, the same one SingleEntityPanel passes
      // as its entity filter.
      Entities lists = new Entities(ent, null, LoadingPanel.Filters.get(1).getFilter());
      for (Entity s : lists.getShips())
      {
        JCheckBox tempBox = new JCheckBox(s.toString(), false);
        String faction = s.getFaction();
        // The first time a faction appears, a new entry is added to all three lists at once so
        // their indices stay aligned.
        if (!this.factionList.contains(faction))
        {
          LinkedList<JCheckBox> boxes = new LinkedList<JCheckBox>();
          LinkedList<Entity> ships = new LinkedList<Entity>();
          this.factionList.add(faction);
          this.checkList.add(boxes);
          this.entityDList.add(ships);
        }
        // The checkbox and the entity are appended at the same index of the same faction. This
        // lets deleteUncheked pair them up later.
        int i = 0;
        for (String st : this.factionList)
        {
          if (faction.equals(st))
          {
            this.checkList.get(i).add(tempBox);
            this.entityDList.get(i).add(s);            
          }
          i++;
        }
      } 
    }
    int z = 0;
    for (String s : this.factionList)
    {
      // Row 0 holds one faction name per column. Each faction's checkboxes run down its column
      // from row 1.
      addComponent(this.dialog, gbl, new JLabel(s), z++, y, 1, 1, 0, 0);
    }
    y++;
    x = 0;
    for (LinkedList<JCheckBox> ll : this.checkList)
    {
      z = y;
      for (JCheckBox jcb : ll)
      {
        addComponent(this.dialog, gbl, jcb, x, z++, 1, 1, 0, 0);
      }
      x++;
    }
        addComponent(this.dialog, gbl, btOpen, 0, 20, 1, 1, 0, 0);
    this.dialog.pack();
    this.dialog.setAlwaysOnTop(true);
    this.dialog.setVisible(true);
  }
  
  /**
   * Shows the panel and its root frame.
   */
  public void showPanel()
  {
    this.setVisible(true);
    this.rootFrame.pack();
    this.rootFrame.setVisible(true);
  }
  
  // Listener für den Button, fügt die Schiffe entsprechend der Auswahl eine Liste hinzu
  private class btOpenListener implements ActionListener
  {
    public void actionPerformed(final ActionEvent e)
    {
      deleteUncheked();
      createPanels();
    }
  }
  
  // "löscht" jedes Element, welches nicht ausgewählt wurde, und übernimmt
  // die übrigen in die Vergleichsliste
  private void deleteUncheked()
  {
    // This walks entityDList in step with checkList, so it relies on both lists keeping the same
    // faction order.
    Iterator<LinkedList<Entity>> entityIt = this.entityDList.iterator();
    for (LinkedList<JCheckBox> lljcb : this.checkList)
    {
      LinkedList<Entity> tempShip = entityIt.next();
      for (JCheckBox jcb : lljcb)
      {
        if (!jcb.isSelected())
        {
          String del = jcb.getText();
          Entity toDel = null;
          for (Entity s : tempShip)
          {
            String eq = s.toString();
            // Entities are matched to their checkbox only by toString text. If two entities share
            // that text, the last one found is removed.
            if (eq.equals(del))
            {
              toDel = s;
            }            
          }
          if (toDel != null)
          {
            tempShip.remove(toDel);
          }
        }
      }
    }
    // The remaining entities are collected in faction order. This order sets the column order and
    // the save order.
    for (LinkedList<Entity> lls : this.entityDList)
    {
      for (Entity s : lls)
      {
        this.multiEntityList.add(s);
      }
    }
  }
  
  
  /**
   * Builds the comparison view with the attributes of all selected entities.
   */
  public void createPanels()
  {
    // getFirst throws NoSuchElementException if no box was selected.
    this.currentShip = this.multiEntityList.getFirst();
    int mListSize = this.multiEntityList.size();
    int attributeSize = this.currentShip.getRealAttributes().size();
    int hpPos = -1;
    int gridx = 0, gridy = 1;
    // Row labels come from the first entity's attributes, starting at row 1. HardPoints gets no
    // label. hpPos records its attribute index: if HardPoints is the third element, gridy is 3
    // there, so hpPos is 2; without HardPoints it stays -1.
    for (Element e : this.currentShip.getRealAttributes())
    {
      String name2 = e.getName();
      if (!name2.equals("HardPoints"))
        addComponent(this, gbl, new JLabel(name2), gridx, gridy++, 1, 1, 1, 1);
      else
        hpPos = gridy - 1;
    }
    
    gridx = 0;
    gridy = 0;
    

    
    for (Entity e : this.multiEntityList)
    {
      // Row 0 shows one entity name per column, from column 1 onward. Column 0 holds the labels.
      addComponent(this, gbl, new JLabel(e.toString()), ++gridx, gridy, 1, 1, 1, 1);
    }
    System.out.println(hpPos);
    this.tfFields = new JTextField[mListSize][attributeSize];
    //Für jedes Element der Liste
    for (int i = 0; i < mListSize; i++)
    {
      this.currentShip = this.multiEntityList.get(i);
      LinkedList<String> attributes = this.currentShip.getAttributes();
      // An entity with fewer attributes than the first one is listed as invalid. It gets no
      // fields, so its tfFields row stays null.
      if (attributes.size() < attributeSize)
      {
        this.isValid = false;
        this.invalidShips.add(this.currentShip.toString());
        System.out.println(this.currentShip.toString() + ":" + attributes.size() + ":" + attributeSize);
        String[] attributeNames = this.currentShip.getAttributeNames();
        for(String s : attributeNames)
        {
          System.out.println(s);
        }
      }
      else
      {
        // Für jedes Attribut in der Liste
        for (int j = 0; j < attributeSize; j++)
        {
          String attribute = attributes.get(j);
          this.tfFields[i][j] = new JTextField(attribute);
          if (j != hpPos)
          {
            // past the HardPoints row, which has no label, each field stands one row higher
            addComponent(this, gbl, this.tfFields[i][j], i+1, hpPos < 0 || j < hpPos ? j+1 : j, 1, 1, 1, 1);
          }
          else if (j + 1 < attributeSize)
          {
            // The HardPoints field is kept in tfFields but never shown, so saving writes its value
            // back unchanged. The loop steps on to the next attribute and places it in the row the
            // missing label left free.
            this.tfFields[i][j] = new JTextField(attribute);
            j++;
            attribute = attributes.get(j);
            this.tfFields[i][j] = new JTextField(attribute);
            addComponent(this, gbl, this.tfFields[i][j], i+1, j, 1, 1, 1, 1);
          }
        }
      }
    }

    this.btSave = new JButton("Speichern");
    this.btSave.addActionListener(new BtSaveActionListener());
    addComponent(this, gbl, this.btSave, mListSize+1, attributeSize+1, 1, 1, 1, 1);
    
    this.dialog.dispose();
    this.validate();
    this.setVisible(true);
    this.rootFrame.pack();
    this.rootFrame.setVisible(true);
  }
  

  
  /**
   * Returns the contents of all given JTextFields.
   * @param fields Two-dimensional array of fields from which the contents are read out 
   * @return A list with the field contents.
   */
  protected LinkedList<LinkedList<String>> getFieldContents(final JTextField[][] fields)
  {
    LinkedList<LinkedList<String>> result = new LinkedList<LinkedList<String>>();
    for (JTextField[] rowFields : fields)
    {
      LinkedList<String> row = new LinkedList<String>();
      for(JTextField tf : rowFields)
      {
        // Fields that were never created become "NA", so every row keeps the full array length. A
        // row for an invalid entity is all "NA".
        if (tf == null)
        {
          row.add("NA");
        }
        else
        {
          System.out.println(row);
          System.out.println(tf.getText());
          row.add(tf.getText());
        }
      }
      result.add(row);
    }
    return result;
  }
  
  protected class BtSaveActionListener implements ActionListener
  {
    public void actionPerformed(final ActionEvent event)
    {
      int i = 0;
      // The warning does not stop the save of the other entities.
      if (!isValid)
      {
        JOptionPane.showMessageDialog(null,
            "Folgende Einheiten besitzen ein VariantOf der nicht in der gleichen Datei \n"
            + "wie die Einheit selbst ist, bitte diesen Fehler korrigieren\n"
            + invalidShips);        
      }
      // Row i of tfFields was built from multiEntityList.get(i), so counting i in list order keeps
      // each entity paired with its own row. An invalid entity got no fields and keeps its values.
      LinkedList<LinkedList<String>> fieldContents = getFieldContents(tfFields);
      for (Entity currentShip : multiEntityList)
      {
        if (invalidShips.contains(currentShip.toString()))
        {
          i++;
          continue;
        }
        currentShip.setAttributes(fieldContents.get(i++));
        System.out.println(currentShip);
        shs.setEntity(currentShip);
      }
      JOptionPane.showMessageDialog(null, "Erfolgreich gespeichert!");
    }
  }
}
