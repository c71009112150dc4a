/*
 * Builds a panel holding one button whose listener runs toolMain.setFilters() and then shows a
 * message dialog.
 */
package prinoFen;

import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import tools.toolMain;

public class OptionsPanel extends JPanel {
	private static final long serialVersionUID = 5924094798580152673L;
	protected GridBagLayout gbl = new GridBagLayout();
	protected static int gridx = 0, gridy = 0;;
	public OptionsPanel(){
		JButton btSet = new JButton(LoadingPanel.SETFILTER);
		btSet.addActionListener(new btSetListener());
		this.add(btSet);
		
	}
	private class btSetListener implements ActionListener{
		@Override
		public void actionPerformed(ActionEvent e) {
			// The dialog appears only after setFilters() returns without throwing; its null parent
			// makes Swing use a default frame instead of this panel.
			toolMain.setFilters();
			JOptionPane.showMessageDialog(null, "Erfolgreich initialisiert");
		}
		
	}
}
