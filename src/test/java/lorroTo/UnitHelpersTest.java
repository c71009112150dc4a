package lorroTo;

import static org.junit.Assert.assertEquals;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Ui;

/** The helpers on unit rows fill their fields from the entity, its parts and the lists. */
public class UnitHelpersTest {

	private static JFrame main;

	@BeforeClass
	public static void start() throws Exception {
		main = Ui.start("English", "TestMod");
	}

	private static String text(SingleEntityPanel panel, String row) {
		return Ui.named(panel, row, JTextField.class).getText();
	}

	private static void generate(SingleEntityPanel panel, String row) {
		Ui.click(Ui.named(panel, row, JButton.class));
	}

	/** The non-modal chooser dialog with that title: picks the value in its list, then adds and finishes. */
	private static void choose(String title, int list, String value, String add, String finish) {
		JDialog dialog = null;
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
				dialog = (JDialog) w;
			}
		}
		JDialog chooser = dialog;
		Ui.onEdt(() -> Ui.findAll(chooser, JList.class).get(list).setSelectedValue(value, false));
		Ui.click(Ui.button(chooser, add));
		Ui.click(Ui.button(chooser, finish));
	}

	@Test
	public void capitalShipHelpersUseHardpointsListsAndPlanets() {
		JFrame window = Ui.load(main, 0, "SpaceUnitsCapital.xml");
		SingleEntityPanel panel = Ui.find(window, SingleEntityPanel.class);

		Ui.click(Ui.button(panel, "Suggest Name"));
		assertEquals("TESTMOD_ALPHA_CRUISER_TXT", text(panel, "Text_ID"));
		assertEquals("TESTMOD_ALPHA_CRUISER_TOOL", text(panel, "Encyclopedia_Text"));

		// cannon: (20 + 30 / 10) * 2 pulses / 3 s average recharge, plus one; the shield fires nothing
		generate(panel, "Damage");
		assertEquals("16", text(panel, "Damage"));
		// cannon 200 health; shield 100 points + 5 refresh + 150 health
		generate(panel, "Autoresolve_Health");
		assertEquals("455", text(panel, "Autoresolve_Health"));
		generate(panel, "Tactical_Health");
		assertEquals("455", text(panel, "Tactical_Health"));
		generate(panel, "Ai_Combat_Power");
		assertEquals("471", text(panel, "AI_Combat_Power"));

		Ui.answer("255,0,0,255");
		Ui.click(Ui.named(panel, "Shield_Normal_Color", JButton.class));
		assertEquals("255,0,0,255", text(panel, "Shield_Normal_Color"));

		Ui.click(Ui.named(panel, "Behavior", JButton.class));
		choose("Set Behavior", 0, "REVEAL", "Add", "Finished");
		assertEquals("SELECTABLE,TARGETABLE,REVEAL", text(panel, "Behavior"));

		Ui.click(Ui.named(panel, "CategoryMask", JButton.class));
		// the file's mask was read with its spaces taken out
		choose("CategoryMasks", 0, "Frigate", "Hinzufügen", "Fertig");
		assertEquals("Capital|AntiFighter | Frigate", text(panel, "CategoryMask"));

		// the chooser lists the planets of PLANETS.XML beginning with the chosen letter, A at first
		Ui.click(Ui.named(panel, "Required_Planets", JButton.class));
		choose("Planeten setzen", 0, "Aurelia", "Add", "Finished");
		assertEquals("Brask,Aurelia", text(panel, "Required_Planets"));

		// the choosers open again and start from the unit shown now, whose empty fields are
		// reported as unknown entries
		Ui.onEdt(() -> Ui.named(panel, "Name", JComboBox.class).setSelectedIndex(1));
		Ui.answer("OK");
		Ui.click(Ui.named(panel, "Behavior", JButton.class));
		choose("Set Behavior", 0, "REVEAL", "Add", "Finished");
		assertEquals("REVEAL", text(panel, "Behavior"));
		Ui.answer("OK");
		Ui.click(Ui.named(panel, "CategoryMask", JButton.class));
		choose("CategoryMasks", 0, "Frigate", "Hinzufügen", "Fertig");
		assertEquals("Frigate", text(panel, "CategoryMask"));
		Ui.click(Ui.named(panel, "Required_Planets", JButton.class));
		choose("Planeten setzen", 0, "Aurelia", "Add", "Finished");
		assertEquals("Aurelia", text(panel, "Required_Planets"));
		Ui.close(window);
	}

	@Test
	public void squadronSumsItsFightersAndKeepsItsUnitsOnSave() {
		JFrame window = Ui.load(main, 0, "Squadrons.xml");
		SingleEntityPanel panel = Ui.find(window, SingleEntityPanel.class);
		assertEquals("Wasp_Interceptor,Wasp_Interceptor,Hornet_Striker", text(panel, "Squadron_Units"));

		// each Wasp: 6 damage * 3 pulses / 2 s = 9; the Hornet: (12 + 8 / 4) / 4 s = 3
		generate(panel, "Damage");
		assertEquals("21", text(panel, "Damage"));
		// each Wasp: 10 shield + 1 refresh + 40 health; the Hornet: 60 health
		generate(panel, "Autoresolve_Health");
		assertEquals("162", text(panel, "Autoresolve_Health"));

		Ui.answer("OK");
		Ui.click(Ui.button(panel, "Save"));
		Ui.close(window);
		assertEquals("Wasp_Interceptor,Wasp_Interceptor,Hornet_Striker",
				Ui.entity("Squadrons.xml", "Wasp_Wing").getChildText("Squadron_Units"));
	}

	@Test
	public void fighterWithoutHardpointsUsesItsOwnProjectileShieldsAndHealth() {
		JFrame window = Ui.load(main, 0, "SpaceUnitsFighters.xml");
		SingleEntityPanel panel = Ui.find(window, SingleEntityPanel.class);
		generate(panel, "Damage");
		assertEquals("9", text(panel, "Damage"));
		generate(panel, "Autoresolve_Health");
		assertEquals("51", text(panel, "Autoresolve_Health"));
		AbstractButton save = Ui.button(panel, "Save");
		Ui.answer("OK");
		Ui.click(save);
		Ui.close(window);

		// a saved unit holds an empty Squadron_Units row; it still counts as no squadron
		window = Ui.load(main, 0, "SpaceUnitsFighters.xml");
		panel = Ui.find(window, SingleEntityPanel.class);
		generate(panel, "Damage");
		assertEquals("9", text(panel, "Damage"));
		Ui.close(window);
	}
}
