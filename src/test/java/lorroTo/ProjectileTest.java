/*
 * Loads Projectiles.xml from the tab at index 3 and checks its rows. It then uses the Edit and Add
 * buttons of the Fire_Projectile_Type row, on a unit and on one of its hardpoints. Edit saves
 * changes to an existing projectile. Add saves a copy of the chosen projectile under a new name
 * and selects that name in the row it was opened from. The projectile the copy was made from keeps
 * its own values. The tests share one main window opened once for the class.
 */
package lorroTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import prinoFen.LoadingPanel;
import testsupport.Ui;

/** Editing and adding projectiles from a unit's Fire_Projectile_Type row. */
public class ProjectileTest {

	private static JFrame main;

	@BeforeClass
	public static void start() throws Exception {
		main = Ui.start("English", "TestMod");
	}

	@Test
	public void weaponsTabOpensProjectilesWithTheProjectileRows() {
		JFrame window = Ui.load(main, 3, "Projectiles.xml");
		SingleEntityPanel panel = Ui.find(window, SingleEntityPanel.class);
		int rows = LoadingPanel.getFilter("ConfigData/ProjFilters.xml").length;
		// As with units, there is one label per filter attribute plus one more.
		assertEquals(rows + 1L, Arrays.stream(panel.getComponents()).filter(c -> c instanceof JLabel).count());
		assertEquals(3, Ui.named(panel, "Name", JComboBox.class).getItemCount());
		Ui.close(window);
	}

	@Test
	public void editChangesAProjectileAndAddCopiesTheTemplateUnderANewName() {
		JFrame window = Ui.load(main, 0, "SpaceUnitsFighters.xml");
		SingleEntityPanel unit = Ui.find(window, SingleEntityPanel.class);
		JComboBox<?> fired = Ui.named(unit, "Fire_Projectile_Type", JComboBox.class);
		assertEquals("Needle_Shot", fired.getSelectedItem());

		Ui.click(Ui.button(unit, "Edit", "Fire_Projectile_Type"));
		JFrame projectiles = Ui.frame("Projectiles.xml");
		SingleEntityPanel panel = Ui.find(projectiles, SingleEntityPanel.class);
		Ui.onEdt(() -> Ui.named(panel, "Projectile_Damage", JTextField.class).setText("25"));
		Ui.answer("OK");
		Ui.click(Ui.button(panel, "Save"));
		Ui.close(projectiles);
		// Although the fighter shows Needle_Shot, the edit is expected on Ion_Bolt.
		assertEquals("25", Ui.entity("Projectiles.xml", "Ion_Bolt").getChildText("Projectile_Damage"));

		Ui.click(Ui.button(unit, "Add", "Fire_Projectile_Type"));
		JFrame template = Ui.frame("Projectiles.xml");
		SingleEntityPanel templates = Ui.find(template, SingleEntityPanel.class);
		Ui.onEdt(() -> {
			// Index 1 picks another projectile as the template before its damage is changed.
			Ui.named(templates, "Name", JComboBox.class).setSelectedIndex(1);
			Ui.named(templates, "Projectile_Damage", JTextField.class).setText("7");
		});
		// Ion_Bolt, already in the file, is answered first, then the new name, then the OK of the
		// save.
		Ui.answer("Ion_Bolt", "Needle_Shot_Mk2", "OK");
		Ui.click(Ui.button(templates, "Save"));
		Ui.close(template);

		// The fighter's row, where Add was pressed, now selects the new name.
		assertEquals("Needle_Shot_Mk2", fired.getSelectedItem().toString());
		assertEquals("7", Ui.entity("Projectiles.xml", "Needle_Shot_Mk2").getChildText("Projectile_Damage"));
		// Needle_Shot keeps its damage of 6 while the copy holds 7.
		assertEquals("6", Ui.entity("Projectiles.xml", "Needle_Shot").getChildText("Projectile_Damage"));
		Ui.close(window);
	}

	@Test
	public void addOnAHardpointOfAUnitLandsInThatHardpoint() {
		JFrame window = Ui.load(main, 0, "SpaceUnitsCapital.xml");
		SingleEntityPanel unit = Ui.find(window, SingleEntityPanel.class);
		Ui.click(Ui.button(unit, "Edit", "HardPoints"));
		JFrame hardpoints = Ui.frame("Hardpoints.xml");
		SingleEntityPanel hardpoint = Ui.find(hardpoints, SingleEntityPanel.class);

		// Add is pressed on the hardpoint panel, not on the unit, so the new name must land in the
		// hardpoint's row.
		Ui.click(Ui.button(hardpoint, "Add", "Fire_Projectile_Type"));
		JFrame template = Ui.frame("Projectiles.xml");
		SingleEntityPanel templates = Ui.find(template, SingleEntityPanel.class);
		Ui.onEdt(() -> Ui.named(templates, "Projectile_Damage", JTextField.class).setText("30"));
		Ui.answer("Ion_Bolt_Heavy", "OK");
		Ui.click(Ui.button(templates, "Save"));
		Ui.close(template);

		assertEquals("Ion_Bolt_Heavy", Ui.named(hardpoint, "Fire_Projectile_Type", JComboBox.class).getSelectedItem().toString());
		assertEquals("30", Ui.entity("Projectiles.xml", "Ion_Bolt_Heavy").getChildText("Projectile_Damage"));
		// Ion_Bolt's own damage must not take the 30.
		assertNotEquals("30", Ui.entity("Projectiles.xml", "Ion_Bolt").getChildText("Projectile_Damage"));
		Ui.close(hardpoints);
		Ui.close(window);
	}
}
