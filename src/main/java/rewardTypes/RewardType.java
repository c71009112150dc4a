/*
 * Shared contract for rewards: each implementation returns its XML elements in output order.
 */
package rewardTypes;

import java.util.LinkedList;

import org.jdom.Element;

public interface RewardType {
	public LinkedList<Element> buildReward();
}
