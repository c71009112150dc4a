/*
 * Builds the editor's single window and swaps its content panel in response to menu choices. The
 * constructor creates the frame, shows a LoadingPanel first, and attaches a menu bar with three
 * menus: Traderoutes, Balancing and the chain-events menu. Each menu item has its own inner
 * listener that removes whatever panel currentPanel holds, creates a fresh panel of its kind, adds
 * it and repacks the frame. currentPanel is the only state the listeners share, and it must point
 * at the panel now in the frame so that the next swap removes the right one.
 */
package gui;

import TradeGui.CreateTraderoutesPanel;
import TradeGui.DeleteTraderoutesPanel;

import prinoFen.LoadingPanel;
import prinoFen.OptionsPanel;

import eventGui.MovieEventPanel;
import eventGui.SectorControlEventPanel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class Gui
{
	public final static String TITLE="Editor";
	private JFrame frame=null;
	/**
	 * Holds the panel now shown in the frame; every listener removes it before building a
	 * replacement and storing that here.
	 */
	private JPanel currentPanel;
	private JMenuBar mbar;
	private JMenu balEd;
	private JMenu chainEvents;
	
	private JMenuItem filters;
	private JMenuItem balancing;
	private JMenuItem createSectorControlEvent;
	private JMenuItem createMovieEvent;
	
	private JMenu traderoutes;
	private JMenuItem createTraderoutes;
	private JMenuItem deleteTraderoutes;
	
	public Gui()
	{
		createMainFrame();
	}
	
	//method for creating the first, main frame
	// should only be created once
	private void createMainFrame()
	{	// setup the window
		frame = new JFrame(TITLE);
		// Closing the window ends the whole program rather than only hiding the frame.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
			
		// Only LoadingPanel is given the frame; the other panels built here take no frame
		// argument.
		currentPanel= new LoadingPanel(frame);
		frame.add( currentPanel );
		
		//only create the menubar if there isn't one already
		if( mbar == null )
			createMenuBar();
		
		frame.setJMenuBar( mbar );
		
		// pack sizes the frame to fit its panel and menu bar, so it must run after both are added
		// and before the frame is shown.
		frame.pack();
		frame.setVisible(true);
	}
	private void createMenuBar()
	{
		mbar = new JMenuBar();
		
		//create the first item of the menubar
		balEd= new JMenu( "Balancing");
		
		balancing= new JMenuItem( LoadingPanel.LOADFILES);
		balancing.addActionListener( new CreateBalanceListener());
		balEd.add( balancing);
		
		filters= new JMenuItem( LoadingPanel.CHOOSEFILTER);
		filters.addActionListener( new FilterOptionsListener());
		balEd.add( filters );
		
		chainEvents= new JMenu( LoadingPanel.CHAINEVENTS);
		
		createSectorControlEvent= new JMenuItem( LoadingPanel.CREATESECTORCONTROL);
		createSectorControlEvent.addActionListener( new CreateSectorListener( )
				);
		createMovieEvent= new JMenuItem( LoadingPanel.CREATEMOVIEEVENT);
		createMovieEvent.addActionListener( new CreateMovieListener( ) );
		
		chainEvents.add( createSectorControlEvent);
		chainEvents.add( createMovieEvent);
		
		traderoutes= new JMenu( "Traderoutes");
		
		createTraderoutes=new JMenuItem( LoadingPanel.CREATETRADEROUTE);
		deleteTraderoutes=new JMenuItem( LoadingPanel.DELETETRADEROUTE);
		
		createTraderoutes.addActionListener( new CreateTradeListener());
		deleteTraderoutes.addActionListener( new DeleteTradeListener());
		
		traderoutes.add( createTraderoutes );
		traderoutes.add( deleteTraderoutes );
		
		// Menus appear left to right in the order they are added, so Traderoutes comes first even
		// though it is created last.
		mbar.add( traderoutes);
		mbar.add( balEd );
		mbar.add( chainEvents);
	}
	
	
	private class CreateTradeListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e)
		{
			// A new panel instance is created on every click, so nothing from the removed panel is
			// reused.
			if( currentPanel != null)
				frame.remove( currentPanel );
			currentPanel= new CreateTraderoutesPanel();
			frame.add( currentPanel );
			// Repacking resizes the window to fit the preferred size of the newly added panel.
			frame.pack();
			frame.setVisible( true );
		}
	}
	private class DeleteTradeListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e)
		{
			if( currentPanel != null)
				frame.remove( currentPanel );
			currentPanel= new DeleteTraderoutesPanel();
			frame.add( currentPanel );
			frame.pack();
			frame.setVisible( true );
		}
	}
	private class CreateSectorListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e)
		{
			if( currentPanel != null)
				frame.remove( currentPanel );
			currentPanel= new SectorControlEventPanel();
			frame.add( currentPanel );
			frame.pack();
			frame.setVisible( true );
		}
	}

	private class CreateMovieListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e)
		{
			
			// These three labels are handed to the movie panel, and the array is rebuilt on every
			// click.
			String[] s={
					"Conquer",
					"Construct",
					"Destroy"
			};
			if( currentPanel != null)
				frame.remove( currentPanel );
			currentPanel= new MovieEventPanel(s);
			frame.add( currentPanel );
			frame.pack();
			frame.setVisible( true );
		}
	}

	private class FilterOptionsListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e)
		{
			if( currentPanel != null)
				frame.remove( currentPanel );
			currentPanel= new OptionsPanel();
			frame.add( currentPanel );
			frame.pack();
			frame.setVisible( true );
		}
	}

	private class CreateBalanceListener implements ActionListener
	{
		public void actionPerformed( ActionEvent e)
		{
			if( currentPanel != null)
				frame.remove( currentPanel );
			// Choosing the balancing item creates a fresh LoadingPanel, the same kind of panel
			// shown at startup.
			currentPanel= new LoadingPanel( frame );
			frame.add( currentPanel );
			frame.pack();
			frame.setVisible( true );
		}
	}
}
