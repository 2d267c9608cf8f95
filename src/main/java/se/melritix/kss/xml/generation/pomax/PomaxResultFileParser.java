/*
 * Reads a result XML file with SAX and gathers it into one CompositeTransactionVO. The filenumber
 * and senttime of the file go onto the composite. Each post element becomes a
 * TransactionStatusBeanData holding the file number and line it replies to, an OK or FAILED status
 * and a message. parse hands this object to the parser as its handler: startDocument resets the
 * list and the composite, startElement and endElement track the current element and open or close
 * a post, and characters routes text by element name. endDocument attaches the collected list to
 * the composite that parse returns.
 */
package se.melritix.kss.xml.generation.pomax;

import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

import se.melritix.kss.ejb.service.batchprocess.jobs.pomax.CompositeTransactionVO;
import se.melritix.kss.ejb.service.exports.TransactionStatusBeanData;
import se.melritix.kss.logging.BaseLogHandler;

public class PomaxResultFileParser extends DefaultHandler {
	/**
	 * Element names that characters matches against; text of any other element is ignored.
	 */
	public static final String FILE_NUMBER = "filenumber";
	public static final String SENT_TIME = "senttime";
	public static final String REPLY_TO_FILENUMBER = "reply_to_filenumber";
	public static final String REPLY_TO_LINEMUBER = "reply_to_linenumber";
	public static final String TRANSFER_STATUS_ = "errval";
	public static final String ERROR_MESSAGE = "errmsg";

	
	SAXParser parser = null;
	Vector result = null;
	CompositeTransactionVO composite = null;
	/**
	 * Name of the most recently opened element; it is not reset on end, so text after a closing
	 * tag is still checked against it.
	 */
	String currentElement = null;
	TransactionStatusBeanData currentStatus = null;
	/**
	 * Buffers the text of the current element across several characters calls; it is cleared at
	 * each element start and end so text never carries into the next element.
	 */
	StringBuffer currentText = new StringBuffer();

	public PomaxResultFileParser() throws ParserConfigurationException, SAXException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Do not resolve external entities in incoming result files.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser = factory.newSAXParser(); 
	}
	
	public CompositeTransactionVO parse(InputSource is) throws IOException, SAXException {
		TransactionStatusBeanData data = null;
		// The parser drives the callbacks below, and composite is the new object made in
		// startDocument, so each call returns a fresh result even when one instance is reused.
		parser.parse(is, this);
		
		return composite;
	}
	
	public void startDocument () throws SAXException {
		result = new Vector();
		composite = new CompositeTransactionVO();
	}
	public void endDocument () throws SAXException {
		// Composite populated, so lets set the TSBDs.
		composite.setTransactions(result);
	}
	
	public void startElement (String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentElement = qName;
		currentText.setLength(0);
		// A new status object starts for each post; the reply_to_*, errval and errmsg setters
		// write into it, so those elements are expected inside a post.
		if(qName.equals("post"))
			currentStatus = new TransactionStatusBeanData();
	}
	
	public void endElement (String uri, String localName, String qName) throws SAXException {
		currentText.setLength(0);
		// A post is added only when it closes, so the list keeps document order.
		if(qName.equals("post"))
			result.addElement(currentStatus);
	}
	
	/**
	 * Text that is still whitespace-only is skipped, so indentation between elements never reaches
	 * the setters. Text split across several calls is joined: each call sets the field again with
	 * all text seen so far in the element.
	 */
	public void characters (char ch[], int start, int length) throws SAXException {
		currentText.append(ch, start, length);
		// Works on all buffered text rather than only this chunk: chunks "12" then "34" give
		// setter calls with "12" and then "1234", so the last call leaves the full value.
		ch = currentText.toString().toCharArray();
		start = 0;
		length = ch.length;
		if(String.valueOf(ch, start, length).trim().equals(""))
			return;
		if(currentElement.equals(PomaxResultFileParser.FILE_NUMBER)) { 
			composite.setFilenumber(String.valueOf(ch, start, length));
		} else if(currentElement.equals(PomaxResultFileParser.SENT_TIME)) {
			composite.setSenttime(String.valueOf(ch, start, length));
		} else if(currentElement.equals(PomaxResultFileParser.REPLY_TO_FILENUMBER)) {
			currentStatus.setTsFileNumber(String.valueOf(ch, start, length));
		} else if(currentElement.equals(PomaxResultFileParser.REPLY_TO_LINEMUBER)) {
			currentStatus.setTsTransactionId(String.valueOf(ch, start, length));
		} else if(currentElement.equals(PomaxResultFileParser.TRANSFER_STATUS_)) {
			// Only a status whose trimmed text is exactly 0 counts as OK: " 0 " gives OK, while
			// "00" or "12" gives FAILED.
			currentStatus.setTsStatusCode( (String.valueOf(ch, start, length).trim().equals("0") ? TransactionStatusBeanData.OK : TransactionStatusBeanData.FAILED));					
		} else if(currentElement.equals(PomaxResultFileParser.ERROR_MESSAGE)) {
			currentStatus.setTsStatusMessage(String.valueOf(ch, start, length));					
		}
	}
	  
	// Event handlers.
	public void warning(SAXParseException e) throws SAXException {
		// Warnings and errors are only logged, not rethrown, so parsing goes on past recoverable
		// problems.
		BaseLogHandler.debug("se.melritix.kss.xml.generation.pomax.PomaxResultFileParser", true, "warning = " + e);
	}

	/** Error. */

	public void error(SAXParseException e) throws SAXException {
		BaseLogHandler.debug("se.melritix.kss.xml.generation.pomax.PomaxResultFileParser", true, "error = " + e);
	}

	/** Fatal error. */

	public void fatalError(SAXParseException e) throws SAXException {
		BaseLogHandler.debug("se.melritix.kss.xml.generation.pomax.PomaxResultFileParser", true, "fatalerror = " + e);
	}

	   


	/**
	 * Parses the same file twice with one instance and logs both composites, which works because
	 * startDocument resets the state between runs.
	 */
	public static void main(String[] args) throws ParserConfigurationException, SAXException, IOException {
		PomaxResultFileParser parser = new PomaxResultFileParser();
		CompositeTransactionVO composite = parser.parse(new InputSource("C:\\Documents and Settings\\exampleuser\\Desktop\\test.xml"));
		BaseLogHandler.debug("se.melritix.kss.xml.generation.pomax.PomaxResultFileParser", true, "composite111111111 = " + composite);
		composite = parser.parse(new InputSource("C:\\Documents and Settings\\exampleuser\\Desktop\\test.xml"));
		BaseLogHandler.debug("se.melritix.kss.xml.generation.pomax.PomaxResultFileParser", true, "\n\n\ncomposite222222222 = " + composite);
	}
	
}
