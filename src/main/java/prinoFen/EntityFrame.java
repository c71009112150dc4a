/*
 * Concrete editor window: passes its arguments to AbstractEntitiesFrame, turns off always-on-top
 * and titles the window with the file name, which LoadingPanel later passes to createXml when
 * saving.
 */
package prinoFen;

import entities.Entities;
import entities.Entity;

import java.util.LinkedList;

import lorroTo.EntityPanel;

public class EntityFrame extends AbstractEntitiesFrame{

	private static final long serialVersionUID = -4543026246276376646L;


	public EntityFrame(final String file,Entity e,LinkedList<Entity> subEnt,EntityPanel rootPanel) {
	
		super(file,e,subEnt,rootPanel);
		setAlwaysOnTop(false);	
		setTitle(file);	
		
	}
	
	public EntityFrame(final String file,Entity e,boolean b) {
		
		super(file,e,b);
		setAlwaysOnTop(false);
		setTitle(file);

	}
	
	/**
	 * Delegates to whichever panel currentPanel holds now, so after a menu swap it reports the new
	 * panel's entities.
	 */
	public Entities getEntities(){
		return currentPanel.getEntities();
	}
}
