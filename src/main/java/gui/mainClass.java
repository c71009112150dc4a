/*
 * Entry point that shows the splash screen, initializes the LoadingPanel filters, then opens the
 * editor window.
 */
package gui;

import prinoFen.LoadingPanel;

public class mainClass 
{
	public static void main(String[] args) 
	{
	    new SplashScreenMain();
		initFilters();
		new Gui();	
		
		
	}

	
	private static void initFilters()
	{
		// initialize the filters
		LoadingPanel.initFilters();
	}
	
}
