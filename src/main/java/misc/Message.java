package misc;

import prinoFen.LoadingPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Message {

	private boolean answerQuestion;
	private JDialog d;

	/**
	 * Show a message to the user
	 * 
	 * @param e
	 *            the exception to show
	 * @param title
	 *            the title of the dialog
	 * @param txt
	 *            the message itself
	 * @param critical
	 *            whether it is a critical error
	 */
	public static void showErrorMessage(Exception e, String title, String txt,
			boolean critical) {
		// Always shows the dialog first; only critical errors go on to log and exit.
		JOptionPane.showMessageDialog(new JFrame(), txt + "\n\n"
				+ e.getMessage() + "\n\n" + e.getStackTrace(), title,
				JOptionPane.ERROR_MESSAGE);
		
		//Create log file
		if (critical) {
			showMessage(null, LoadingPanel.CRITICALERROR);
			try {
				// Writes to Errorlog.txt in the working directory, replacing any earlier log.
				File file = new File("Errorlog.txt");
				PrintStream printStream = new PrintStream(file);
				e.printStackTrace(printStream);
				e.printStackTrace();
			} catch (FileNotFoundException e1) {
			}
			// The exit happens even when the log file cannot be created.
			System.exit(-1);
		}
	}

	/**
	 * Shows a message in an error dialog
	 * 
	 * @param title
	 *            the title
	 * @param message
	 *            the message
	 */
	public static void showMessage(String title, String message) {
		JOptionPane.showMessageDialog(new JFrame(), message, title,
				JOptionPane.ERROR_MESSAGE);

	}

	/**
	 * Ask a question to the user
	 * 
	 * @param q
	 *            the question
	 * @return true if the user agrees, false if he declines
	 */
	public boolean safetyQuestion(String q) {

		// closing the dialog without a button declines
		answerQuestion = false;
		d = new JDialog();
		d.setModal(true);
		JPanel p = new JPanel();

		// Titel, Labels und Buttons
		p.setLayout(new BorderLayout());

		JPanel panel = new JPanel();
		JLabel label = new JLabel(q);

		JButton back = new JButton("Zurueck");
		back.addActionListener(new BtBackActionListener());

		JButton save = new JButton("Weiter");
		save.addActionListener(new BtSaveActionListener());

		panel.add(save);
		panel.add(back);

		p.add(label, BorderLayout.NORTH);
		p.add(panel);

		d.add(p);
		d.pack();
		d.setVisible(true);
		d.dispose();

		return answerQuestion;
	}

	private class BtBackActionListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			
			answerQuestion = false;
			d.setVisible(false);
			d.setEnabled(false);
		}
	}

	private class BtSaveActionListener implements ActionListener {
		
		@Override
		public void actionPerformed(ActionEvent e) {
			answerQuestion = true;
			d.setVisible(false);
			d.setEnabled(false);
		}
	}
}
