package misc;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the XML files of a folder, e.g. "Hardpoints.xml" and "PLANETS.XML".
 */
public class FileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		return name.toLowerCase().endsWith(".xml");
	}
}
