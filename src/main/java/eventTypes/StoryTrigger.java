package eventTypes;

import java.util.LinkedList;

import org.jdom.Element;

/***
 *This class corresponds to the StoryTrigger EventType from the method table.
 *
 */
public class StoryTrigger implements EventType
{
	private Element type=new Element("Event_Type");
	/** The type of event */
	private String data="STORY_TRIGGER";
	
	/**
	 *Builds the JDom element.
	 */
	public LinkedList<Element> buildEvent() 
	{
		LinkedList<Element> temp= new LinkedList<Element>();
		// Text is appended on every call, so call buildEvent once per instance.
		type.addContent(data);
		temp.add(type);
		return temp;	
	}


}
