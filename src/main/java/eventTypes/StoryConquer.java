package eventTypes;

import java.util.LinkedList;

import org.jdom.Element;

/***
 *This class corresponds to the Story Conquer EventType from the method table.
 *
 *
 */
public class StoryConquer implements EventType
{
	/**
	 * Each field is filled once in the constructor. buildEvent returns these same elements every
	 * time, and a JDOM element can have only one parent.
	 */
	private Element type=new Element("Event_Type");
	/** The type of event */
	private String data=new String("STORY_CONQUER");
	private Element planet=new Element("Event_Param1");
	private Element filter=new Element("Event_Param3");
	
	/**
	 * The constructor that also builds the event.
	 * @param planet		The planet Object
	 * @param fil			The message filter
	 */
	public StoryConquer(String planet,String fil)
	{
		type.addContent(data);
		this.planet.addContent(planet);
		this.filter.addContent(fil);
		
	}
	
	/**
	 *Builds the JDom element.
	 */
	public LinkedList<Element> buildEvent() 
	{
		// The order is the type, then Event_Param1 and Event_Param3. Event_Param2 is not used
		// here.
		LinkedList<Element> temp= new LinkedList<Element>();
		temp.add(type);
		temp.add(planet);
		temp.add(filter);
		return temp;	
	}

}
