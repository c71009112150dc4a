package gui;

import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Small window with the program's title, shown at start; it closes by itself after a few seconds.
 */
public class SplashScreenMain extends JWindow {

	private static final long serialVersionUID = 1L;
	private static final int SHOWN_MILLIS = 3000;

	public SplashScreenMain() {
		JLabel title = new JLabel(Gui.TITLE, SwingConstants.CENTER);
		title.setFont(new Font("SansSerif", Font.BOLD, 32));
		title.setBorder(BorderFactory.createEmptyBorder(60, 120, 60, 120));
		add(title);
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
		Timer closer = new Timer(SHOWN_MILLIS, e -> dispose());
		closer.setRepeats(false);
		closer.start();
	}
}
