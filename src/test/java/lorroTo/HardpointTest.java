/*
 * Checks the HardPoints row of a unit panel. Edit opens Hardpoints.xml with only the unit's
 * hardpoints and hides the unit window until it closes. Add opens the prototypes of
 * ConfigData/HpPrototypes.xml and asks for a name. It then adds a hardpoint built from the edited
 * prototype and appends that name to the unit's row. The tests share one main window opened once
 * for the class.
 */
package lorroTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Ui;

/** Editing a unit's hardpoints and adding one from a template. */
public class HardpointTest {

	private static JFrame main;

	@BeforeClass
	public static void start() throws Exception {
		main = Ui.start("English", "TestMod");
	}

	@Test
	public void editShowsTheUnitsHardpointsAndClosingWritesHardpointsXml() {
		JFrame window = Ui.load(main, 0, "SpaceUnitsCapital.xml");
		SingleEntityPanel unit = Ui.find(window, SingleEntityPanel.class);
		Ui.click(Ui.button(unit, "Edit", "HardPoints"));
		JFrame hardpoints = Ui.frame("Hardpoints.xml");
		SingleEntityPanel panel = Ui.find(hardpoints, SingleEntityPanel.class);
		assertFalse(window.isVisible());

		JComboBox<?> names = Ui.named(panel, "Name", JComboBox.class);
		assertEquals(2, names.getItemCount());
		// The two names are those in Alpha_Cruiser's HardPoints,
		// "HP_Alpha_Cannon,HP_Alpha_Shield", in that order.
		assertEquals("HP_Alpha_Cannon", names.getItemAt(0).toString());
		assertEquals("HP_Alpha_Shield", names.getItemAt(1).toString());
		Ui.onEdt(() -> Ui.named(panel, "Health", JTextField.class).setText("250"));
		Ui.answer("OK");
		Ui.click(Ui.button(panel, "Save"));
		Ui.close(hardpoints);

		assertTrue(window.isVisible());
		assertEquals("250", Ui.entity("Hardpoints.xml", "HP_Alpha_Cannon").getChildText("Health"));
		Ui.close(window);
	}

	@Test
	public void addBuildsANamedHardpointFromATemplateTwice() {
		JFrame window = Ui.load(main, 0, "SpaceUnitsFrigates.xml");
		SingleEntityPanel unit = Ui.find(window, SingleEntityPanel.class);
		// Two rounds check that a second add appends again rather than replacing the first.
		for (String name : new String[] {"HP_Beta_Laser", "HP_Beta_Laser_Two"}) {
			Ui.click(Ui.button(unit, "Add", "HardPoints"));
			JFrame prototypes = Ui.frame("ConfigData/HpPrototypes.xml");
			SingleEntityPanel panel = Ui.find(prototypes, SingleEntityPanel.class);
			assertEquals("Proto_Laser_Battery", Ui.named(panel, "Name", JComboBox.class).getSelectedItem().toString());
			Ui.onEdt(() -> Ui.named(panel, "Health", JTextField.class).setText("130"));
			Ui.answer(name, "OK");
			Ui.click(Ui.button(panel, "Save"));
			Ui.close(prototypes);
		}
		// Each new name is joined to the row with a comma, after the existing HP_Beta_Battery.
		assertEquals("HP_Beta_Battery,HP_Beta_Laser,HP_Beta_Laser_Two", Ui.named(unit, "HardPoints", JTextField.class).getText());

		for (String name : new String[] {"HP_Beta_Laser", "HP_Beta_Laser_Two"}) {
			Element added = Ui.entity("Hardpoints.xml", name);
			assertEquals("130", added.getChildText("Health"));
			// Fire_Projectile_Type was not edited in the panel, yet each added hardpoint is
			// expected to hold Ion_Bolt.
			assertEquals("Ion_Bolt", added.getChildText("Fire_Projectile_Type"));
		}
		// The prototype keeps Health 120; only the added hardpoints take the 130.
		assertEquals("120", Ui.entity("ConfigData/HpPrototypes.xml", "Proto_Laser_Battery").getChildText("Health"));

		Ui.answer("OK");
		// The unit's row reaches SpaceUnitsFrigates.xml only with this Save.
		Ui.click(Ui.button(unit, "Save"));
		Ui.close(window);
		assertEquals("HP_Beta_Battery,HP_Beta_Laser,HP_Beta_Laser_Two",
				Ui.entity("SpaceUnitsFrigates.xml", "Beta_Frigate").getChildText("HardPoints"));
	}
}
