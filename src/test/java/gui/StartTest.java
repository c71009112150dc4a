/*
 * Starts the program with the answers English and TestMod and checks what the start leaves behind.
 * That is a splash window among all windows, the two prompts in order, the mod name, the three
 * menus and the five tabs. It also covers the data read from the config files and the XML files
 * listed on the Custom tab.
 */
package gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;

import org.junit.Test;

import prinoFen.LoadingPanel;
import testsupport.Ui;

/** The start, from the splash through both questions to the main window. */
public class StartTest {

	@Test
	public void startShowsSplashThenMainWindowWithMenusAndTabs() throws Exception {
		JFrame main = Ui.start("English", "TestMod");

		boolean splashShown = false;
		// No visibility check is made, so a splash already disposed after its 3000 ms still counts
		// if getWindows returns it.
		for (Window w : Window.getWindows()) {
			splashShown |= w instanceof SplashScreenMain;
		}
		assertTrue(splashShown);
		assertEquals(Arrays.asList("Language/Sprache", "Enter Modname"), Ui.messages);
		assertEquals("TestMod", LoadingPanel.modName);

		JMenuBar bar = main.getJMenuBar();
		List<String> menus = new ArrayList<String>();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			menus.add(bar.getMenu(i).getText());
		}
		assertEquals(Arrays.asList("Traderoutes", "Balancing", "Chainevents"), menus);

		JTabbedPane tabs = Ui.find(main, JTabbedPane.class);
		String[] titles = new String[tabs.getTabCount()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = tabs.getTitleAt(i);
		}
		assertArrayEquals(new String[] {"SpaceUnits", "GroundUnits", "HeroUnits", "Misc", "Custom"}, titles);

		// the filters and lists of ConfigData/ and Gameconstants.xml are read
		assertEquals(6, LoadingPanel.Filters.size());
		assertEquals("Text_ID", LoadingPanel.getFilter("ConfigData/SpaceFilters.xml")[0]);
		assertEquals("Damage_Ion", LoadingPanel.DamageTypes[1]);
		// This 300 matches the galactic_coord offset of 300,300 that the trade route map test uses
		// for planet positions.
		assertEquals(300, LoadingPanel.gX);

		// the custom tab lists the XML files of the working folder
		JComboBox<?> custom = (JComboBox<?>) tabs.getComponentAt(4);
		List<String> files = new ArrayList<String>();
		for (int i = 0; i < custom.getItemCount(); i++) {
			files.add((String) custom.getItemAt(i));
		}
		assertTrue(files.containsAll(Arrays.asList("PLANETS.XML", "Hardpoints.xml", "Factions.xml")));
		// The 30 names counted here include the three named above.
		assertEquals(30, files.size());
	}
}
