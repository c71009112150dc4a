/*
 * Checks that Set Filter and toolMain.main rebuild the "All" filter of the ConfigData filter files
 * from the game files, and that XmlFilterManager edits leave other filters alone. Each test first
 * records the current "All" rows. It then changes a game or filter file and runs the tool. Last,
 * it compares the rebuilt rows.
 */
package tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Ui;
import xmlFilter.XmlFilter;
import xmlFilter.XmlFilterManager;

/** Set filter (and toolMain.main) rebuilds the "All" filters of ConfigData/ from the game files. */
public class FilterToolTest {

	private static JFrame main;

	@BeforeClass
	public static void start() throws Exception {
		main = Ui.start("English", "TestMod");
	}

	private static void replace(String file, String from, String to) throws Exception {
		Path p = Paths.get(file);
		// Reads the whole file as UTF-8 and rewrites it with every occurrence replaced, not just
		// the first.
		Files.write(p, new String(Files.readAllBytes(p), StandardCharsets.UTF_8).replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	private static List<String> all(String filterFile) {
		// Wrapped as a list so that rows can be compared with equals and located with indexOf.
		return Arrays.asList(new XmlFilter("All", filterFile).getFilter());
	}

	@Test
	public void setFilterRewritesTheFilterFilesThatTheProgramReads() throws Exception {
		List<String> hardpointRows = all("ConfigData/HpFilters.xml");
		// Every unit holding Tactical_Health gains a Crew_Count element, which the rebuilt space
		// filter must pick up.
		replace("SpaceUnitsCorvettes.xml", "<Tactical_Health>", "<Crew_Count>12</Crew_Count><Tactical_Health>");
		// Removing a hardpoint row lets the test check that the rebuild restores the row list
		// recorded above.
		replace("ConfigData/HpFilters.xml", "<Attribute_2>Is_Targetable</Attribute_2>", "");

		Ui.click(Ui.menuItem(main, "Select Filter"));
		Ui.answer("OK");
		Ui.click(Ui.button(main, "Set Filter"));

		assertEquals("Erfolgreich initialisiert", Ui.messages.get(Ui.messages.size() - 1));
		List<String> spaceRows = all("ConfigData/SpaceFilters.xml");
		// Affiliation must follow Text_ID directly, so row order matters and not just membership.
		assertEquals(spaceRows.indexOf("Text_ID") + 1, spaceRows.indexOf("Affiliation"));
		assertEquals(true, spaceRows.contains("Crew_Count"));
		assertEquals(hardpointRows, all("ConfigData/HpFilters.xml"));
		// The rebuilt file goes to ConfigData/, never to the working folder's root.
		assertFalse(new File("SpaceFilters.xml").exists());
	}

	@Test
	public void mainRunsTheTool() throws Exception {
		List<String> abilityRows = all("ConfigData/AbilityFilters.xml");
		replace("ConfigData/AbilityFilters.xml", "<Attribute_3>Duration_Seconds</Attribute_3>", "");
		toolMain.main(new String[0]);
		// The removed Duration_Seconds row must come back at its old position.
		assertArrayEquals(abilityRows.toArray(), all("ConfigData/AbilityFilters.xml").toArray());
	}

	/** Each change of the filter manager is written to the file it names; the other filters stay. */
	@Test
	public void filterManagerKeepsTheOtherFilters() throws Exception {
		String file = "ConfigData/ProjFilters.xml";
		List<String> projectileRows = all(file);
		new XmlFilterManager(file).addFilter("Short", Arrays.asList("Damage"), file);
		assertEquals(projectileRows, all(file));
		assertEquals(Arrays.asList("Damage"), Arrays.asList(new XmlFilter("Short", file).getFilter()));

		new XmlFilterManager(file).removeFilter("Short");
		// After removal the root keeps exactly one child element, and the next check shows that
		// the All rows are unchanged.
		assertEquals(1, Ui.xml(file).getChildren().size());
		assertEquals(projectileRows, all(file));

		new XmlFilterManager(file).clearFilter(file);
		assertEquals(0, Ui.xml(file).getChildren().size());
	}
}
