/*
 * Builds a JDOM "Story" tree for an event that attaches a movie through buildMovie, plus an
 * optional message event that follows it. One of the three build methods sets the trigger on the
 * single Event made in the constructor, adds the movie reward, and appends the event with
 * Universal_Story_Start as its prerequisite. buildText appends a second event that requires the
 * first by name and carries the chapter and dialog. All events collect under the shared root,
 * which writeXML saves.
 */
package eventChain;

import events.Event;

import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;

import misc.Message;

import prinoFen.LoadingPanel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class MovieEvent {
	/**
	 * Every build call appends a child here, so calling several of them adds several events rather
	 * than replacing one.
	 */
	public Element root = new Element("Story");
	private String movie, chapter, dialog, branch;
	private boolean perp;
	private Event event;
	private Event start = new Event("Universal_Story_Start");
	
	public MovieEvent(String movie, String chapter, String dialog, boolean perp){
		this.movie = movie;
		this.chapter = chapter;
		this.dialog = dialog;
		this.perp = perp;
		// The name comes from the movie, so movie "intro" gives "event_for_intro_movie";
		// getPrereq2 refers to this same name, which ties the message to this event.
		event = new Event("event_for_"+movie+"_movie");
	}
	
	/**
	 * A new list with one Prereq is made on every call, so each appended event gets its own Prereq
	 * element.
	 */
	public LinkedList<Element> getPrereq1(){
		LinkedList<Element> ll = new LinkedList<Element> ();
		ll.add(new Element("Prereq").addContent(start.getName()));
		return ll;
	}
	
	public LinkedList<Element> getPrereq2(){
		LinkedList<Element> ll = new LinkedList<Element> ();
		ll.add(new Element("Prereq").addContent(event.getName()));
		return ll;
	}
	
	/**
	 * The trigger is set first, then the reward, and only then is the finished event turned into
	 * XML and appended.
	 */
	public void buildConstruct(String object, Integer amount, String filter){
		this.event.buildStoryConstruct(object, amount, filter);
		this.buildReward();
		root.addContent(event.buildEvent(this.getPrereq1(), this.branch, this.perp));
	}
	
	public void buildConquer(String planet, String filter){
		this.event.buildStoryConquer(planet, filter);
		this.buildReward();
		root.addContent(event.buildEvent(this.getPrereq1(), this.branch, this.perp));
	}
	
	public void buildDestroy(String object, Integer amount, String planet, String destroyer){
		this.event.buildStoryDestroy(object, planet, amount, destroyer);
		this.buildReward();
		root.addContent(event.buildEvent(this.getPrereq1(), this.branch, this.perp));
	}
	
	public void buildReward(){
		this.event.buildMovie(this.movie);
	}
	
	public void buildText(){
		// The message name is also derived from the movie, e.g. "Message_for_intro_movie", so it
		// cannot clash with the main event's name.
		Event message = new Event("Message_for_"+ movie + "_movie");
		message.buildStoryTrigger();
		root.addContent(message.buildEvent(this.getPrereq2(), this.branch, this.perp, this.chapter, this.dialog));
	}
	
	public Element getRoot(){
		return root;
	}
	
	/**
	 * Overwrites MovieEvent.xml in the working directory; IO errors are shown, not thrown.
	 */
	public void writeXML() {
		Document allEvents = new Document(this.getRoot());
		XMLOutputter out = new XMLOutputter(Format.getPrettyFormat());
		try (FileWriter w = new FileWriter("MovieEvent.xml")) {
			out.output(allEvents, w);
		} catch (IOException f) {
			Message.showErrorMessage(f, LoadingPanel.FILENOTFOUND, "MovieEvent.xml", false);
		}
	}
}
