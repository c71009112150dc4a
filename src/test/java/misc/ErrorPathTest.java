/*
 * Checks how the program fails when a game file can't be parsed, can't be written or is missing.
 * The program is started once for the class, and a security manager stands in for System.exit
 * before each test. Each failing test then reads three things: the exit status, the last two
 * dialog messages recorded by Ui, and the start of Errorlog.txt.
 */
package misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import prinoFen.LoadingPanel;
import testsupport.Ui;

/** An unreadable or missing file shows the error dialog, writes Errorlog.txt and ends the program. */
public class ErrorPathTest {

	private static JFrame main;
	/**
	 * Set by checkExit on whichever thread calls System.exit and read by the test thread, so it is
	 * volatile; null means no exit was asked for.
	 */
	private static volatile Integer exitStatus;

	@BeforeClass
	public static void start() throws Exception {
		main = Ui.start("English", "TestMod");
	}

	/** Stops System.exit so that the test sees the program end. */
	@Before
	@SuppressWarnings("removal")
	public void trapExit() throws Exception {
		exitStatus = null;
		// Removed so that the log read later can only come from the current test.
		Files.deleteIfExists(Paths.get("Errorlog.txt"));
		System.setSecurityManager(new SecurityManager() {
			// Grants every other permission, so only the exit is intercepted.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus = status;
				// Throwing cancels the exit, which keeps the JVM alive for the following tests.
				throw new SecurityException("exit " + status);
			}
		});
	}

	@After
	@SuppressWarnings("removal")
	public void releaseExit() {
		System.setSecurityManager(null);
	}

	private static void assertProgramEndedWith(String message, String exception) throws Exception {
		assertEquals(Integer.valueOf(-1), exitStatus);
		// The last two answered dialogs, in order, must be the given message and then the
		// critical-error notice; on failure the whole message list is shown.
		assertTrue(Ui.messages.toString(), Ui.messages.get(Ui.messages.size() - 2).startsWith(message));
		assertEquals(LoadingPanel.CRITICALERROR, Ui.messages.get(Ui.messages.size() - 1));
		String log = new String(Files.readAllBytes(Paths.get("Errorlog.txt")), StandardCharsets.UTF_8);
		// Only the start is compared, so the log must begin with the exception's class name.
		assertTrue(log, log.startsWith(exception));
	}

	@Test
	public void unreadableFileIsReportedAsInvalid() throws Exception {
		// The declaration says UTF-8, but the bytes are ISO-8859-1, so é is written as one byte
		// that isn't valid UTF-8 and parsing fails.
		byte[] bad = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Units><SpaceUnit Name=\"Caf\u00e9\"/></Units>"
				.getBytes(StandardCharsets.ISO_8859_1);
		Files.write(Paths.get("SpaceUnitsSupers.xml"), bad);
		Ui.click(Ui.menuItem(main, "Load Files"));
		JTabbedPane tabs = Ui.find(main, JTabbedPane.class);
		Ui.onEdt(() -> ((JComboBox<?>) tabs.getComponentAt(0)).setSelectedItem("SpaceUnitsSupers.xml"));
		// One OK for the invalid-file message and one for the critical-error notice.
		Ui.answer("OK", "OK");
		Ui.click(Ui.button(main, "Load"));
		assertProgramEndedWith(LoadingPanel.INVALIDFILE + "SpaceUnitsSupers.xml\n" + LoadingPanel.EDITORSHUTDOWN,
				"org.jdom.input.JDOMParseException");
	}

	@Test
	public void fileThatCannotBeWrittenIsReported() throws Exception {
		Ui.click(Ui.menuItem(main, "Load Files"));
		JFrame window = Ui.load(main, 0, "SpaceUnitsCorvettes.xml");
		Files.delete(Paths.get("SpaceUnitsCorvettes.xml"));
		// A folder of the same name stays in place of the file, so any later write to that path
		// fails.
		Files.createDirectory(Paths.get("SpaceUnitsCorvettes.xml"));
		Ui.answer("OK");
		Ui.close(window);
		assertTrue(Ui.messages.get(Ui.messages.size() - 1).startsWith("SpaceUnitsCorvettes.xml"));
		// A failed write is reported by a message alone and does not end the program.
		assertEquals(null, exitStatus);
	}

	@Test
	public void missingTradeRouteFileIsReportedAsNotFound() throws Exception {
		Files.delete(Paths.get("TRADEROUTES.XML"));
		// Two OKs are queued before the click because both dialogs open while the click is
		// handled.
		Ui.answer("OK", "OK");
		Ui.click(Ui.menuItem(main, "Delete Traderoute"));
		assertProgramEndedWith(LoadingPanel.EDITORSHUTDOWN, "java.io.FileNotFoundException");
	}
}
