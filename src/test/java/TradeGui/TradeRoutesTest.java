package TradeGui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;

import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Test;

import testsupport.Ui;

/** Jobs 14 and 15: creating and deleting trade routes. */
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
		assertEquals(null, boxes.get(0).getItemAt(0));

		BufferedImage image = new BufferedImage(900, 900, BufferedImage.TYPE_INT_RGB);
		Ui.onEdt(() -> {
			boxes.get(0).setSelectedItem("Aurelia");
			boxes.get(1).setSelectedItem("Dorn");
			map.paintBoard(image.getGraphics());
		});
		// Aurelia at -180.5,120.2 and Dorn at 210.0,-160.4, moved by galactic_coord 300,300
		assertEquals(Color.BLUE.getRGB(), image.getRGB(120, 180));
		assertEquals(Color.BLUE.getRGB(), image.getRGB(510, 460));

		List<JTextField> fields = Ui.findAll(panel, JTextField.class);
		Ui.onEdt(() -> {
			fields.get(0).setText("2.5");
			fields.get(1).setText("1.5");
		});
		Ui.click(Ui.button(panel, "Create"));

		Element route = Ui.entity("TRADEROUTES.XML", "Aurelia_Dorn");
		assertEquals("Aurelia", route.getChildText("Point_A"));
		assertEquals("Dorn", route.getChildText("Point_B"));
		assertEquals("2.5", route.getChildText("HS_Speed_Factor"));
		assertEquals("0.0", route.getChildText("Political_Control_Gain"));
		assertEquals("1.5", route.getChildText("Credit_Gain_Factor"));
		assertEquals("DEFAULT", route.getChildText("Visible_Line_Name"));
		assertListMatchesRoutes();
	}

	@Test
	public void deleteRemovesTheChosenRoute() throws Exception {
		Ui.click(Ui.menuItem(main, "Delete Traderoute"));
		DeleteTraderoutesPanel panel = Ui.find(main, DeleteTraderoutesPanel.class);
		Ui.onEdt(() -> Ui.find(panel, JComboBox.class).setSelectedItem("Cinder_Dorn"));
		Ui.click(Ui.button(panel, "Delete Traderoute"));

		for (Object o : Ui.xml("TRADEROUTES.XML").getChildren()) {
			assertFalse("Cinder_Dorn".equals(((Element) o).getAttributeValue("Name")));
		}
		Ui.entity("TRADEROUTES.XML", "Aurelia_Brask");
		assertListMatchesRoutes();
	}
}
