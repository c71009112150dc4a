package TradeGui;

import prinoFen.LoadingPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JPanel;

/**
 * JPanel which displays information in form of a galaxymap
 * 
 */
public class GalaxyMapPanel extends JPanel {
	
	private static final long serialVersionUID = -8695851146353251296L;
	private int x;
	private int y;
	private Point[] coords;
	private Point[] traderoutes;
	private Point[] currentPlanets;
	private String[] orgCoords	;
	private boolean currentPlanetsSet=false;
	private String[] planetNames;
	
	/**
	 * override of method paintComponet to paint in JPanel
	 */
	protected void paintComponent(Graphics g){
		// The map extends 250 past gX and gY. x and y also bound the grey background and stay 0
		// until the first paint.
		x=LoadingPanel.gX+250;
		y=LoadingPanel.gY+250;
		setPreferredSize(new Dimension(x,y));
		super.paintComponent(g);
		paintBoard(g);
	}
	
	/**
	 * passes coordinates to internal variables
	 * 
	 * @param coords
	 * @param planetNames
	 * @param orgCoords
	 */
	public void setCoords(Point[] coords, String[] planetNames, String[] orgCoords){
		// The array copies are shallow, so the Point objects stay shared with the caller.
		this.coords =coords.clone();
		this.planetNames=planetNames.clone();
		this.orgCoords=orgCoords.clone();
	}
	
	/**
	 * Paints Planet in map
	 *
	 */
	public void paintBoard(Graphics g){
		g.setColor(Color.LIGHT_GRAY);
		g.fillRect(50, 50, x, y);
		g.setColor(Color.black);

				for (int j = 0; j < coords.length; j++) {
					
					// Null entries, such as index 0 passed from CreateTraderoutesPanel, are
					// skipped.
					if(coords[j]!=null){
					g.setColor(Color.black);
					g.fillOval((coords[j].x)-6, (coords[j].y)-6, 11, 11);
					g.setColor(Color.DARK_GRAY);
					g.setFont(new Font("SansSerif",java.awt.Font.PLAIN,10));	
					g.drawString(planetNames[j], (coords[j].x)-6, (coords[j].y)-6);	
					g.setColor(Color.WHITE);
					g.setFont(new Font("SansSerif",java.awt.Font.BOLD,9));	
					g.drawString(orgCoords[j], (coords[j].x)-10, (coords[j].y)+22);
					
					}
				}
			paintTrade(g);

			// The blue highlight lasts one paint only: the flag is cleared here, so the next
			// repaint drops it unless drawCurrentPlanets is called again.
			if(currentPlanetsSet){
				for(Point p: currentPlanets){
					g.setColor(Color.blue);
					g.fillOval((p.x)-6, (p.y)-6, 11, 11);
				}
				currentPlanetsSet=false;
				
		}
	}
	
	/**
	 * paints trade lines between planets
	 */
	private void paintTrade(Graphics g){
		System.out.println(traderoutes.length/2);
		// The first half holds start points and the second half the matching destination points.
		for(int i=0; i<traderoutes.length/2; i++){
			g.setColor(Color.red);
			System.out.println(i);
			g.drawLine(traderoutes[i].x, traderoutes[i].y, traderoutes[i + traderoutes.length/2].x, traderoutes[i + traderoutes.length/2].y);
		}
	}

	/**
	 * passes tradelocations
	 * 
	 * @param traderoutes
	 */
	public void setTraderoutes(Point[] traderoutes){
		this.traderoutes=traderoutes.clone();
	}

	public void drawCurrentPlanets(Point[] p){
		currentPlanets=p.clone();
		currentPlanetsSet=true;
	}

	/**
	 * The map extent; JComponent.getX and getY still give the component's position.
	 */
	public int getMapX(){
		return x;
	}

	public int getMapY(){
		return y;
	}
}
