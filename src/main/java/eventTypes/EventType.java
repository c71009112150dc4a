package eventTypes;

import java.util.LinkedList;

import org.jdom.Element;

/**
 * This interface handles the creation of all event types that can be used in the game.
 *
 */
public interface EventType 
{
	/**
	 * Builds the Element List.
	 *
	 * @return The List of Elements that makes up EventType
	 * matching the current settings of the Elements in the class
	 */
	public LinkedList<Element> buildEvent();  
	
	
}
