package eventTypes;

import java.util.LinkedList;

import org.jdom.Element;

/***
 *This class corresponds to the StoryConstruct EventType from the method table.
 *
 *
 */
public class StoryConstruct implements EventType
{
	private Element type=new Element("Event_Type");
	/** The type of event */
	private String data=new String("STORY_CONSTRUCT");
	private Element object=new Element("Event_Param1");
	private Element amount=new Element("Event_Param2");
	private Element filter=new Element("Event_Param3");

	/**
	 * The constructor that also builds the event.
	 * @param object		The Object Object
	 * @param amount		The amount
	 * @param filter		The message filter
	 */
	public StoryConstruct(String object, Integer amount,String filter)
	{
		type.addContent(data);
		this.object.addContent(object);
		// amount is stored as its decimal text, so 5 becomes "5". A null amount throws
		// NullPointerException.
		this.amount.addContent(amount.toString());
		this.filter.addContent(filter);
		
	}
	
	/**
	 *Builds the JDom element.
	 */
	public LinkedList<Element> buildEvent() 
	{
		// The output order is the type, then Event_Param1 to Event_Param3 by number.
		LinkedList<Element> temp= new LinkedList<Element>();
		temp.add(type);
		temp.add(object);
		temp.add(amount);
		temp.add(filter);
		return temp;	
	}

}
