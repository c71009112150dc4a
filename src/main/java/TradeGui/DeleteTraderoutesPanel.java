/*
 * Lets the user remove a trade route chosen from a combo box filled with the Name attributes in
 * TRADEROUTES.XML. Deleting re-reads the file, drops the first route with the selected name,
 * writes the document back, reloads the combo box and rewrites traderoutes.txt from the refreshed
 * name list. getAllTradeRoutes is the shared step: it replaces the parsed document and the name
 * snapshot that the listener and tradeWriter rely on.
 */
package TradeGui;

import prinoFen.LoadingPanel;

import com.sun.org.apache.xerces.internal.impl.io.MalformedByteSequenceException;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import misc.Message;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/** 
 *Synchronise TRADEROUTES.XML and TRADEROUTES.txt after deleting tradeRoutes
 *
 */
public class DeleteTraderoutesPanel extends JPanel {

	private static final long serialVersionUID = 8086904577785098252L;
	private JComboBox tradeDropDown;
	private JButton btDelete;
	private JLabel lbTraderoute;
	protected JPanel panelCenter, panelSouth, panelNorth;
	private File traderoutesXml = new File("TRADEROUTES.XML");
	/**
	 * The most recent parse of TRADEROUTES.XML; the delete listener edits it and writes it back.
	 */
	private Document allRoutes =null;
	/**
	 * Copy of the names from the latest getAllTradeRoutes call, the list tradeWriter writes.
	 */
	private String[] allTRoutes;
	
	public DeleteTraderoutesPanel(){
		setLayout(new BorderLayout());
		
		panelCenter= new JPanel();
		panelSouth= new JPanel();
		panelNorth= new JPanel();

		tradeDropDown= new JComboBox(getAllTradeRoutes());
		btDelete=new JButton(LoadingPanel.DELETETRADEROUTE);
		btDelete.addActionListener(new BtDeleteActionListener());
		lbTraderoute= new JLabel("Traderoute");

		panelNorth.add(lbTraderoute);
		panelNorth.add(tradeDropDown);
		
		panelCenter.add(btDelete);
		
		add(panelNorth,BorderLayout.NORTH);
		add(panelCenter,BorderLayout.CENTER);
		add(panelSouth,BorderLayout.SOUTH);
	}
	


	/** 
	 * get all tradeRoute names from TRADEROUTES.xml
	 */
	public String[] getAllTradeRoutes(){
		// A JDOMException prints its trace and exits with status -1; an IOException shows a
		// message chosen by the exception's exact class.
		SAXBuilder builder = new SAXBuilder();
		try {
			allRoutes=builder.build(traderoutesXml);
		} catch (JDOMException e) {
			e.printStackTrace();
			System.exit(-1);
		} catch (IOException e) {
			if(e.getClass()==MalformedByteSequenceException.class)
				Message.showErrorMessage(e, LoadingPanel.READERROR, LoadingPanel.INVALIDFILE +'\n'+LoadingPanel.EDITORSHUTDOWN, true);
			else
				Message.showErrorMessage(e, LoadingPanel.FILENOTFOUND, LoadingPanel.EDITORSHUTDOWN, true);
		}

		Element traderoutes=allRoutes.getRootElement();
		List tradeList= traderoutes.getChildren("TradeRoute");
		String[] tradeNames= new String[tradeList.size()];

		for (int i = 0; i < tradeList.size(); i++){
			Element temp= (Element) tradeList.get(i);
			tradeNames[i]=temp.getAttribute("Name").getValue();
		}	
		// Stores a separate copy, so changes a caller makes to the returned array do not alter
		// what tradeWriter writes.
		allTRoutes=tradeNames.clone();
		return tradeNames;
	}


	/**
	 * deletes the selected tradeRoutes from TRADEROUTES.xml 
	 */
	protected class BtDeleteActionListener implements ActionListener{

		public void actionPerformed(ActionEvent e) {
			String selected=(String) tradeDropDown.getSelectedItem();
			// read the file anew, so routes created since this panel opened are kept
			getAllTradeRoutes();
			Element root=allRoutes.getRootElement();
			Element temp;
			List all=root.getChildren();

			// The match is renamed rather than removed here, keeping the live child list unchanged
			// while it is iterated; break limits the delete to the first route with that name.
			for (Object o : all) {
				temp=(Element) o;
				if (temp.getAttributeValue("Name").equals(selected)){
					temp.removeAttribute("Name");
					temp.setName("toBeDel");
					break;
				}
			}
			// Removes the first child named "toBeDel" and prints true, or false when no route
			// matched the selection.
			System.out.println(root.removeChild("toBeDel"));
			XMLOutputter out= new XMLOutputter(Format.getPrettyFormat());
			// Rewrites the whole file from the edited document.
			try (FileWriter w = new FileWriter(traderoutesXml)) {
				out.output(allRoutes, w);
			} catch (IOException f) {
				f.printStackTrace();
			}
			// reload the route names so the deleted route is neither listed nor written again
			tradeDropDown.setModel(new DefaultComboBoxModel(getAllTradeRoutes()));
			tradeWriter();
		}
	}
	
	//writes the trade names to traderoutes.txt
	private void tradeWriter(){
		try {
			// Overwrites traderoutes.txt, writing each name followed by a comma.
			FileOutputStream fos = new FileOutputStream("traderoutes.txt");
			for(String s: allTRoutes){
				fos.write(s.getBytes());
				fos.write(",".getBytes());
			}
			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
