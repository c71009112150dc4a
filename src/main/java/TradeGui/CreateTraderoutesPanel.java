/*
 * Builds a Swing editor for adding trade routes between planets: planet names and positions are
 * read from PLANETS.XML, existing routes from TRADEROUTES.XML, and both are handed to a
 * GalaxyMapPanel that draws planets and route lines. The constructor must call getPlanetNames
 * before gm.setCoords, because that call fills the planetNames, trueCoords and orgCoords arrays
 * the map copies. Choosing planets in the two combo boxes marks them on the map. Saving appends a
 * TradeRoute element to the re-read route document, rewrites TRADEROUTES.XML, reloads the route
 * lines and then rewrites traderoutes.txt from the refreshed name list.
 */
package TradeGui;

import prinoFen.LoadingPanel;

import com.sun.org.apache.xerces.internal.impl.io.MalformedByteSequenceException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import misc.Message;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**displays the selected planet in a JPanel
 *for new Traderoutes a start and goal planet can be set.  
 *
 */
public class CreateTraderoutesPanel extends JPanel{

	private static final long serialVersionUID = -6821139887068936454L;
	private JButton btSave;
	private JComboBox planetDropDown, planetDropDown2;
	private JLabel lbOrigin, lbGoal, lbHyperspace, lbCredits;
	private JTextField tfHyperspace, tfCredits;
	protected JPanel panelCenter, panelSouth, panelNorth;
	/**
	 * Relative paths, resolved against the working directory of the running program.
	 */
	private File planetsXml= new File("PLANETS.XML");
	private File traderoutesXml = new File("TRADEROUTES.XML");
	/**
	 * Replaced on every getPlanetNames call; only its root element's Planet children are read.
	 */
	private Document universe= null;
	/**
	 * Shared by openTrade and getAllTradeRoutes, which each replace it with a fresh parse; the
	 * save listener adds to it and writes it back to TRADEROUTES.XML.
	 */
	private Document allRoutes =null;
	private GalaxyMapPanel gm;
	/**
	 * Parallel arrays indexed like planetList; the loops fill them from index 1 upward.
	 */
	private String[] planetCoords;
	private Point[] trueCoords;
	private String[] planetNames;
	/**
	 * Screen positions of the start and goal planets, in that order, passed to the map for
	 * highlighting.
	 */
	private Point[] currentPlanets= new Point[2];
	/**
	 * Route names from the latest getAllTradeRoutes call; tradeWriter writes exactly this list.
	 */
	private String[] tradeNames;
	private String[]orgCoords;
	
	//Constructor
	public CreateTraderoutesPanel(){

		lbOrigin= new JLabel(LoadingPanel.STARTPLANET);
		lbGoal= new JLabel(LoadingPanel.DESTPLANET);

		panelCenter= new JPanel();
		panelSouth= new JPanel();
		panelNorth= new JPanel();

		// Each call re-parses PLANETS.XML and rebuilds the shared arrays, so both boxes list the
		// same names.
		planetDropDown= new JComboBox(getPlanetNames());
		planetDropDown.addItemListener(new DropDownSelectActionListener());
		planetDropDown2= new JComboBox(getPlanetNames());
		planetDropDown2.addItemListener(new DropDownSelectActionListener());

		btSave= new JButton(LoadingPanel.BTCREATE);
		btSave.addActionListener(new BtSaveActionListener());

		lbHyperspace= new JLabel(LoadingPanel.HYPERSPACESPEED);
		lbCredits= new JLabel(LoadingPanel.CREDITFACTOR);

		tfHyperspace= new JTextField(5);
		tfCredits= new JTextField(5);

		// setCoords below copies the arrays, so later changes to these fields do not reach the
		// map.
		gm= new GalaxyMapPanel();
		gm.setCoords(trueCoords, planetNames, orgCoords);
		gm.setTraderoutes(getTraderoute());

		panelNorth.add(lbOrigin,BorderLayout.NORTH);
		panelNorth.add(planetDropDown);
		panelNorth.add(lbGoal,BorderLayout.NORTH);
		panelNorth.add(planetDropDown2);

		panelCenter.add(lbHyperspace);
		panelCenter.add(tfHyperspace);
		panelCenter.add(lbCredits);
		panelCenter.add(tfCredits);

		panelSouth.add(btSave);

		add(panelNorth,BorderLayout.NORTH);
		add(panelCenter,BorderLayout.CENTER);
		add(panelSouth,BorderLayout.SOUTH);
		add(gm,BorderLayout.EAST);

		setPreferredSize(new Dimension(1100,950));
		repaint();
	}

	//paints the galaxymap realised as JPanel
	protected void paintComponent(Graphics g) 
	{
		// The galaxy map is drawn straight onto this panel's Graphics, over its cleared background.
		super.paintComponent(g);
		gm.paintComponent(g); 
	}

	/**
	 * get all planet names from PLANETS.xml
	 *
	 *@return array of planet names
	 */
	public String[] getPlanetNames(){
		// A JDOMException prints its trace and ends the program with status -1; an IOException
		// only shows a message, telling an undecodable file apart from a missing one by its exact
		// class.
		SAXBuilder builder = new SAXBuilder();
		try {
			universe=builder.build(planetsXml);
		} catch (JDOMException e) {
			e.printStackTrace();
			System.exit(-1);
		} catch (IOException e) {
			if(e.getClass()==MalformedByteSequenceException.class)
				Message.showErrorMessage(e, LoadingPanel.READERROR, LoadingPanel.INVALIDFILE +'\n'+LoadingPanel.EDITORSHUTDOWN, true);
			else
				Message.showErrorMessage(e, LoadingPanel.FILENOTFOUND, LoadingPanel.EDITORSHUTDOWN, true);
		}

		Element planets=universe.getRootElement();
		List planetList= planets.getChildren("Planet");
		planetNames= new String[planetList.size()];
		planetCoords= new String[planetList.size()];
		trueCoords=new Point[planetList.size()];
		Element temp;
		orgCoords=new String[planetList.size()];
		// Reads the Name attribute and the Galactic_Position text of each Planet element; the
		// position string is parsed later in refineCoords.
		for (int i = 1; i < planetList.size(); i++) {
			temp= (Element) planetList.get(i);
			planetNames[i]= temp.getAttribute("Name").getValue();
			planetCoords[i]= temp.getChild("Galactic_Position").getValue();
		}
		// Must follow the loop, since refineCoords parses planetCoords into orgCoords and
		// trueCoords.
		refineCoords();

		return planetNames;
	}

	/**
	 * converts raw planet coordinates to graphic coordinates
	 */
	public void refineCoords(){
		String[] temp;
		// Each position is split on commas and only the first two values are used, each truncated
		// toward zero. If gX and gY were 100, "120.7,-30.2" gives the label "120,-30" and the
		// point (220, |-30-100|) = (220,130).
		for (int i = 1; i < planetCoords.length; i++) {
			temp= planetCoords[i].split(",");
			orgCoords[i]=((int)Double.parseDouble(temp[0]))+","+((int)Double.parseDouble(temp[1]));

			trueCoords[i]=new Point(((int)Double.parseDouble(temp[0]))+LoadingPanel.gX, Math.abs(((int)Double.parseDouble(temp[1]))-LoadingPanel.gY));
		}
	}


	/**
	 * extract the traderoutes from TRADEROUTES.xml
	 *
	 *@return Element, root element of TRADEROUTES.xml
	 */
	public Element openTrade(){
		// Same error handling as getPlanetNames; the parsed document is kept in allRoutes so a
		// caller can add to it and write it back.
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
		return allRoutes.getRootElement();
	}


	/**
	 * 
	 * @return String[] tradenames
	 */
	public String[] getAllTradeRoutes(){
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
		tradeNames= new String[tradeList.size()];

		// Names are taken in document order, so index i matches the i-th TradeRoute element.
		for (int i = 0; i < tradeList.size(); i++){
			Element temp= (Element) tradeList.get(i);
			tradeNames[i]=temp.getAttribute("Name").getValue();
		}		
		return tradeNames;
	}


	/**
	 * get for each tradeRoute coordinates from planets startplanet and destplanet
	 *
	 * @return Point[]
	 */
	public Point[] getTraderoute(){
		// Calls getAllTradeRoutes, which re-parses the file and refreshes tradeNames, then
		// openTrade parses it once more for the lookup below.
		String[] allRoutes= getAllTradeRoutes().clone();
		String org1=null;
		String dest=null;
		Point[] coords1= new Point[allRoutes.length];
		Point[] coords2= new Point[allRoutes.length];
		// Starts fill the first half and ends the second: with 3 routes the array has 6 slots, and
		// route 1 runs from coords[1] to coords[4], the pairing GalaxyMapPanel.paintTrade reads.
		Point[] coords= new Point[allRoutes.length*2];
		int c1=0;
		int c2=0;
		Element root= openTrade();
		Element temp;
		String s;
		List all=root.getChildren();
		for (int j = 0; j <allRoutes.length; j++){
			// Takes the Point_A and Point_B texts of the first element whose Name equals route j.
			for (Object o : all) {
				temp=(Element) o;
				s=allRoutes[j];
				if (temp.getAttributeValue("Name").equals(s)) {
					org1=temp.getChild("Point_A").getValue();
					dest=temp.getChild("Point_B").getValue();
					break;
				}
			}
			// c1 and c2 stay 0 until a match; the loop stops once both names are found.
			for (int i = 1; i < planetNames.length; i++) {
				if(planetNames[i].equals(org1)){
					c1=i;
				}
				if(planetNames[i].equals(dest)){
					c2=i;
				}
				if(c1!=0&&c2!=0)
					break;
			}
			coords1[j]=trueCoords[c1];
			coords2[j]=trueCoords[c2];
			// Reset so the next route's search starts from scratch.
			c1=0;
			c2=0;
			coords[j]=coords1[j];
			coords[j+coords1.length]=coords2[j];
		}
		return coords;
	}


	/**
	 * saves input data as JDOM element and writes them in TRADEROUTES.xml
	 */
	protected class BtSaveActionListener implements ActionListener{

		/**
		 * Creates an element named s whose only content is the text n.
		 */
		public Element addElement(String s, String n){
			Element temp = new Element(s);
			temp.addContent(n);
			return temp;
		}

		public void actionPerformed(ActionEvent e) {
			// Slots 0-5 hold values and slots 6-11 the matching tag names, so element i gets tag
			// data[i+6] and value data[i]: Point_A is the start planet, Point_B the goal,
			// HS_Speed_Factor and Credit_Gain_Factor the typed texts, Political_Control_Gain "0.0"
			// and Visible_Line_Name "DEFAULT".
			String[] data= new String[12];
			Element[] tradeRoute= new Element[6];

			data[0]=(String) planetDropDown.getSelectedItem();
			data[1]=(String) planetDropDown2.getSelectedItem();
			// no route without a start and a goal planet
			if(data[0]==null||data[1]==null)
				return;
			data[2]=tfHyperspace.getText();
			data[3]="0.0";
			data[4]=tfCredits.getText();
			data[5]="DEFAULT";
			data[6]="Point_A";
			data[7]="Point_B";
			data[8]="HS_Speed_Factor";
			data[9]="Political_Control_Gain";
			data[10]="Credit_Gain_Factor";
			data[11]="Visible_Line_Name";

			for (int i = 0; i < tradeRoute.length; i++) {
				tradeRoute[i]=addElement(data[i+6], data[i]);
			}

			// Re-reads TRADEROUTES.XML into allRoutes, so the new route is added to the file's
			// current content, which is the document written below.
			Element rootElem= openTrade();
			Element newTrade= new Element("TradeRoute"); 

			for(Element temp: tradeRoute)
				newTrade.addContent(temp);

			// Named start_goal, e.g. "Tatooine_Coruscant" for those two selections.
			newTrade.setAttribute("Name", data[0]+"_"+data[1]);
			rootElem.addContent(newTrade);
			System.out.println(newTrade.getAttribute("Name").getValue());

			XMLOutputter out= new XMLOutputter(Format.getPrettyFormat());
			try (FileWriter w = new FileWriter(traderoutesXml)) {
				out.output(allRoutes, w);
			} catch (IOException f) {
				f.printStackTrace();
			}
			// getTraderoute re-reads the rewritten file, which also refreshes tradeNames;
			// tradeWriter must come after this so the new route's name is written.
			gm.setTraderoutes(getTraderoute());
			repaint();

			tradeWriter();
		}
	}

	//marks the selected planets on the galaxy map
	protected class DropDownSelectActionListener implements ItemListener{
		public void itemStateChanged(ItemEvent ie) {

			// Both selections are needed; until each box has one, nothing is marked.
			String selected1=(String) planetDropDown.getSelectedItem();
			if(selected1==null){
				return;
			}
			String selected2=(String) planetDropDown2.getSelectedItem();
			if(selected2==null){
				return;
			}
			int c1=0;
			int c2=0;
			// Same index search as getTraderoute, starting at 1.
			for (int i = 1; i < planetNames.length; i++) {
				if(planetNames[i].equals(selected1)){
					c1=i;
					
				}
				if(planetNames[i].equals(selected2)){
					c2=i;
				}
				if(c1!=0&&c2!=0)
					break;
			}
			currentPlanets[0]=trueCoords[c1];
			currentPlanets[1]=trueCoords[c2];
			// The map draws these marks on its next paint only, then clears its flag.
			gm.drawCurrentPlanets(currentPlanets);
			gm.repaint();
		}
	}

	/**
	 * saves the traderoute names in a txt-file for further use 
	 */
	private void tradeWriter(){
		try {
			String com= ",";
			// Overwrites traderoutes.txt; every name is followed by a comma, so routes "A_B" and
			// "C_D" give "A_B,C_D,".
			FileOutputStream fos = new FileOutputStream("traderoutes.txt");
			for(String s: tradeNames){
				fos.write(s.getBytes());
				fos.write(com.getBytes());
			}
			fos.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
