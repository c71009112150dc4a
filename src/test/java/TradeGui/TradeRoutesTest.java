/*
 * Drives the trade route panels in the running program and checks the results in TRADEROUTES.XML
 * and traderoutes.txt. The create test checks the planet drop-downs and that Create writes nothing
 * until both planets are chosen. It also checks where the galaxy map paints the chosen planets and
 * which fields the new route gets. The delete test opens a second create panel while the delete
 * panel is open. It then checks that deleting the chosen route leaves the other routes, and that
 * the list file and the drop-down match the file. Both tests share one main window opened once for
 * the class.
 */
package TradeGui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Ui;

/** Creating and deleting trade routes. */
public class TradeRoutesTest {

	private static JFrame main;

	@BeforeClass
	public static void start() throws Exception {
		main = Ui.start("English", "TestMod");
	}

	/** traderoutes.txt must list the routes of TRADEROUTES.XML, each followed by a comma. */
	private static void assertListMatchesRoutes() throws Exception {
		StringBuilder names = new StringBuilder();
		for (Object o : Ui.xml("TRADEROUTES.XML").getChildren("TradeRoute")) {
			names.append(((Element) o).getAttributeValue("Name")).append(',');
		}
		// Each name is followed by a comma, the last one too, so routes A_B and B_C must give
		// exactly "A_B,B_C,".
		assertEquals(names.toString(), new String(Files.readAllBytes(Paths.get("traderoutes.txt")), StandardCharsets.UTF_8));
	}

	@Test
	public void createMarksTheChosenPlanetsAndAppendsTheRoute() throws Exception {
		Ui.click(Ui.menuItem(main, "Create Traderoute"));
		CreateTraderoutesPanel panel = Ui.find(main, CreateTraderoutesPanel.class);
		GalaxyMapPanel map = Ui.find(panel, GalaxyMapPanel.class);
		List<JComboBox> boxes = Ui.findAll(panel, JComboBox.class);
		// the first planet of PLANETS.XML is left out
		assertEquals(5, boxes.get(0).getItemCount());
		// Five items with a null first one leave four planet names to choose from.
		assertEquals(null, boxes.get(0).getItemAt(0));
		// without both planets chosen, Create writes nothing
		int routes = Ui.xml("TRADEROUTES.XML").getChildren().size();
		Ui.click(Ui.button(panel, "Create"));
		// The count is taken before the click and must be the same after it.
		assertEquals(routes, Ui.xml("TRADEROUTES.XML").getChildren().size());

		BufferedImage image = new BufferedImage(900, 900, BufferedImage.TYPE_INT_RGB);
		Ui.onEdt(() -> {
			boxes.get(0).setSelectedItem("Aurelia");
			boxes.get(1).setSelectedItem("Dorn");
			map.paintComponent(image.getGraphics());
		});
		// Aurelia at -180.5,120.2 and Dorn at 210.0,-160.4, moved by galactic_coord 300,300
		assertEquals(Color.BLUE.getRGB(), image.getRGB(120, 180));
		// The pixels checked follow x + 300 and 300 - y, so the y axis is flipped: Aurelia gives
		// 119.5, 179.8 and Dorn gives 510.0, 460.4, tested at 120,180 and 510,460.
		assertEquals(Color.BLUE.getRGB(), image.getRGB(510, 460));
		// a painted map still reports its place in the panel
		assertEquals(map.getLocation(), SwingUtilities.convertPoint(map, new Point(), panel));

		List<JTextField> fields = Ui.findAll(panel, JTextField.class);
		Ui.onEdt(() -> {
			fields.get(0).setText("2.5");
			fields.get(1).setText("1.5");
		});
		Ui.click(Ui.button(panel, "Create"));

		// The route is looked up by the two planet names joined by an underscore, with Point_A
		// first.
		Element route = Ui.entity("TRADEROUTES.XML", "Aurelia_Dorn");
		assertEquals("Aurelia", route.getChildText("Point_A"));
		assertEquals("Dorn", route.getChildText("Point_B"));
		assertEquals("2.5", route.getChildText("HS_Speed_Factor"));
		// Political_Control_Gain was never typed into a field, yet "0.0" is expected.
		assertEquals("0.0", route.getChildText("Political_Control_Gain"));
		assertEquals("1.5", route.getChildText("Credit_Gain_Factor"));
		assertEquals("DEFAULT", route.getChildText("Visible_Line_Name"));
		assertListMatchesRoutes();
	}

	@Test
	public void deleteRemovesTheChosenRoute() throws Exception {
		Ui.click(Ui.menuItem(main, "Delete Traderoute"));
		DeleteTraderoutesPanel panel = Ui.find(main, DeleteTraderoutesPanel.class);
		JComboBox<?> routes = Ui.find(panel, JComboBox.class);
		// a route created while the delete panel is open, as from a second window
		CreateTraderoutesPanel[] create = new CreateTraderoutesPanel[1];
		Ui.onEdt(() -> {
			// The create panel is built directly, and its planets and the delete selection are all
			// set before either button is pressed.
			create[0] = new CreateTraderoutesPanel();
			Ui.findAll(create[0], JComboBox.class).get(0).setSelectedItem("Brask");
			Ui.findAll(create[0], JComboBox.class).get(1).setSelectedItem("Cinder");
			routes.setSelectedItem("Cinder_Dorn");
		});
		Ui.click(Ui.button(create[0], "Create"));
		Ui.click(Ui.button(panel, "Delete Traderoute"));

		for (Object o : Ui.xml("TRADEROUTES.XML").getChildren()) {
			assertFalse("Cinder_Dorn".equals(((Element) o).getAttributeValue("Name")));
		}
		Ui.entity("TRADEROUTES.XML", "Aurelia_Brask");
		Ui.entity("TRADEROUTES.XML", "Brask_Cinder");
		assertListMatchesRoutes();
		// the drop-down lists the routes of the file
		List<Object> listed = new ArrayList<Object>();
		for (int i = 0; i < routes.getItemCount(); i++) {
			listed.add(routes.getItemAt(i));
		}
		// The drop-down must no longer hold the deleted route and must hold Brask_Cinder, which
		// was created after the delete panel opened.
		assertFalse(listed.contains("Cinder_Dorn"));
		assertTrue(listed.contains("Brask_Cinder"));
	}
}
