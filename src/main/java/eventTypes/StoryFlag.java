package eventTypes;

import java.util.LinkedList;

import misc.Flag;

import org.jdom.Element;

/***
 *This class corresponds to the StoryFlag Event_Type from the method table.
 *
 *
 */
public class StoryFlag implements EventType
{
	private Element type=new Element("Event_Type");
	private String data=new String("STORY_FLAG");
	/** The flags name */
	private Element flag=new Element("Event_Param1");
	/** The flags value */
	private Element flagvalue=new Element("Event_Param2");
	/** What determines a success (>, <, ==  )*/
	private Element compareType=new Element("Event_Param3");
	
	/**
	 * The constructor. Requires all fields to be
	 * provided.
	 * @param f Flag
	 * @param cType greater than, less than, or equal
	 */
	public StoryFlag(Flag f, String cType)
	{
		type.addContent(data);
		// The name and value are copied from the Flag now, so later changes to f do not reach
		// these elements.
		flag.addContent(f.name);
		flagvalue.addContent(f.value);
		// cType is stored as given, with no check that it is >, < or ==.
		compareType.addContent(cType);
		
	}
	
	/**
	 *Builds the JDom element.
	 */
	public LinkedList<Element> buildEvent() 
	{
		LinkedList<Element> temp= new LinkedList<Element>();
		temp.add(type);
		temp.add(flag);
		temp.add(flagvalue);
		temp.add(compareType);
		return temp;	
	}


}
