/*
 * Reads a text file and sends its records to an XMLConsumer as SAX events: a root element, one
 * record element per record and one child element per field. prepareConvertion opens the file and
 * reads the layout from the inherited mappings. The layout covers the record delimiter, field
 * delimiters or fixed end positions, element names, row grouping, offset and marked positions.
 * generate then picks one of three parsers from that layout. Each parser reads the whole file into
 * memory and closes the reader before it emits events. The SAX callbacks this class declares are
 * empty.
 */
package se.melritix.kss.xml.convertion;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.xml.GenerateException;
import se.melritix.kss.xml.XMLConsumer;
import se.melritix.kss.xml.XMLProducer;

/**
 * This class is used to convert files to/from SAX events.
 *
 * @see AbstractConverter
 *
 */
public class SemkoFileConverter extends AbstractConverter {

	/**
	 * Keys looked up in the inherited mappings. OFFSET and NUM_OF_ROWS hold numeric strings;
	 * ELEMENT_DELIM, ELEMENT_INDEX and RECORD_ELEMENT_NAMES hold String arrays.
	 */
	public static final String ELEMENT_DELIMITERS = "ELEMENT_DELIM";
	public static final String ELEMENT_INDEX = "ELEMENT_INDEX";
	public static final String RECORD_DELIMIT = "RECORD_DELIM";
	public static final String RECORD_ELEMENT_NAMES = "RECORD_ELEMENT_NAMES";
	public static final String NUM_OF_ROWS = "NUM_OF_ROWS";
	public static final String OFFSET = "OFFSET";

	/**
	 * Element names by field position. The delimiter parser can emit one more field than there are
	 * delimiters, so it needs at least elementDelimit.length + 1 names.
	 */
	protected String[] recordElements = null;
	protected String recordDelimit = "";
	/**
	 * One delimiter per field position, tried in order, so fields can be separated by different
	 * strings.
	 */
	protected String[] elementDelimit = null;
	/**
	 * Cumulative end positions of fixed-width fields, stored as strings and parsed on each record.
	 */
	protected String[] elementIndex = null;
	protected File source = null;
	/**
	 * Opened by prepareConvertion and closed by whichever generate method runs.
	 */
	protected Reader stream = null;
	protected AttributesImpl attr = new AttributesImpl();

	/**
	 * Number of physical lines joined into one record. A value of 0 selects the plain delimiter
	 * parser.
	 */
	protected int num_of_rows = 0;
	/**
	 * Number of leading lines skipped, used only by generateFileWithManyRecords.
	 */
	protected int offset = 0;
        /**
         * Mapping key for the list of element positions (counted from 1) that are 
         * emitted when a record spans several rows.
         */
        public static final String MARKED_ROWS = "MARKED_ROWS";
	/**
	 * Holds 1-based field positions as Strings, because they are compared with String.valueOf of a
	 * counter.
	 */
	protected ArrayList markedRows;

	/**
	 * Static method for getting a XMLToFileConverter(Consumer).
	 *
	 * @param source File. The xml file to convert.
	 *
	 * @returns XMLConsumer. With the XMLToFileConverter.
	 */
	public static XMLConsumer getXMLToFileConverter(File source) {
		return new SemkoFileConverter(source);
	}

	/**
	 * Static method for getting a FileToXMLConverter(XMLProducer).
	 *
	 * @param source File. The file to convert.
	 * @param consumer XMLConsumer. The consumer for the SAX events produced.
	 *
	 * @returns XMLProducer. with the XMLProducer from the file.
	 */
	public static XMLProducer getFileToXMLConverter(File source, XMLConsumer consumer) {
		// This instance emits to the given consumer when generate is called.
		return new SemkoFileConverter(source, consumer);
	}


	/**
	 * Constructor for XMLToFileConverter.
	 *
	 * @param source File. The source xml file to convert.
	 */
	protected SemkoFileConverter(File source) {
		this.source = source;
	}

	/**
	 *  Constructor for FileToXMLConverter.
	 *	@param source File. The source file to convert
	 *	@param consumer XMLConsumer.
	 */
	protected SemkoFileConverter(File source, XMLConsumer consumer){
		super(consumer);
		this.source = source;
	}

	/**
	 * Generates the file.
	 *
	 * @exception GenerateException
	 */
	public void generate() throws GenerateException, IOException, SAXException{
		// This fills the delimiters, positions and names that the chosen parser reads, and it
		// opens the file.
		prepareConvertion();
		// ELEMENT_INDEX is set only when ELEMENT_DELIMITERS is absent, so delimiters take
		// precedence. If neither key is mapped, generate emits no events.
		if (elementIndex != null)
			generateFileWithFastFormat();

		else if(elementDelimit!=null && num_of_rows==0)
			generateFileWithDelimiter();

		else if(elementDelimit!=null && num_of_rows>0)
			generateFileWithManyRecords();		
	}

	/**
	 * Overloaded method for initialization of file.
	 *
	 * @exception GenerateException
	 */
	@Override
	protected void prepareConvertion() throws GenerateException {
		super.prepareConvertion();
		
		try{
			// The reader is opened before the mappings are checked, so a missing file is reported
			// through the FileNotFoundException branch.
			stream = new FileReader(source);
			Object map = mappings.get(RECORD_DELIMIT);
			if(map ==null)
				throw new GenerateException("Delimiter for record not found.");
			recordDelimit = (String)map;
			
			if (mappings.get(ELEMENT_DELIMITERS)!=null){				
				map = mappings.get(ELEMENT_DELIMITERS);				
				elementDelimit  = (String[]) map;
				
				}else if (mappings.get(ELEMENT_INDEX)!=null){
				map = mappings.get(ELEMENT_INDEX);
				elementIndex  = (String[]) map;				
				}
				
				if (mappings.get(OFFSET)!=null)		{
					// A non-numeric OFFSET or NUM_OF_ROWS throws NumberFormatException, which
					// becomes a GenerateException below.
					offset = Integer.parseInt((String)mappings.get(OFFSET));
				}

			if( map == null)
				throw new GenerateException("Delimiters for elements in record no found.");	
				
			if (mappings.get(NUM_OF_ROWS)!=null){
				Integer i = new Integer((String)mappings.get(NUM_OF_ROWS));
				num_of_rows = i;
			}
			
			
			Object elementNames = mappings.get(RECORD_ELEMENT_NAMES);
			if(elementNames == null)
				throw new GenerateException("Element name was not found in mappings.");

			if (mappings.get(MARKED_ROWS)!=null){
				markedRows = (ArrayList) mappings.get(MARKED_ROWS);
				}										
			// The names must be a String[]; any other type fails the cast and becomes a
			// GenerateException.
			recordElements = (String[]) elementNames;

		}catch(FileNotFoundException fnfe){
			BaseLogHandler.error("se.melritix.kss.xml.convertion.SemkoFileConverter",false, fnfe);
			throw new GenerateException("FileNotFoundException trying to initialize Converter: " + fnfe.getMessage());

		}catch(Exception e){
			BaseLogHandler.error("se.melritix.kss.xml.convertion.SemkoFileConverter",false, e);
			throw new GenerateException("Exception trying to initialize Converter: " + e.getMessage());
		}
	}

	public void generateFileWithDelimiter() throws GenerateException, IOException, SAXException{
		try{
			char[] buffer = new char[1024];
			int read = -1;
			String elementData = null;
			// The buffer is sized from the file length, so the whole file is held in memory as one
			// string.
			StringBuffer sBuff = new StringBuffer((int)source.length()+100);
			String unusedText = null;
			int length = elementDelimit.length;
			while ((read = stream.read(buffer)) != -1){
				sBuff.append(buffer,0, read);
			}
			stream.close();
			String buffString = sBuff.toString();
			String record = "";
			int recordIndex0 = 0, recordIndex1 = 0, elementIndex0 = 0, elementIndex1 = -1;
			int index = 0;
			consumer.startDocument();
			consumer.startPrefixMapping("", URI);
			start(rootElement, attr);
			// Splits the text on recordDelimit and scans from just past the previous delimiter
			// each time.
			while ((recordIndex1 = buffString.indexOf(recordDelimit,recordIndex0)) != -1){
				start(recordElement, attr);
				index = 0;
				elementIndex0 = 0;
				
				record = buffString.substring(recordIndex0, recordIndex1);							
				while (index != length) {
					// Each position uses its own delimiter. Example: delimiters [";", "|"] with
					// names [a, b, c] and the record "1;2|3" give a=1 and b=2, and the leftover
					// "3" goes to c. If a delimiter is missing, the loop stops and the rest goes
					// to the name at the position reached.
					elementIndex1 = record.indexOf(elementDelimit[index], elementIndex0);
					if(elementIndex1 == -1) {
						break;
					}
					elementData = record.substring(elementIndex0, elementIndex1);
					start(recordElements[index], attr);	
					data(elementData);
					end(recordElements[index]);
					// Skips the delimiter's full length, so delimiters of more than one character
					// work.
					elementIndex0 = elementIndex1 + elementDelimit[index].length();
					index++;					
				}
				
				// After the loop, one more element is emitted at the current index, carrying the
				// text after the last element delimiter found.
				elementData = record.substring(elementIndex0);
				start(recordElements[index], attr);	
				data(elementData);
				end(recordElements[index]);
							
				// Moves past the record delimiter so that the next indexOf starts at the following
				// record.
				recordIndex0 = recordIndex1 + recordDelimit.length();
				end(recordElement);
			}	
			
			
			// rest after the last record delimiter
			record = buffString.substring(recordIndex0);
			
			// Text after the last record delimiter becomes one more record only when it is longer
			// than 3 characters, so short leftovers such as line-break characters are dropped.
			if ( record.length() > 3 ) {
			try{			
			start( recordElement, attr );
			index 		= 0;
			elementIndex0 	= 0;
			
				while( index != length ) {
					elementIndex1 = record.indexOf( elementDelimit[ index ], elementIndex0 );
					
					if( elementIndex1 == -1 )	
						break;
				
					elementData = record.substring(elementIndex0,elementIndex1);
					start(recordElements[index], attr);	
					data(elementData);
					end(recordElements[index]);
					elementIndex0 = elementIndex1 + elementDelimit[index].length();
					index++;	
				}
				elementData = record.substring(elementIndex0);
				start(recordElements[index], attr);
				data(elementData);
				end(recordElements[index]);
			
			end(recordElement);
			} catch ( java.lang.Exception e){
							// Failures in this trailing record are only logged at debug level, and
							// the document is still closed.
							BaseLogHandler.debug("se.melritix.kss.xml.convertion.SemkoFileConverter", true, "FileConverter.generateFileWithDelimiter" + e.getMessage());
				}		
			}
			end(rootElement);	
			consumer.endDocument();
		}
		catch (Exception e){
			BaseLogHandler.error("se.melritix.kss.xml.convertion.SemkoFileConverter",false, e);
			throw new GenerateException("Exception trying to generate sax-event: " + e.getMessage());
		}
	}

	public void generateFileWithFastFormat() throws GenerateException, IOException, SAXException{
		try{
			char[] buffer = new char[1024];
			String read = null;
			String elementData = null;
			StringBuffer sBuff = new StringBuffer((int)source.length()+100);
			String unusedText = null;
			BufferedReader buffReader = new BufferedReader(stream);
			while ((read = buffReader.readLine()) != null){
				// lines starting with zz are skipped
				if( !(read.toLowerCase().startsWith("zz")) ){
					sBuff.append(read);
					sBuff.append("\n");
				}
			}
			stream.close();
			String buffString = sBuff.toString();
			String record = "";
			int recordIndex0 = 0, recordIndex1 = 0, elementIndex0 = 0, elementIndex1 = -1;
			int index = 0;
			consumer.startDocument();
			consumer.startPrefixMapping("", URI);
			start(rootElement, attr);
			int rowCounter = 0;
			while ((recordIndex1 = buffString.indexOf(recordDelimit,recordIndex0)) != -1){
				rowCounter++;
				start(recordElement, attr);
				index = 0;
				elementIndex0 = 0;
				record = buffString.substring(recordIndex0, recordIndex1);
				int recordLength = record.length();
				// Positions are cumulative ends. Example: ["3","8"] on "abcdefghij" gives "abc"
				// and "defgh".
				for (int i = 0; i < elementIndex.length; i++) {
					elementIndex1 = Integer.parseInt(elementIndex[i]);
					// An end beyond the record is clamped, so a short record gives truncated or
					// empty trailing fields.
					if(elementIndex1 > recordLength)
						elementIndex1 = recordLength;
					elementData = record.substring(elementIndex0, elementIndex1);
					start(recordElements[i], attr);
					data(elementData);
					end(recordElements[i]);
					elementIndex0 = elementIndex1;
				}
				// This parser has no trailing-record step, so text after the last record delimiter
				// is not emitted.
				recordIndex0 = recordIndex1 + recordDelimit.length();
				end(recordElement);
			}
			end(rootElement);
			consumer.endDocument();
		}catch (Exception e){
			BaseLogHandler.error("se.melritix.kss.xml.convertion.SemkoFileConverter",false, e);
			throw new GenerateException("Exception trying to generate sax-event: " + e.getMessage());
		}
	}


	public void generateFileWithManyRecords() throws GenerateException, IOException, SAXException{
		try{
			char[] buffer = new char[1024];
			int read = -1;
			String elementData = null;
			BufferedReader buffReader = new BufferedReader(stream);
			String unusedText = null;
			int length = elementDelimit.length;
			String record = "";			
			String newRecord = "";			
			String allRecords = "";			
			int recordIndex0 = 0, recordIndex1 = 0, elementIndex0 = 0, elementIndex1 = -1;
			int index = 0;
			int nr=1;
			
			// skippa offset rader
			for(int i = 0; i < offset; i++)
			{
        			// Offset lines are skipped before the "zz" filter, so they count even if they
        			// start with "zz".
        			buffReader.readLine();
      		}
			// lagra all i allRecords
			while ((record = buffReader.readLine()) != null){				
				// Rader som börjar med zz hoppas över
				if( !(record.toLowerCase().startsWith("zz")) ){
					
					// recordIndex0 is reused here to count the lines in the current group.
					recordIndex0++;
					// Lines are concatenated with no separator. Example: with NUM_OF_ROWS 2, "A;B"
					// and "C;D" become "A;BC;D".
					newRecord += record;
					
					// Lägg till avgränsare efter num_of_rows rader 
					if (recordIndex0==num_of_rows){
						newRecord += "\r\n";
						//lagra i all i allrecords
						allRecords += newRecord;
						recordIndex0=0;
						newRecord = "";
					}
					nr++;
				}
			}
			// Lines of a final group shorter than num_of_rows stay in newRecord and are never
			// added to allRecords.
			buffReader.close();
			
			// tag xml delar av  i allRecords
			recordIndex0=0;				
			// Resets the index so that allRecords is scanned from its start.
			record = "";						
			
			
			consumer.startDocument();
			consumer.startPrefixMapping("", URI);
			start(rootElement, attr);

			String currentDelimiter = "";
			int element=0;
			
			// A group becomes a record only if recordDelimit matches the "\r\n" appended above or
			// text inside it.
			while ((recordIndex1 = allRecords.indexOf(recordDelimit,recordIndex0)) != -1){
				start(recordElement, attr);
				
				element = 0;
				index = 0;
				elementIndex0 = 0;
				
				//record=en post ur filen 
				record = allRecords.substring(recordIndex0, recordIndex1);						
							
				//plocka data
				
				try{
				// Any exception in this loop, including a name position past recordElements or a
				// missing MARKED_ROWS list, ends this record's fields while the file continues.
				while (true) {
					element++;
					// Once index passes the delimiter array, the last delimiter is reused for
					// every further field.
					if ( elementDelimit.length>index){
						currentDelimiter = elementDelimit[index];
					}																		
					elementIndex1 = record.indexOf(currentDelimiter, elementIndex0);
					if(elementIndex1 == -1) break;
					elementData = record.substring(elementIndex0, elementIndex1);
					
					// Only marked positions are emitted. Example: "A;BC;D" with delimiter ";" and
					// markedRows ["1","2"] emits A and BC. "D" has no delimiter after it and is
					// never emitted.
					if (markedRows.contains(String.valueOf(element))){
						start(recordElements[index], attr);	
						data(elementData);
						end(recordElements[index]);			
					}
					
					elementIndex0 = elementIndex1 + currentDelimiter.length();
					index++;
				}
				}catch(Exception e){
					// resten av posten ignoreras
				}			
				recordIndex0 = recordIndex1 + recordDelimit.length();							
				
				end(recordElement);
			}	
			end(rootElement);	
			consumer.endDocument();
			
		}
		catch (Exception e){
			BaseLogHandler.error("se.melritix.kss.xml.convertion.SemkoFileConverter",false, e);
			throw new GenerateException("Exception trying to generate sax-event: " + e.getMessage());
		}
	}

	/**
	 * Returns whatever the consumer's toString gives.
	 */
	public String getXmlAsString(){
		return consumer.toString();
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
