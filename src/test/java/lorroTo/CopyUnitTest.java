/*
 * Checks Create on a unit panel. An answer that names an existing unit is refused with
 * NAMEALREADYINUSE. A second answer adds a copy, which the name drop-down shows as its third
 * entry. The file then holds the copy with the edited Text_ID and Tactical_Health once each, the
 * HardPoints of Alpha_Cruiser and no Name child, while Alpha_Cruiser keeps its own values.
 */
package lorroTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.jdom.Element;
import org.junit.Test;

import prinoFen.LoadingPanel;
import testsupport.Ui;

/** Create on a unit panel adds a copy that carries the edited values once each. */
public class CopyUnitTest {

	@Test
	public void createRefusesANameInUseAndAddsACopyWithTheEditedValuesOnce() throws Exception {
		JFrame main = Ui.start("English", "TestMod");
		JFrame window = Ui.load(main, 0, "SpaceUnitsCapital.xml");
		SingleEntityPanel panel = Ui.find(window, SingleEntityPanel.class);
		Ui.onEdt(() -> {
			Ui.named(panel, "Text_ID", JTextField.class).setText("TEXT_UNIT_GAMMA_CRUISER");
			Ui.named(panel, "Tactical_Health", JTextField.class).setText("1234");
		});

		// Omega_Dreadnought is already in the file, so the first answer must be refused and the
		// second one used.
		Ui.answer("Omega_Dreadnought", "Gamma_Cruiser");
		Ui.click(Ui.button(panel, "Create"));
		assertEquals(LoadingPanel.NAMEALREADYINUSE, Ui.messages.get(Ui.messages.size() - 1));
		assertEquals(3, Ui.named(panel, "Name", JComboBox.class).getItemCount());
		Ui.close(window);

		Element copy = Ui.entity("SpaceUnitsCapital.xml", "Gamma_Cruiser");
		assertEquals(1, copy.getChildren("Text_ID").size());
		assertEquals(1, copy.getChildren("Tactical_Health").size());
		assertEquals("TEXT_UNIT_GAMMA_CRUISER", copy.getChildText("Text_ID"));
		assertEquals("1234", copy.getChildText("Tactical_Health"));
		assertEquals("HP_Alpha_Cannon,HP_Alpha_Shield", copy.getChildText("HardPoints"));
		assertNull(copy.getChild("Name"));

		// The edits typed before Create reach only the copy: the original keeps 900 although the
		// panel showed 1234.
		Element original = Ui.entity("SpaceUnitsCapital.xml", "Alpha_Cruiser");
		assertEquals("TEXT_UNIT_ALPHA_CRUISER", original.getChildText("Text_ID"));
		assertEquals("900", original.getChildText("Tactical_Health"));
		assertTrue(main.isVisible());
	}
}
