/*
 * Turns a JDBC ResultSet into SAX events for an XMLConsumer, and it can also parse an XML string
 * in memory. Each factory method builds an instance for one direction only. On the ResultSet path,
 * generate first runs prepareConvertion, which reads the column names from the ResultSet metadata
 * and renames them through the inherited mappings. It then sends one root element, one record
 * element per row and one child element per column. On the string path, generateSQL parses fileStr
 * and hands the events to the inherited handler. The SAX callbacks that this class declares itself
 * are all empty.
 */
package se.melritix.kss.xml.convertion;

import java.io.IOException;
import java.io.StringReader;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.xml.GenerateException;
import se.melritix.kss.xml.XMLConsumer;
import se.melritix.kss.xml.generation.Generator;

/**
 * This class is used to convert SQL resultsets to/from SAX events.
 *
 */
public class SQLConverter extends AbstractConverter

{

	private ResultSet rs = null;
	private ResultSetMetaData rsMeta = null;
	/**
	 * Element names indexed by JDBC column number. Slot 0 is left null so that recordElements[i]
	 * belongs to rs.getString(i).
	 */
	private String[] recordElements = null;
	private Vector insertData = null;
	private String fileStr = null;
	/**
	 * One shared, empty attribute set that goes with every start event this class emits.
	 */
	protected AttributesImpl attr = new AttributesImpl();


	/**
	 * Static method to get an XMLToSQLConverter(Generator).
	 *
	 * @param fileStr String. The xml to convert.
	 *
	 * @returns Generator. with XMLToSQLConverter.
	 */
	public static Generator getXMLToSQLConverter(String fileStr) {
		// This instance has no ResultSet and no consumer, so only generateSQL fits it. Calling
		// generate ends in a GenerateException, because prepareConvertion cannot read metadata
		// from a null rs.
		return new SQLConverter(fileStr);
	}

	/**
	 * Static method to get an SQLToXMLConverter(Generator).
	 *
	 * @param rs ResultSet to convert.
	 * @param consumer consumer for the SAX events.
	 *
	 * @returns Generator. with SQLToXMLConverter.
	 */
	public static Generator getSQLToXMLConverter(ResultSet rs, XMLConsumer consumer){
		// This instance is for generate; generateSQL would parse a null fileStr.
		return new SQLConverter(rs, consumer);
	}

	/**
	 * Constructor for the XML to SQL converter.
	 *
	 * @param fileStr String. The xml to convert.
	 */
	protected SQLConverter(String fileStr) {
		this.fileStr = fileStr;

	}

	private SQLConverter(ResultSet rs) {
		this.rs = rs;
	}

	private SQLConverter(ResultSet rs, XMLConsumer consumer){
		super(consumer);
		this.rs = rs;
	}

	/**
	 * Generates a SAX event from the resultset.
	 *
	 * @exception GenerateException.
	 */

	public void generate() throws GenerateException, IOException, SAXException {
		// This must run before any event is sent, because it fills recordElements, which the row
		// loop reads. Its failures surface as a GenerateException before startDocument is called.
		prepareConvertion();

		if(consumer == null){

			throw new GenerateException("Consumer for the saxevent is not specified.");
		}

		try{
			consumer.startDocument();
			consumer.startPrefixMapping("", URI);
			start(rootElement, attr);
			int colIndex = 1;
			// Each row becomes one recordElement wrapping one element per column. Example: columns
			// NAME and AGE, with a mapping age→Years, give <name>value</name><years>value</years>
			// inside each record.
			while (rs.next()) {
				start(recordElement, attr);

				for (int i=1; i<recordElements.length; i++){
					start(recordElements[i], attr);	
					data(rs.getString(i));
					end(recordElements[i]);	
				}
				end(recordElement);
			}
			end(rootElement);
			consumer.endDocument();
		}catch (SAXException  saxe){
                        // SAX exceptions from the consumer are logged and rethrown unchanged. Any
                        // other exception, such as an SQLException from rs.next, is logged and
                        // replaced by a GenerateException that carries only its message.
                        BaseLogHandler.error("se.melritix.kss.xml.convertion.SQLConverter", false, saxe);
			throw saxe;
		}catch(Exception e){
			BaseLogHandler.error("se.melritix.kss.xml.convertion.SQLConverter",false,e);
			throw new GenerateException("Error trying to produce saxevent for the resultset. " + e.getMessage());
		}

	}

	@Override
	protected void prepareConvertion() throws GenerateException {
		// The superclass preparation runs first, before the lookups below read the inherited
		// mappings.
		super.prepareConvertion();
		try{
			rsMeta = rs.getMetaData();
			int nrOfCols = rsMeta.getColumnCount();
			String colName = "";
			// The array is one longer than the column count, so 3 columns give length 4 with index
			// 0 unused.
			recordElements = new String[nrOfCols+1];
			for(int i=1; i<nrOfCols+1; i++){
				// The column name is lowercased before the lookup, and so is the mapped value.
				// Example: column CUST_ID looks up "cust_id", and a value "CustomerId" becomes the
				// element "customerid".
				colName = rsMeta.getColumnName(i).toLowerCase();
				if( mappings.get(colName) != null){
					colName = ((String)mappings.get(colName)).toLowerCase();
				}
				recordElements[i] = colName;

			}

		}catch(Exception e){
			BaseLogHandler.error("se.melritix.kss.xml.convertion.SQLConverter",false,e);
			throw new GenerateException("Exception trying to initialize Converter: " + e.getMessage());
		}
	}

	/**
	 * Parses the xml string and passes the SAX events to the handler.
	 */
	public void generateSQL() throws GenerateException, IOException{
		// Only the superclass preparation runs here. The override would call getMetaData on a
		// ResultSet that this path does not have.
		super.prepareConvertion();
                try{
                        SAXParserFactory spf = SAXParserFactory.newInstance();
                        // No external entities or DTDs are loaded
                        spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                        SAXParser parser = spf.newSAXParser();
                        // The string is parsed from memory, and the events go to the inherited
                        // handler. A null fileStr or malformed XML ends up as a GenerateException.
                        parser.parse(new InputSource(new StringReader(fileStr)), handler);
                }catch(Exception e){

                        BaseLogHandler.error("se.melritix.kss.xml.convertion.SQLConverter",false,e);
                        throw new GenerateException("Exception trying to initialize Converter: " + e.getMessage());

                }
        }


	/**
	 * Every callback below does nothing, so SAX events delivered to this object itself are
	 * discarded.
	 */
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
