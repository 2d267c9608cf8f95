/*
 * Parses XML text held in memory with a JAXP SAX parser and sends its events to the handler
 * inherited from AbstractConverter. Callers get an instance from getXMLToObjectConverter and then
 * call generate, which runs the inherited prepareConvertion before parsing. The SAX callback
 * methods declared in the class all have empty bodies, so any events routed to them are dropped.
 */
package se.melritix.kss.xml.convertion.nora;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

import se.melritix.kss.xml.GenerateException;
import se.melritix.kss.xml.convertion.AbstractConverter;
import se.melritix.kss.xml.generation.Generator;

public class NoraSemkoFileConverter extends AbstractConverter {

	private String fileStr = null;
	protected AttributesImpl attr = new AttributesImpl();

	/**
	 * Returns the converter as a Generator that holds the string until generate is called.
	 */
	public static Generator getXMLToObjectConverter(String fileStr) {
		return new NoraSemkoFileConverter(fileStr);
	}

	protected NoraSemkoFileConverter(String fileStr) {
		super();
		this.fileStr = fileStr;
	}

	public void generate() throws GenerateException,IOException{
		// prepareConvertion runs outside the try, so anything it throws reaches the caller
		// unwrapped.
		super.prepareConvertion();
		try{
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Do not resolve external entities or load external DTDs.
			spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser parser = spf.newSAXParser();
			// The document is read from the string through a StringReader, so no file or network
			// stream is opened for it.
			parser.parse(new InputSource(new StringReader(fileStr)),handler);
		}
		catch(Exception e){
			// Every failure, parser setup included, is printed and then rethrown as a
			// GenerateException carrying its message.
			e.printStackTrace();
			throw new GenerateException("Exception trying to initialize Converter: " + e.getMessage());
		}
	}


	public void characters(char[] ch, int start, int length) throws SAXException {
	}

	public void comment(char[] ch, int start, int length) throws SAXException {
	}

	public void endCDATA() throws SAXException {
	}

	public void endDTD() throws SAXException {
	}

	public void endDocument() throws SAXException {
	}

	public void endElement(String uri, String localName, String qName) throws SAXException {

	}

	public void endEntity(String name) throws SAXException {
	}

	public void endPrefixMapping(String prefix) throws SAXException {
	}

	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
	}

	public void processingInstruction(String target, String data) throws SAXException {
	}

	public void setDocumentLocator(Locator locator) {
	}

	public void skippedEntity(String name) throws SAXException {
	}

	public void startCDATA() throws SAXException {
	}

	public void startDTD(String name, String publicId, String systemId) throws SAXException {
	}

	public void startDocument() throws SAXException {
	}



	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

	}

	public void startEntity(String name) throws SAXException {
	}

	public void startPrefixMapping(String prefix, String uri) throws SAXException {
	}
}
