/*
 * Rebuilds the filter configuration files. For each of six groups of data files it merges the
 * distinct child tag names of their entries and stores them as an "All" filter in that group's
 * ConfigData file.
 */
package tools;

import java.util.Iterator;
import java.util.LinkedList;

import xmlFilter.XmlFilterManager;

public class toolMain {

	public static void main(String[] args) {
		setFilters();
	}
	
	public static void setFilters(){
		String[] spaceFiles = {"SpaceUnitsFrigates.xml","SpaceUnitsCapital.xml","SpaceUnitsSupers.xml","SpaceUnitsFighters.xml",
		"SpaceUnitsCorvettes.xml","Squadrons.xml","StarBases.xml","TransportUnits.xml"};
		
		String[] groundFiles = {"GroundInfantry.xml","GroundVehicles.xml","GroundCompaniesEmpire.xml","GroundCompaniesRebel.xml",
				"SpecialStructures.xml","Groundstructures.xml","GroundbuildablesEmpire.xml","GroundbuildablesRebel.xml",
		"GroundbuildablesPirate.xml","Groundturrets.xml"};
		
		String[] heroFiles = {"Herocompanies.xml","GenericHeroUnits.xml","NamedHeroUnits.xml","UniqueUnits.xml"};
		String[] hpFiles = {"Hardpoints.xml"};
		String[] projFiles = {"Projectiles.xml"};
		String[] abilityFiles = {"UnitAbilitys.xml","Abilitys.xml"};
		
			// files and names are parallel lists: the n-th file group is written to the n-th
			// filter file, so both must keep the same length and order.
			LinkedList<String[]> files = new LinkedList<String[]>();
			LinkedList<String> names = new LinkedList<String>();
			
			files.add(spaceFiles);
			files.add(groundFiles);
			files.add(heroFiles);
			files.add(hpFiles);
			files.add(projFiles);
			files.add(abilityFiles);
			
			names.add("ConfigData/SpaceFilters.xml");
			names.add("ConfigData/GroundFilters.xml");
			names.add("ConfigData/HeroFilters.xml");
			names.add("ConfigData/HpFilters.xml");
			names.add("ConfigData/ProjFilters.xml");
			names.add("ConfigData/AbilityFilters.xml");
			
			Iterator<String> it = names.iterator();
			
			for (String[] tmp:files){
				XmlExtractor xe = null;
				// Each extractor adds to the static XmlExtractor.result, so after this loop it
				// holds the names from every file in the group, e.g. all eight space unit files.
				for (String file:tmp){
					xe = new XmlExtractor(file);
					xe.extractAllAttributes();
				}
				String file = it.next();
				XmlFilterManager xfm = new XmlFilterManager(file);
				// The old filter is cleared before result is written, and clear then resets the
				// shared list so the next group starts empty; xe is used here only to reach that
				// static list.
				xfm.clearFilter(file);
				xfm.addFilter("All",XmlExtractor.result, file);
				xe.clear();
				
			}
	}

}
