/*
 * Base editor window that shows one entity panel in a scroll pane, under an "Optionen" menu. The
 * four-argument constructor builds the menu bar, wraps a SingleEntityPanel for the given file and
 * entity data, then packs and shows the frame. Choosing the single-unit menu entry swaps in a
 * fresh SingleEntityPanel for the same file, with null entity, sub-entity list and root panel. The
 * other two entries start disabled. currentPanel and jsp always name the panel on display and its
 * scroll pane, and they are replaced together.
 */
package prinoFen;

import entities.Entity;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;

import lorroTo.EntityPanel;
import lorroTo.SingleEntityPanel;

public abstract class AbstractEntitiesFrame extends JFrame{
	
	/**
	 * The panel inside jsp; subclasses read it, as EntityFrame.getEntities does.
	 */
	protected EntityPanel currentPanel;
	/**
	 * Gives the inner listener classes a reference to the outer frame for remove, add and pack.
	 */
	protected JFrame thisFrame=this;
	protected JMenuBar mbar;
	protected JMenu possibilities;
	protected JMenuItem singleUnit,multiUnit,createUnit;
	protected JScrollPane jsp;
	/**
	 * File name handed to every SingleEntityPanel this frame creates, including those built by the
	 * menu listener.
	 */
	protected String file;
	



	public AbstractEntitiesFrame(final String file,Entity e,LinkedList<Entity> subEnt,EntityPanel rootPanel){
		this.file=file;
	    // The bar must exist before setJMenuBar installs it on the next line.
	    if(mbar==null){
	    	createMenuBar();
	    }
		setJMenuBar(mbar);
		currentPanel=new SingleEntityPanel(file,this,e,subEnt,rootPanel);
		jsp=new JScrollPane(currentPanel);
		add(jsp);
		// pack sizes the frame to the scroll pane's preferred size before it is shown.
		this.pack();
		setVisible(true);
	} 

	public AbstractEntitiesFrame(final String file,Entity e,boolean b){

		
	}
	
	protected void createMenuBar(){//Erzeugt die Menueliste
		mbar=new JMenuBar();
		possibilities=new JMenu("Optionen");
		singleUnit=new JMenuItem("Einzelne Einheit bearbeiten");
		singleUnit.addActionListener(new SingleUnitListener());
		possibilities.add(singleUnit);
		multiUnit=new JMenuItem("Einheiten im Vergleich bearbeiten");
		multiUnit.addActionListener(new MultiUnitListener());
		// Starts disabled, as does createUnit below, so only the single-unit entry can be chosen
		// from the menu.
		multiUnit.setEnabled(false);
		possibilities.add(multiUnit);
		createUnit=new JMenuItem("Neue Einheit erstellen");
		createUnit.addActionListener(new CreateUnitListener());
		createUnit.setEnabled(false);
		possibilities.add(createUnit);
		mbar.add(possibilities);
	}
	
	
	protected class SingleUnitListener implements ActionListener{	//Erzeugt einen Listener, der das Panel auf eine neue SingleEntityPanel aendert
	
	
		@Override
		public void actionPerformed(ActionEvent arg0) {
			// The old scroll pane is removed first so the frame holds only the new one; jsp is
			// null only if construction never set it.
			if(jsp!=null){
				thisFrame.remove(jsp);
			}
			currentPanel=new SingleEntityPanel(file,thisFrame,null,null,null);
			jsp=new JScrollPane(currentPanel);
			thisFrame.add(jsp);
			// Re-pack because the new panel may have a different preferred size.
			thisFrame.pack();
			thisFrame.setVisible(true);
		}
	
	}
	
	protected class MultiUnitListener implements ActionListener{
		

		@Override
		public void actionPerformed(ActionEvent e) {	
		}	
	}
	
	protected class CreateUnitListener implements ActionListener{
	
	
		@Override
		public void actionPerformed(ActionEvent arg0) {
			
		}
	}

	
	
	 
		

}
