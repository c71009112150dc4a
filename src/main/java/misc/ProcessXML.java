package misc;

import prinoFen.LoadingPanel;

import com.sun.org.apache.xerces.internal.impl.io.MalformedByteSequenceException;

import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedList;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.IllegalDataException;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * This is the class that reads in xml files
 */
public class ProcessXML {

	private Document source;
	private Element root;
	private LinkedList<Element> elements = new LinkedList<Element>();
	/**
	 * Shared by all instances; only the file named exactly "Hardpoints.xml" is cached.
	 */
	private static Document hardpoints = null;

	public ProcessXML(String file) {

		SAXBuilder builder = new SAXBuilder();
		// Do not resolve external entities
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		boolean isHardpoints = file.equals("Hardpoints.xml");
		boolean newDoc = ProcessXML.hardpoints == null;

		// If the Hardpoints document has already been read, reuse it
		// instead of reading the whole file again
		if (isHardpoints && !newDoc) {
			source = ProcessXML.hardpoints;
		} else {

			try {
				source = builder.build(file);
			} catch (IllegalDataException e1) {
				// Each critical error exits the program, so source is never null below.
				Message.showErrorMessage(e1, LoadingPanel.READERROR,
						LoadingPanel.INCORRECTFILE + file + "\n"
								+ LoadingPanel.FIXERRORANDRESTART, true);
			} catch (JDOMException e2) {
				Message.showErrorMessage(e2, LoadingPanel.READERROR,
						LoadingPanel.INVALIDFILE + file + '\n'
								+ LoadingPanel.EDITORSHUTDOWN, true);
			} catch (IOException e3) {
				// Exact class check, so subclasses fall through to the file-not-found message.
				if (e3.getClass() == MalformedByteSequenceException.class) {
					Message.showErrorMessage(e3, LoadingPanel.READERROR,
							LoadingPanel.INVALIDFILE + file + '\n'
									+ LoadingPanel.DELETESPECIALCHARS + "\n"
									+ LoadingPanel.MAILTO + "\n"
									+ "support@mail.example", true);
				} else {
					Message.showErrorMessage(e3, LoadingPanel.FILENOTFOUND,
							LoadingPanel.EDITORSHUTDOWN, true);
				}

			}
		}

		// Cache only a freshly parsed Hardpoints document, so a reused one is not stored again.
		if (isHardpoints && newDoc) {
			ProcessXML.hardpoints = source;
		}
		root = source.getRootElement();
		// Only direct children of the root are collected.
		elements.addAll(root.getChildren());
	}

	/**
	 * Returns the root of this file
	 * 
	 * @return the root element
	 */
	public Element getRoot() {
		return root;
	}

	/**
	 * Returns the elements under the root
	 * 
	 * @return the elements
	 */
	public LinkedList<Element> getElements() {
		return elements;
	}

	/**
	 * Writes the xml into the output document
	 * 
	 * @param source
	 *            the root to write into a file
	 * @param output
	 *            the output document
	 */
	public static void writeXML(Element source, String output) {

		// Writes the whole document that owns source, not just that subtree.
		Document d = source.getDocument();
		// Pretty format re-indents the output, so the file's original layout is not kept.
		XMLOutputter out = new XMLOutputter(Format.getPrettyFormat());
		FileWriter w = null;
		try {
			w = new FileWriter(output);
			out.output(d, w);
			w.close();
		} catch (IOException e) {
			Message.showErrorMessage(e, LoadingPanel.FILENOTFOUND, output, false);
		}
	}
}
