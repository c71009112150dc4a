package eventTypes;

import java.util.LinkedList;

import org.jdom.Element;

/***
 *This class corresponds to the StoryDestroy EventType from the method table.
 *
 *
 */
public class StoryDestroy implements EventType 
{
	private Element type=new Element("Event_Type");
	/** The type of event */
	private String data=new String("STORY_DESTROY");
	private Element object=new Element("Event_Param1");
	private Element planet=new Element("Event_Param2");
	/**
	 * Here Event_Param3 holds the count, while in StoryConstruct it holds the filter.
	 */
	private Element amount=new Element("Event_Param3");
	private Element destroyer=new Element("Event_Param4");
	
	/**
	 * The constructor that also builds the event.
	 * @param object		The Object
	 * @param planet		The planet
	 * @param amount		The number
	 * @param destroyer		The object capable of destroying
	 */
	public StoryDestroy(String object, String planet, Integer amount,String destroyer)
	{
		this.object.addContent(object);
		this.planet.addContent(planet);
		this.amount.addContent(amount.toString());
		this.destroyer.addContent(destroyer);
		// The type is added last here, but buildEvent still lists it first. Only the list order
		// reaches the output.
		type.addContent(data);
		
	}
	
	/**
	 *Builds the JDom element.
	 */
	public LinkedList<Element> buildEvent() 
	{
		LinkedList<Element> temp= new LinkedList<Element>();
		temp.add(type);
		temp.add(object);
		temp.add(planet);
		temp.add(amount);
		temp.add(destroyer);
		return temp;	
	}

}
