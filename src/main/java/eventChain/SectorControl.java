/*
 * Generates a "Story" event tree that counts how many planets in a list the player holds, using
 * one counter flag, and acts once the count equals the list length. All the work happens in the
 * constructor, which has two modes. In build mode, buildBuildable events fire on the flag reaching
 * or dropping below the planet count. In spawn mode, the reward unit is spawned at spawnPlanet
 * amount times. In both modes, each planet gets an increase event (friendly conquest, flag +1) and
 * a decrease event (enemy conquest, flag −1), plus four trigger events that toggle them.
 */
package eventChain;

import events.Event;

import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;

import misc.Flag;
import misc.Message;

import prinoFen.LoadingPanel;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

public class SectorControl {
	public Element root = new Element("Story");
	
	/**
	 * spawnPlanet and amount are read only when spawn is true. An empty planets array skips both
	 * loops and leaves a flag target of 0.
	 */
	public SectorControl(String[] planets, String reward, String spawnPlanet, int amount, boolean repeatable, boolean spawn){
		if (spawn == false){
			String branch = reward + "_branch";
			LinkedList<Event> dprereqs = new LinkedList<Event>();
			LinkedList<Event> iprereqs = new LinkedList<Event>();
			Event start = new Event ("Universal_Story_Start");
			Event setFlag = new Event(reward + "_flag");
			Event disable = new Event("Disable_" + reward);
			Event enable = new Event("Enable_" + reward);
			Flag flag = new Flag(reward + "_flag", 0);
			
			// The disable event must wait for the story start as well as every decrease, so start
			// goes into its list. The enable list holds only increases.
			dprereqs.add(start);
			
			setFlag.buildStoryTrigger();
			setFlag.buildSetFlag(flag, Integer.parseInt(flag.value));
			// setFlag is the prerequisite of every increase and decrease event, so the counter is
			// set before any conquest can change it.
			root.addContent(setFlag.buildEvent(start, branch, false));
			int i = 1;
			
			for (String planet : planets){
				Event increase = new Event(reward + "_build_" + i);
				// Decrease indices are shifted by the planet count so names never collide: with 3
				// planets, planet 1 uses _build_1 and _build_4, and planet 3 uses _build_3 and
				// _build_6.
				Event decrease = new Event(reward + "_build_" + (i + planets.length));
				
				Event disable_e = new Event("Disable_" + reward + "_build_" + i);
				Event enable_e = new Event("Enable_" + reward + "_build_" + i);
				Event disable_e2 = new Event("Disable_" + reward + "_build_" + (i + planets.length));
				Event enable_e2 = new Event("Enable_" + reward + "_build_" + (i + planets.length));
				
				LinkedList<Element> pre_disable = new LinkedList<Element>();
				pre_disable.add(new Element("Prereq").addContent(decrease.getName()));
				pre_disable.add(new Element("Prereq").addContent(start.getName()));
				
				increase.buildStoryConquer(planet, "FILTER_FRIENDLY_ONLY");
				increase.buildIncFlag(flag, 1);
				decrease.buildStoryConquer(planet, "FILTER_ENEMY_ONLY");
				decrease.buildIncFlag(flag, -1);
				disable_e.buildStoryTrigger();
				// The Disable_/Enable_ pairs differ only in the boolean passed to
				// buildDisableEvent. Each pair targets either this planet's increase or its
				// decrease event.
				disable_e.buildDisableEvent(increase, true);
				enable_e.buildStoryTrigger();
				enable_e.buildDisableEvent(increase, false);
				disable_e2.buildStoryTrigger();
				disable_e2.buildDisableEvent(decrease, true);
				enable_e2.buildStoryTrigger();
				enable_e2.buildDisableEvent(decrease, false);
				
				root.addContent(increase.buildEvent(setFlag, branch, true));
				root.addContent(decrease.buildEvent(setFlag, branch, true));
				// disable_e fires after increase, and enable_e fires after decrease. disable_e2
				// needs decrease plus start, and enable_e2 needs increase.
				root.addContent(disable_e.buildEvent(increase, branch, true));
				root.addContent(enable_e.buildEvent(decrease, branch, true));
				root.addContent(disable_e2.buildEvent(pre_disable, branch, true));
				root.addContent(enable_e2.buildEvent(increase, branch, true));
				
				dprereqs.add(decrease);
				iprereqs.add(increase);
				i++;
			}
			
			LinkedList<Element> dpres = new LinkedList<Element>();
			for (Event e: dprereqs){
				Element temp = new Element("Prereq");
				temp.addContent(e.getName());
				dpres.add(temp);
			}
			LinkedList<Element> ipres = new LinkedList<Element>();
			for (Event e: iprereqs){
				Element temp = new Element("Prereq");
				temp.addContent(e.getName());
				ipres.add(temp);
			}
				
			// With 3 planets, enable fires when the flag equals 3 and every increase event has
			// occurred. disable fires when the flag is below 3, after start and every decrease.
			enable.buildStoryFlag(flag.name, planets.length, "EQUAL_TO");
			enable.buildBuildable(false, reward);
			root.addContent(enable.buildEvent(ipres, branch, true));
			disable.buildStoryFlag(flag.name, planets.length, "LESS_THAN");
			disable.buildBuildable(true, reward);
			root.addContent(disable.buildEvent(dpres, branch, true));
			
			// for disabling branch
			if (repeatable == false){
				// Constructing one reward unit locks it, and that event then becomes the
				// prerequisite for disabling the whole branch.
				Event itemBuilt = new Event(reward + "_built");
				itemBuilt.buildStoryConstruct(reward, 1, "FILTER_FRIENDLY_ONLY");
				itemBuilt.buildLockUnit(reward);
				root.addContent(itemBuilt.buildEvent(new Event(""), branch, false));
				
				Event disableBranch = new Event("disable_"+ branch);
				disableBranch.buildStoryTrigger();
				disableBranch.buildDisableBranch(branch, true);
				root.addContent(disableBranch.buildEvent(itemBuilt, "", false));
			}
		}
		
		else{
			// As in build mode, the decrease event listens for enemy conquest.
			String branch = "Spawn_" + reward + "_branch";
			LinkedList<Event> prereqs = new LinkedList<Event>();
			Event start = new Event ("Universal_Story_Start");
			Event setFlag = new Event("Spawn_" + reward + "_flag");
			Flag flag = new Flag("Spawn_" + reward + "_flag", 0);
			
			prereqs.add(start);
			
			setFlag.buildStoryTrigger();
			setFlag.buildSetFlag(flag, Integer.parseInt(flag.value));
			root.addContent(setFlag.buildEvent(start, branch, false));
			int i = 1;
					
			for (String planet : planets){
				Event increase = new Event(reward + "_spawn_" + i);
				Event decrease = new Event(reward + "_spawn_" + (i + planets.length));
				
				Event disable_e = new Event("Disable_" + reward + "_spawn_" + i);
				Event enable_e = new Event("Enable_" + reward + "_spawn_" + i);
				Event disable_e2 = new Event("Disable_" + reward + "_spawn_" + (i + planets.length));
				Event enable_e2 = new Event("Enable_" + reward + "_spawn_" + (i + planets.length));
				
				increase.buildStoryConquer(planet, "FILTER_FRIENDLY_ONLY");
				increase.buildIncFlag(flag, 1);
				decrease.buildStoryConquer(planet, "FILTER_ENEMY_ONLY");
				decrease.buildIncFlag(flag, -1);
				disable_e.buildStoryTrigger();
				disable_e.buildDisableEvent(increase, true);
				enable_e.buildStoryTrigger();
				enable_e.buildDisableEvent(increase, false);
				disable_e2.buildStoryTrigger();
				disable_e2.buildDisableEvent(decrease, true);
				enable_e2.buildStoryTrigger();
				enable_e2.buildDisableEvent(decrease, false);
				
				root.addContent(increase.buildEvent(setFlag, branch, true));
				root.addContent(decrease.buildEvent(setFlag, branch, true));
				root.addContent(disable_e.buildEvent(increase, branch, true));
				root.addContent(enable_e.buildEvent(decrease, branch, true));
				// Here disable_e2 needs only decrease, while the build-mode version also requires
				// start.
				root.addContent(disable_e2.buildEvent(decrease, branch, true));
				root.addContent(enable_e2.buildEvent(increase, branch, true));
				
				prereqs.add(increase);
				i++;
			}
			
			LinkedList<Element> pres = new LinkedList<Element>();
			for (Event e: prereqs){
				Element temp = new Element("Prereq");
				temp.addContent(e.getName());
				pres.add(temp);
			}
			
			LinkedList<Element> spawns = new LinkedList<Element>();
			// The first spawn waits for the flag to equal the planet count; with amount 3, names
			// run from Spawn_reward#1 to #3.
			Event spawnEvent = new Event("Spawn_" + reward + "#" + 1);
			spawnEvent.buildStoryFlag(flag.name, planets.length, "EQUAL_TO");
			spawnEvent.buildSpawnUnit(reward, spawnPlanet);
			root.addContent(spawnEvent.buildEvent(start, branch, false));
			// With a single spawn the first one is the last.
			Event lastSpawn = spawnEvent;
			for (int j = 1; j < amount; j++){
				// Each extra spawn names spawnEvent, not the previous spawn, as its prerequisite.
				Event temp = new Event("Spawn_" + reward + "#" + (j + 1));
				temp.buildStoryTrigger();
				temp.buildSpawnUnit(reward, spawnPlanet);
				spawns.add(temp.buildEvent(spawnEvent, branch, false));
				lastSpawn = temp;
			}
			
			// The extra spawns are collected in a list and added in one call, so they follow
			// spawnEvent in the output.
			root.addContent(spawns);
			
			if (repeatable == false){
				Event disableBranch = new Event("disable_"+ branch);
				disableBranch.buildStoryTrigger();
				disableBranch.buildDisableBranch(branch, true);
				// lastSpawn is the highest-numbered spawn, so the branch is disabled only after
				// the final spawn event.
				root.addContent(disableBranch.buildEvent(lastSpawn, branch, false));
			}
		}
	}
	
	public Element getRoot(){
		return root;
	}
	
	/**
	 * Overwrites SectorControl.xml in the working directory; IO errors are shown, not thrown.
	 */
	public void writeXML() {
		Document allEvents = new Document(this.getRoot());
		XMLOutputter out = new XMLOutputter(Format.getPrettyFormat());
		try (FileWriter w = new FileWriter("SectorControl.xml")) {
			out.output(allEvents, w);
		} catch (IOException f) {
			Message.showErrorMessage(f, LoadingPanel.FILENOTFOUND, "SectorControl.xml", false);
		}
	}
	
}
