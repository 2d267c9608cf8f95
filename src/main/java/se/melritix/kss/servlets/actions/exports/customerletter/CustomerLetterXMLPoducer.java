package se.melritix.kss.servlets.actions.exports.customerletter;

import se.melritix.kss.xml.DefaultXMLPoducer;

/**
 * Producer of the XML for the customer letter export: the letters themselves and the search
 * criteria saved with the export history. It writes the generator's events as they come, in the
 * same form as the other exports.
 */
public class CustomerLetterXMLPoducer extends DefaultXMLPoducer {

	public CustomerLetterXMLPoducer() {
		// All behaviour comes from DefaultXMLPoducer; this class adds none of its own.
		super();
	}
}
