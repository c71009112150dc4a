/*
 * Builds a COMMANDBAR_MOVIE reward: a Reward_Type element and a Reward_Param1 holding the movie
 * name, returned as a two-element list of the same instances each call.
 */
package rewardTypes;

import java.util.LinkedList;

import org.jdom.Element;

public class Movie implements RewardType {
	private Element type = new Element("Reward_Type");
	private String data = new String("COMMANDBAR_MOVIE");
	private Element movie = new Element("Reward_Param1"); 
	
	public Movie(String movie){
		type.addContent(data);
		this.movie.addContent(movie);
	}
	
	public LinkedList<Element> buildReward() {
		LinkedList<Element> temp= new LinkedList<Element>();
		temp.add(type);
		temp.add(movie);
		return temp;
	}

}
