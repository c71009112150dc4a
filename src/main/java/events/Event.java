package events;

import eventTypes.StoryConquer;
import eventTypes.StoryConstruct;
import eventTypes.StoryDestroy;
import eventTypes.StoryFlag;
import eventTypes.StoryTrigger;

import java.util.LinkedList;
import java.util.List;

import misc.Flag;

import org.jdom.Element;

import rewardTypes.Buildable;
import rewardTypes.DisableBranch;
import rewardTypes.DisableEvent;
import rewardTypes.IncrementFlag;
import rewardTypes.LockUnit;
import rewardTypes.Movie;
import rewardTypes.SetFlag;
import rewardTypes.SpawnUnit;

/**
 * This is the Event object. It is essentially a fancy Jdom Element
 * that you feed into the class, with the changed requirements.
 *
 * Do NOT expect this to do any error checking for you.
 *
 */
public class Event 
{
	/**
	 * This is the root element. Its Name attribute is the event's name, and the build methods
	 * attach every other field under it.
	 */
	private Element type=new Element("Event");
	/**
	 * Each build event call replaces this list, so only the last event type is kept.
	 */
	private List<Element> event;
	/**
	 * Each reward build call replaces this list, so only one reward type is kept.
	 */
	private List<Element> reward;
	private Element Prereq=new Element("Prereq");
	private Element Story_Chapter=new Element("Story_Chapter");
	private Element Story_Dialog=new Element("Story_Dialog");
	private Element Branch=new Element("Branch");
	private Element Perpetual=new Element("Perpetual");

	public Event(String name)
	{
		type.setAttribute("Name", name);
	}
	
	/**
	 * Builds the Event as well. The prereq is the given event.
	 * 
	 * Manual style.
	 * 
	 * @param pre
	 * @param branch
	 * @param perp
	 * @return
	 */
	public Element buildEvent(Event pre, String branch,Boolean perp)
	{
		// Children appear in the order they are added: event parameters, reward, Prereq, Branch,
		// Perpetual. An element can have only one parent, so build each Event once.
		type.addContent(event);
		type.addContent(reward);
		// Prereq holds pre's Name as text, so renaming pre afterwards leaves this value unchanged.
		type.addContent(Prereq.addContent(pre.getName()));
		type.addContent(Branch.addContent(branch));
		// perp is written as "true" or "false". A null perp throws NullPointerException.
		type.addContent(Perpetual.addContent(perp.toString()));
		return type;
		
	}
	/**
	 * Builds the Event as well. The prereqs are for the event. </br>
	 * If there are more than one prereq event, merge the /lt;prereq/gt;,
	 * and add the elements to pre.
	 * 
	 * Semi-manual style.
	 * @param pre
	 * @param branch
	 * @param perp
	 * @return
	 */
	public Element buildEvent(LinkedList<Element> pre, String branch,Boolean perp)
	{
		
		type.addContent(event);
		type.addContent(reward);
		// The pre elements go directly under Event, so each one must already be a complete Prereq
		// element.
		type.addContent(pre);
		type.addContent(Branch.addContent(branch));
		type.addContent(Perpetual.addContent(perp.toString()));
		return type;
		
	}
	
	/**
	 * Builds the Event as well. The prereqs are for the event. </br>
	 * If there are more than one prereq event, merge the /lt;prereq/gt;,
	 * and add the elements to pre.
	 * 
	 * Semi-manual style.
	 * @param pre
	 * @param branch
	 * @param perp
	 * @param chapter
	 * @param dialog
	 * @return
	 */
	public Element buildEvent(LinkedList<Element> pre, String branch,Boolean perp,String chapter,String dialog)
	{
		
		type.addContent(event);
		type.addContent(reward);
		type.addContent(pre);
		type.addContent(Branch.addContent(branch));
		type.addContent(Perpetual.addContent(perp.toString()));
		// Chapter and dialog come after Perpetual, last in the output.
		type.addContent(Story_Chapter.addContent(chapter));
		type.addContent(Story_Dialog.addContent(dialog));
		return type;
		
	}

	
	/**
	 * Calls the given Event_Type to build the event.
	 */
	public void buildStoryTrigger()
	{
		event=new StoryTrigger().buildEvent();
	}
	
	/**
	 * Calls the given Event_Type to build the event.
	 * <br/>
	 * cType is either >, <, or ==
	 * @param name
	 * @param value
	 * @param cType
	 */
	public void buildStoryFlag(String name,int value,String cType)
	{
		// name and value are wrapped in a Flag so that StoryFlag can read both from one object.
		event=new StoryFlag(new Flag(name,value),cType).buildEvent();
	}

	/**
	 * Constructs a StoryConquer EventType
	 * @param planet
	 * @param filter
	 */
	public void buildStoryConquer(String planet,String filter)
	{
		event=new StoryConquer(planet,filter).buildEvent();
	}
	
	/**
	 * Builds a StoryConstruct Event_Type
	 * @param object
	 * @param amount
	 * @param filter
	 */
	public void buildStoryConstruct(String object, Integer amount,String filter)
	{
		event=new StoryConstruct(object,amount,filter).buildEvent();
	}
	
	/**
	 * Builds a StoryDestroy Event Type
	 * @param object
	 * @param planet
	 * @param amount
	 * @param destroyer
	 */
	public void buildStoryDestroy(String object, String planet, Integer amount,String destroyer)
	{
		event=new StoryDestroy(object,planet,amount,destroyer).buildEvent();
	}
	
	
	/**
	 * Calls the given Reward_Type to build the reward
	 * @param flag
	 * @param value
	 */
	public void buildSetFlag(Flag flag,int value) 
	{
		reward= new SetFlag(flag,value).buildReward();
	}
	
	/**
	 * Calls the given Reward_Type to build the reward
	 * @param b
	 * @param object
	 */
	public void buildBuildable(boolean b,String object) 
	{
		reward= new Buildable(b,object).buildReward();
	}
	
	/**
	 * Calls the given Reward_Type to build the reward
	 * @param f
	 * @param inc
	 */
	public void buildIncFlag(Flag f, Integer inc) 
	{
		reward=new IncrementFlag(f,inc).buildReward();
	}
	
	/**
	 * Calls the given Reward_Type to build the reward
	 * @param e
	 * @param b
	 */
	public void buildDisableEvent(Event e, boolean b)
	{
		// Only e's name is passed, so the reward refers to that event by name.
		reward= new DisableEvent(e.getName(), b).buildReward();
	}
	/**
	 * Calls the given Reward_Type to build the reward
	 * @param unit
	 * @param planet
	 */
	public void buildSpawnUnit(String unit, String planet)
	{
		reward= new SpawnUnit(unit, planet).buildReward();
	}

	/**
	 * Calls the given Reward_Type to build the reward
	 * @param movie
	 */
	public void buildMovie(String movie) 
	{
		reward= new Movie(movie).buildReward();
	}

	/**
	 * Calls the given Reward_Type to build the reward
	 * @param name
	 * @param disable
	 */
	public void buildDisableBranch(String name,boolean disable) 
	{
		reward=new DisableBranch(name,disable).buildReward();
	}

	/**
	 * Calls the given Reward_Type to build the reward
	 * @param name
	 */
	public void buildLockUnit(String name) 
	{
		reward= new LockUnit(name).buildReward();
	}
	/***
	 * Returns the value of the name
	 * @return Name
	 */
	public String getName()
	{
		// Returns null if no Name attribute has been set.
		return type.getAttributeValue("Name");
	}
	
	/**
	 * Resets the name of the Event.
	 * @param name
	 */
	public void setName(String name)
	{
		// This replaces the attribute. Prereq elements that were already built keep the old name.
		type.setAttribute("Name", name);
	}
}
