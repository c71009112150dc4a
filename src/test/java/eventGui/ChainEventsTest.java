/*
 * Drives the sector control and movie event panels and checks the elements they add to
 * SectorControl.xml and MovieEvent.xml. Two helpers carry the tests. sectorControl opens a new
 * panel, ticks boxes, fills the planet list and three fields, presses Create Event and checks that
 * the panel is reset. movieEvent fills a movie panel, saves, checks the message and movie elements
 * that every type shares, and returns the movie element for the checks of each type. The sector
 * control tests cover build mode, repeatable spawn mode and single spawn mode; the movie tests
 * cover conquest, construction and destruction.
 */
package eventGui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Ui;

/** The chain events menu writes SectorControl.xml and MovieEvent.xml. */
public class ChainEventsTest {

	private static JFrame main;

	@BeforeClass
	public static void start() throws Exception {
		main = Ui.start("English", "TestMod");
	}

	/** Opens a fresh sector control panel, fills it, ticks the named boxes and clicks Create Event. */
	private static void sectorControl(String planets, String reward, String spawnPlanet, String amount, String... boxes) {
		Ui.click(Ui.menuItem(main, "Create SectorControlEvent"));
		SectorControlEventPanel panel = Ui.find(main, SectorControlEventPanel.class);
		// The boxes are ticked before the texts are set, so the reset checked below covers boxes
		// that were changed first.
		for (String box : boxes) {
			Ui.click(Ui.button(panel, box));
		}
		List<JTextField> fields = Ui.findAll(panel, JTextField.class);
		Ui.onEdt(() -> {
			// Planets go into the text area one per line, as in "Aurelia\nBrask".
			Ui.find(panel, JTextArea.class).setText(planets);
			fields.get(0).setText(reward);
			fields.get(1).setText(spawnPlanet);
			fields.get(2).setText(amount);
		});
		Ui.click(Ui.button(panel, "Create Event"));
		assertEquals("", Ui.find(panel, JTextArea.class).getText());
		// the boxes are reset with the fields, as the next event reads them
		for (String box : boxes) {
			assertFalse(Ui.button(panel, box).isSelected());
		}
	}

	@Test
	public void sectorControlBuildModeNotRepeatableEnablesTheRewardAndDisablesItsBranchOnceBuilt() {
		// No box is ticked, so this is build mode and not perpetual, with the spawn planet and
		// amount left empty.
		sectorControl("Aurelia\nBrask", "Star_Fortress", "", "");

		Element enable = Ui.entity("SectorControl.xml", "Enable_Star_Fortress");
		assertEquals("STORY_FLAG", enable.getChildText("Event_Type"));
		assertEquals("Star_Fortress_flag", enable.getChildText("Event_Param1"));
		// The "2" matches the two planets listed; it is compared with EQUAL_TO to enable and with
		// LESS_THAN to disable.
		assertEquals("2", enable.getChildText("Event_Param2"));
		assertEquals("EQUAL_TO", enable.getChildText("Event_Param3"));
		assertEquals("ENABLE_BUILDABLE", enable.getChildText("Reward_Type"));
		assertEquals("LESS_THAN", Ui.entity("SectorControl.xml", "Disable_Star_Fortress").getChildText("Event_Param3"));

		Element lost = Ui.entity("SectorControl.xml", "Star_Fortress_build_4");
		assertEquals("Brask", lost.getChildText("Event_Param1"));
		assertEquals("FILTER_ENEMY_ONLY", lost.getChildText("Event_Param3"));
		assertEquals("-1", lost.getChildText("Reward_Param2"));

		Element disableBranch = Ui.entity("SectorControl.xml", "disable_Star_Fortress_branch");
		assertEquals("DISABLE_BRANCH", disableBranch.getChildText("Reward_Type"));
		// The branch is disabled only after Star_Fortress_built, which its Prereq names.
		assertEquals("Star_Fortress_built", disableBranch.getChildText("Prereq"));
	}

	@Test
	public void sectorControlSpawnModeRepeatableSpawnsTheAmountOnTheSpawnPlanet() {
		// Both boxes are ticked, so this is spawn mode and perpetual, with Dorn as the spawn
		// planet and 3 as the amount.
		sectorControl("Cinder", "Ion_Tower", "Dorn", "3", "Perpetual?", "SpawnEvent?");

		Element first = Ui.entity("SectorControl.xml", "Spawn_Ion_Tower#1");
		assertEquals("STORY_FLAG", first.getChildText("Event_Type"));
		assertEquals("1", first.getChildText("Event_Param2"));
		assertEquals("UNIQUE_UNIT", first.getChildText("Reward_Type"));
		assertEquals("Dorn", first.getChildText("Reward_Param2"));
		// With amount 3 a spawn entity #3 exists, and its Prereq is #1.
		assertEquals("Spawn_Ion_Tower#1", Ui.entity("SectorControl.xml", "Spawn_Ion_Tower#3").getChildText("Prereq"));
		assertEquals("FILTER_ENEMY_ONLY", Ui.entity("SectorControl.xml", "Ion_Tower_spawn_2").getChildText("Event_Param3"));
		// A perpetual event must add no element whose name starts with "disable_".
		for (Object o : Ui.xml("SectorControl.xml").getChildren()) {
			assertFalse(((Element) o).getAttributeValue("Name").startsWith("disable_"));
		}
	}

	@Test
	public void sectorControlSpawnModeNotRepeatableDisablesItsBranchAfterTheOnlySpawn() {
		sectorControl("Brask", "Ion_Tower", "", "", "SpawnEvent?");

		Element spawn = Ui.entity("SectorControl.xml", "Spawn_Ion_Tower#1");
		// With the spawn planet left empty, no Reward_Param2 element is written at all, not even
		// an empty one.
		assertNull(spawn.getChild("Reward_Param2"));
		Element disableBranch = Ui.entity("SectorControl.xml", "disable_Spawn_Ion_Tower_branch");
		assertEquals("Spawn_Ion_Tower#1", disableBranch.getChildText("Prereq"));
	}

	/**
	 * Opens a fresh movie panel on that type, fills movie, chapter, dialog and the type's fields, then saves.
	 * The box of the first type is ticked before another type is chosen, whose box and event start unticked.
	 */
	private static Element movieEvent(String type, boolean perpetual, String... typeFields) {
		Ui.click(Ui.menuItem(main, "Create MovieEvent"));
		MovieEventPanel panel = Ui.find(main, MovieEventPanel.class);
		// For every type but Conquer the box is ticked while the first type is shown, so choosing
		// the type checks that the tick does not carry over.
		if (!type.equals("Conquer")) {
			Ui.click(Ui.button(panel, "Perpetual?"));
		}
		Ui.onEdt(() -> Ui.find(panel, JComboBox.class).setSelectedItem(type));
		if (perpetual) {
			// The box is ticked for a perpetual event only after the type is chosen, and the saved
			// Perpetual must match that state.
			Ui.click(Ui.button(panel, "Perpetual?"));
		}
		List<JTextField> fields = Ui.findAll(panel, JTextField.class);
		Ui.onEdt(() -> {
			fields.get(0).setText("Intro_Reel");
			fields.get(1).setText("2");
			fields.get(2).setText("Dialog_Intro");
			// Type fields come after the three shared ones, so typeFields[0] goes into field 3.
			for (int i = 0; i < typeFields.length; i++) {
				fields.get(3 + i).setText(typeFields[i]);
			}
		});
		Ui.click(Ui.button(panel, "Create Event"));

		Element message = Ui.entity("MovieEvent.xml", "Message_for_Intro_Reel_movie");
		assertEquals("event_for_Intro_Reel_movie", message.getChildText("Prereq"));
		assertEquals("2", message.getChildText("Story_Chapter"));
		assertEquals("Dialog_Intro", message.getChildText("Story_Dialog"));
		Element movie = Ui.entity("MovieEvent.xml", "event_for_Intro_Reel_movie");
		assertEquals("COMMANDBAR_MOVIE", movie.getChildText("Reward_Type"));
		assertEquals("Intro_Reel", movie.getChildText("Reward_Param1"));
		assertEquals("Universal_Story_Start", movie.getChildText("Prereq"));
		// String.valueOf turns the flag into "true" or "false", the text the element must hold.
		assertEquals(String.valueOf(perpetual), movie.getChildText("Perpetual"));
		return movie;
	}

	@Test
	public void movieEventOnConquestCanBePerpetual() {
		// Conquer is the only type whose box is not ticked before the type is chosen, and here it
		// is ticked once afterwards.
		Element movie = movieEvent("Conquer", true, "Brask");
		assertEquals("STORY_CONQUER", movie.getChildText("Event_Type"));
		assertEquals("Brask", movie.getChildText("Event_Param1"));
		assertEquals("FILTER_FRIENDLY_ONLY", movie.getChildText("Event_Param3"));
	}

	@Test
	public void movieEventOnConstruction() {
		Element movie = movieEvent("Construct", false, "Shipyard_Core", "2");
		assertEquals("STORY_CONSTRUCT", movie.getChildText("Event_Type"));
		assertEquals("Shipyard_Core", movie.getChildText("Event_Param1"));
		assertEquals("2", movie.getChildText("Event_Param2"));
	}

	@Test
	public void movieEventOnDestruction() {
		// The fields are typed as unit, amount, planet, but the planet is expected in Event_Param2
		// and the amount in Event_Param3.
		Element movie = movieEvent("Destroy", false, "Beta_Frigate", "3", "Dorn");
		assertEquals("STORY_DESTROY", movie.getChildText("Event_Type"));
		assertEquals("Beta_Frigate", movie.getChildText("Event_Param1"));
		assertEquals("Dorn", movie.getChildText("Event_Param2"));
		assertEquals("3", movie.getChildText("Event_Param3"));
	}
}
