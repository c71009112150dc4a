/*
 * Builds a DISABLE_STORY_EVENT reward: Reward_Type, the event name in Reward_Param1 and "1" or "0"
 * in Reward_Param2, returned in that order.
 */
package rewardTypes;

import java.util.LinkedList;

import org.jdom.Element;

public class DisableEvent implements RewardType{
	private Element type = new Element("Reward_Type");
	private String data = new String("DISABLE_STORY_EVENT");
	private Element event = new Element("Reward_Param1");
	private Element enable = new Element("Reward_Param2");
	
	public DisableEvent(String name, boolean enable){
		// type must take its content before data is reassigned below, or it would hold "1" or "0"
		// instead of the reward code.
		type.addContent(data);
		event.addContent(name);
		if (enable){
			data = "1";
		}else{
			data = "0";
		}
		this.enable.addContent(data);
	}

	@Override
	public LinkedList<Element> buildReward() {
		LinkedList<Element> temp = new LinkedList<Element>();
		temp.add(type);
		temp.add(event);
		temp.add(enable);
		return temp;
	}
}
