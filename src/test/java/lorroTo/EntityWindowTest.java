/*
 * Loads unit files into an entity window from the tabs of the main window. It checks the panel's
 * rows, switching entities, saving each kind of row, check boxes, the ability buttons and the
 * single unit menu. Opening a window hides the main window and closing it shows the main window
 * again; the file is checked after closing. The tests share one main window opened once for the
 * class.
 */
package lorroTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.swing.JCheckBox;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Test;

import prinoFen.LoadingPanel;
import testsupport.Ui;

/** Loading a file into an entity window, editing and saving, abilities, reloading. */
public class EntityWindowTest {

	private static JFrame main;

	@BeforeClass
	public static void start() throws Exception {
		main = Ui.start("English", "TestMod");
	}

	@Test
	public void loadShowsOneRowPerFilterAttributeAndSwitchingEntityRefillsThem() {
		JFrame window = Ui.load(main, 0, "SpaceUnitsCapital.xml");
		SingleEntityPanel panel = Ui.find(window, SingleEntityPanel.class);

		// The main window comes back once the entity window closes, as the save test checks.
		assertFalse(main.isVisible());
		int rows = LoadingPanel.getFilter("ConfigData/SpaceFilters.xml").length;
		// There is one label per filter attribute plus one more, so a filter of n attributes gives
		// n + 1 labels.
		assertEquals(rows + 1L, Arrays.stream(panel.getComponents()).filter(c -> c instanceof JLabel).count());
		JComboBox<?> names = Ui.named(panel, "Name", JComboBox.class);
		assertEquals(2, names.getItemCount());
		assertEquals("TEXT_UNIT_ALPHA_CRUISER", Ui.named(panel, "Text_ID", JTextField.class).getText());
		assertEquals("Dominion", Ui.named(panel, "affiliation", JComboBox.class).getSelectedItem());

		// Selecting the second entity must refill every row from it, and a row the entity lacks
		// shows empty text.
		Ui.onEdt(() -> names.setSelectedIndex(1));
		assertEquals("TEXT_UNIT_OMEGA_DREADNOUGHT", Ui.named(panel, "Text_ID", JTextField.class).getText());
		assertEquals("1400", Ui.named(panel, "Tactical_Health", JTextField.class).getText());
		assertEquals("", Ui.named(panel, "Encyclopedia_Text", JTextField.class).getText());
		// The boxed 5 is an Integer, so the spinner value must be an Integer too for the values to
		// be equal.
		assertEquals(5, Ui.named(panel, "Tech_Level", JSpinner.class).getValue());
		Ui.close(window);
	}

	@Test
	public void saveWritesEveryKindOfRowAndClosingWritesTheFile() {
		JFrame window = Ui.load(main, 0, "SpaceUnitsFrigates.xml");
		SingleEntityPanel panel = Ui.find(window, SingleEntityPanel.class);
		Ui.onEdt(() -> {
			Ui.named(panel, "Text_ID", JTextField.class).setText("TEXT_EDITED");
			// There is one edit for each kind of row: a text field, two drop-downs and a spinner.
			Ui.named(panel, "Ship_Class", JComboBox.class).setSelectedItem("corvette");
			Ui.named(panel, "affiliation", JComboBox.class).setSelectedItem("Corsairs");
			Ui.named(panel, "Tech_Level", JSpinner.class).setValue(4);
		});
		Ui.answer("OK");
		Ui.click(Ui.button(panel, "Save"));
		assertEquals("Save succesful!", Ui.messages.get(Ui.messages.size() - 1));
		Ui.close(window);

		assertTrue(main.isVisible());
		Element frigate = Ui.entity("SpaceUnitsFrigates.xml", "Beta_Frigate");
		assertEquals("TEXT_EDITED", frigate.getChildText("Text_ID"));
		assertEquals("corvette", frigate.getChildText("Ship_Class"));
		// The row named "affiliation" is written to the element Affiliation.
		assertEquals("Corsairs", frigate.getChildText("Affiliation"));
		assertEquals("4", frigate.getChildText("Tech_Level"));
		// HardPoints was not edited and must come through the save unchanged.
		assertEquals("HP_Beta_Battery", frigate.getChildText("HardPoints"));
	}

	@Test
	public void checkBoxKeepsTheSpellingOfTheFile() {
		JFrame window = Ui.load(main, 0, "SpaceUnitsCapital.xml");
		SingleEntityPanel panel = Ui.find(window, SingleEntityPanel.class);
		JCheckBox hyperspace = Ui.named(panel, "Hyperspace", JCheckBox.class);
		assertTrue(hyperspace.isSelected());
		// The box starts ticked from the file, and unticking it and saving must write "No".
		Ui.onEdt(() -> hyperspace.setSelected(false));
		Ui.answer("OK");
		Ui.click(Ui.button(panel, "Save"));
		Ui.close(window);
		assertEquals("No", Ui.entity("SpaceUnitsCapital.xml", "Alpha_Cruiser").getChildText("Hyperspace"));
	}

	@Test
	public void abilityButtonsSayNotAvailable() {
		JFrame window = Ui.load(main, 2, "NamedHeroUnits.xml");
		SingleEntityPanel panel = Ui.find(window, SingleEntityPanel.class);
		assertEquals("SPRINT", Ui.named(panel, "Unit_Abilities_Data", JComboBox.class).getItemAt(0));
		for (String button : new String[] {"Add", "Edit"}) {
			Ui.answer("OK");
			Ui.click(Ui.button(panel, button));
			// Each button must leave NOTAVAILABLE as the last message.
			assertEquals(LoadingPanel.NOTAVAILABLE, Ui.messages.get(Ui.messages.size() - 1));
		}
		Ui.close(window);
	}

	@Test
	public void singleUnitMenuShowsAFreshPanelForTheSameFile() {
		JFrame window = Ui.load(main, 0, "SpaceUnitsCorvettes.xml");
		SingleEntityPanel before = Ui.find(window, SingleEntityPanel.class);
		// The menu item must replace the panel rather than add one, starting again at the first
		// unit of the file.
		Ui.click(Ui.menuItem(window, "Einzelne Einheit bearbeiten"));
		SingleEntityPanel after = Ui.find(window, SingleEntityPanel.class);
		assertNotSame(before, after);
		assertEquals(1, Ui.findAll(window, SingleEntityPanel.class).size());
		assertEquals("Swift_Corvette", Ui.named(after, "Name", JComboBox.class).getSelectedItem().toString());
		assertEquals("TEXT_UNIT_SWIFT_CORVETTE", Ui.named(after, "Text_ID", JTextField.class).getText());
		Ui.close(window);
	}
}
