package testsupport;

import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

import prinoFen.LoadingPanel;

/**
 * Drives the program's windows from a test: a fresh working folder, the start, clicks, and the
 * answers to the modal dialogs that the program opens.
 */
public final class Ui {

	/** The messages of the dialogs answered so far, in order. */
	public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	private static final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<String>();
	private static final AtomicInteger pending = new AtomicInteger();
	private static final AtomicReference<String> failure = new AtomicReference<String>();
	private static Thread answerer;

	private Ui() {
	}

	/**
	 * Replaces the working folder's content with stubs/ and ConfigData/ of the project, so each
	 * test class starts on the sample data and no tracked file changes.
	 */
	private static void freshWorkFolder() throws IOException {
		Path base = Paths.get(System.getProperty("basedir"));
		Path work = Paths.get("").toAbsolutePath();
		if (!work.getFileName().toString().equals("test-work")) {
			throw new IllegalStateException("tests must run in target/test-work, not " + work);
		}
		try (Stream<Path> old = Files.walk(work)) {
			old.sorted(Comparator.reverseOrder()).filter(p -> !p.equals(work)).map(Path::toFile).forEach(File::delete);
		}
		copy(base.resolve("stubs"), work);
		copy(base.resolve("ConfigData"), work.resolve("ConfigData"));
	}

	private static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}

	/**
	 * Starts the program as its main does, on a fresh working folder, answering the two
	 * questions; returns the main window.
	 */
	public static JFrame start(String language, String modName) throws IOException {
		freshWorkFolder();
		answer(language, modName);
		gui.mainClass.main(new String[0]);
		settle();
		return frame(gui.Gui.TITLE);
	}

	/**
	 * Chooses a file on a tab of the loading panel, clicks Load (answering the given dialogs) and
	 * returns the entity window.
	 */
	public static JFrame load(JFrame main, int tab, String file, String... answers) {
		JTabbedPane tabs = find(main, JTabbedPane.class);
		onEdt(() -> {
			tabs.setSelectedIndex(tab);
			((JComboBox<?>) tabs.getComponentAt(tab)).setSelectedItem(file);
		});
		answer(answers);
		click(button(main, LoadingPanel.BTLOAD));
		return frame(file);
	}

	/** Closes a window as its close box does. */
	public static void close(Window w) {
		SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
		settle();
	}

	/**
	 * Queues answers for the next modal dialogs, one each, in order: the text to type, the item
	 * to choose, the button to press ("OK" for a message), or "r,g,b,a" for a colour chooser.
	 */
	public static void answer(String... next) {
		pending.addAndGet(next.length);
		for (String s : next) {
			answers.add(s);
		}
		synchronized (Ui.class) {
			if (answerer == null) {
				answerer = new Thread(Ui::answerLoop, "dialog answerer");
				answerer.setDaemon(true);
				answerer.start();
			}
		}
	}

	private static void answerLoop() {
		while (true) {
			try {
				String a = answers.take();
				long end = System.currentTimeMillis() + 15000;
				while (!answerShownDialog(a)) {
					if (System.currentTimeMillis() > end) {
						failure.compareAndSet(null, "no dialog came for the answer '" + a + "'");
						break;
					}
					Thread.sleep(30);
				}
				pending.decrementAndGet();
			} catch (Exception e) {
				failure.compareAndSet(null, e.toString());
				pending.decrementAndGet();
			}
		}
	}

	private static boolean answerShownDialog(String a) throws Exception {
		AtomicReference<Boolean> done = new AtomicReference<Boolean>(false);
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				if (!(w instanceof JDialog) || !w.isShowing() || !((JDialog) w).isModal()) {
					continue;
				}
				JOptionPane pane = find(w, JOptionPane.class);
				JColorChooser chooser = find(w, JColorChooser.class);
				if (pane != null) {
					messages.add(String.valueOf(pane.getMessage()));
					JComboBox<?> box = find(pane, JComboBox.class);
					JTextField field = find(pane, JTextField.class);
					if (box != null) {
						for (int i = 0; i < box.getItemCount(); i++) {
							if (String.valueOf(box.getItemAt(i)).equals(a)) {
								box.setSelectedIndex(i);
							}
						}
					} else if (field != null) {
						field.setText(a);
					}
					AbstractButton named = button(pane, a);
					(named != null ? named : firstTextButton(pane)).doClick();
					done.set(true);
					return;
				}
				if (chooser != null) {
					String[] c = a.split(",");
					chooser.setColor(new Color(Integer.parseInt(c[0]), Integer.parseInt(c[1]),
							Integer.parseInt(c[2]), Integer.parseInt(c[3])));
					button(w, UIManager.getString("ColorChooser.okText")).doClick();
					done.set(true);
					return;
				}
			}
		});
		return done.get();
	}

	private static AbstractButton firstTextButton(Container root) {
		for (AbstractButton b : findAll(root, AbstractButton.class)) {
			if (b.getText() != null && !b.getText().isEmpty()) {
				return b;
			}
		}
		throw new AssertionError("no button");
	}

	/** Waits until every queued answer is given and the program's event handling has finished. */
	public static void settle() {
		long end = System.currentTimeMillis() + 30000;
		while (pending.get() > 0 && System.currentTimeMillis() < end) {
			sleep(20);
		}
		if (failure.get() != null || pending.get() > 0) {
			fail(failure.get() != null ? failure.get() : "dialogs left unanswered: " + answers);
		}
		for (int i = 0; i < 3; i++) {
			onEdt(() -> { });
		}
	}

	/** Clicks as a user would, then waits for the queued answers and the click's handling. */
	public static void click(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
		settle();
	}

	public static void onEdt(Runnable r) {
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** The showing frame with this title; fails when none comes. */
	public static JFrame frame(String title) {
		for (int i = 0; i < 200; i++) {
			for (Frame f : Frame.getFrames()) {
				if (f.isShowing() && f instanceof JFrame && title.equals(f.getTitle())) {
					return (JFrame) f;
				}
			}
			sleep(25);
		}
		List<String> shown = new ArrayList<String>();
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				JOptionPane pane = w instanceof JDialog ? find((JDialog) w, JOptionPane.class) : null;
				shown.add(w instanceof Frame ? ((Frame) w).getTitle() : pane != null ? String.valueOf(pane.getMessage()) : w.getClass().getSimpleName());
			}
		}
		throw new AssertionError("no window titled " + title + " among " + shown);
	}

	/** The first component of that type below root, depth first, or null. */
	public static <T> T find(Container root, Class<T> type) {
		List<T> all = findAll(root, type);
		return all.isEmpty() ? null : all.get(0);
	}

	public static <T> List<T> findAll(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(findAll((Container) c, type));
			}
		}
		return found;
	}

	/** The component of that type whose name is the attribute name, as the entity panel names them. */
	public static <T extends Component> T named(Container root, String name, Class<T> type) {
		for (T c : findAll(root, type)) {
			if (name.equals(c.getName())) {
				return c;
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " named " + name);
	}

	/** The button with this text below root, or null. */
	public static AbstractButton button(Container root, String text) {
		for (AbstractButton b : findAll(root, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				return b;
			}
		}
		return null;
	}

	/** The button with this text on the row of that attribute. */
	public static AbstractButton button(Container root, String text, String row) {
		for (AbstractButton b : findAll(root, AbstractButton.class)) {
			if (text.equals(b.getText()) && row.equalsIgnoreCase(b.getName())) {
				return b;
			}
		}
		throw new AssertionError("no button " + text + " on " + row);
	}

	/** The item of the window's menu bar with this text. */
	public static AbstractButton menuItem(JFrame frame, String text) {
		JMenuBar bar = frame.getJMenuBar();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenu menu = bar.getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++) {
				if (text.equals(menu.getItem(j).getText())) {
					return menu.getItem(j);
				}
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/** The root element of a file of the working folder, read anew. */
	public static Element xml(String file) {
		try {
			return new SAXBuilder().build(new File(file)).getRootElement();
		} catch (Exception e) {
			throw new AssertionError(file + ": " + e);
		}
	}

	/** The element of a file whose Name attribute is name; fails when there is none. */
	@SuppressWarnings("unchecked")
	public static Element entity(String file, String name) {
		for (Element e : (List<Element>) xml(file).getChildren()) {
			if (name.equals(e.getAttributeValue("Name"))) {
				return e;
			}
		}
		throw new AssertionError(file + " has no " + name);
	}
}
