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
*  Converter from a "tabular" file to SAX events.
*  The records in the file are separated by RECORD_DELIMIT, which must always be supplied,
*  and the element names of each record are given by RECORD_ELEMENT_NAMES (a String[]).
*
*  There are three modes:
*          ELEMENT_INDEX
*                  - a String[] with the end position of each element in the record.
*          ELEMENT_DELIMITERS
*                  - a String[] with the delimiters between the elements in the record.
*          ELEMENT_DELIMITERS together with NUM_OF_ROWS
*                  - each record spans NUM_OF_ROWS lines, and only the elements whose numbers
*                    (counted from 1) are in MARKED_ROWS (an ArrayList of String) are generated.
*                    OFFSET gives the number of lines to skip at the start of the file.
*
*  Example:
*
*  final Hashtable constants = new Hashtable();
*              constants.put(FileConverter.RECORD_DELIMIT,"$$");
*              constants.put(FileConverter.ELEMENT_DELIMITERS,new String[]{";",";"});
*              constants.put(FileConverter.RECORD_ELEMENT_NAMES,new String[]{"first","second","third"});
*
*/
public class FileConverter extends AbstractConverter {
    
    /**
     * Key for a String[] of delimiters; n delimiters split a record into n + 1 elements, so
     * RECORD_ELEMENT_NAMES needs n + 1 names.
     */
    public static final String ELEMENT_DELIMITERS = "ELEMENT_DELIM";
    /**
     * Key for a String[] of end offsets within a record, parsed as integers; each element runs
     * from the previous end, starting at 0, to the next.
     */
    public static final String ELEMENT_INDEX = "ELEMENT_INDEX";
    public static final String RECORD_DELIMIT = "RECORD_DELIM";
    public static final String RECORD_ELEMENT_NAMES = "RECORD_ELEMENT_NAMES";
    /**
     * Key whose value is a String parsed as an int; a value above zero selects multi-line records.
     */
    public static final String NUM_OF_ROWS="NUM_OF_ROWS";
    /**
     * Key whose value is a String giving the number of leading lines skipped, used only in
     * multi-line mode.
     */
    public static final String OFFSET="OFFSET";
    
    protected String[] recordElements = null;
    protected String recordDelimit = "";
    protected String[] elementDelimit = null;
    protected String[] elementIndex=null;
    protected File source = null;
    protected Reader stream = null;
    /**
     * One shared attributes object; start clears it after every element, so no element ever
     * carries attributes.
     */
    protected AttributesImpl attr = new AttributesImpl();
    protected int num_of_rows=0;
    protected int offset=0;
    
    /*
    The numbers (counted from 1) of the elements to generate when NUM_OF_ROWS is used.
    */
    
    public static final String MARKED_ROWS="MARKED_ROWS";
    protected ArrayList markedRows;
    
    
    
    
    /**
    *  Get a FileConverter from this file, which is in tabular format.
    *
    *  @param source the file object that the converter uses as input souce.
    */
    public static XMLConsumer getXMLToFileConverter(File source) { 
        
        return new FileConverter(source);
    }
    
    /**
    *  Get a FileConverter from this file, which is in tabular format.
    *
    *  @param source the file object that the converter uses as input souce.
    */
    public static XMLProducer getFileToXMLConverter(File source,XMLConsumer consumer) { 
        
        return new FileConverter(source,consumer);
    }
    
    /**
    *  Creates a new FileConverter.
    *
    *  @param source the tabular file that the converter uses as input souce.
    */
    protected FileConverter(File source) { 
        
        this.source = source;
    }
    
    
    /**
    *  Creates a new FileConverter.
    *
    *  @param source the tabular file that the converter uses as input souce.
    *
    */
    protected FileConverter(File source, XMLConsumer consumer) { 
        
        super(consumer);
        this.source = source;
    }
    
    
    /**
    *  Generate SAX events from the supplied tabular file format.
    *  NOTE! This metod is part of the implementer Generator.
    *  Implementation is thus mandatory.
    *
    *  @exception  GenerateException  Error msg if something went wrong.
    *  @exception  IOException  Some IO exception occured while generating.
    *  @exception  SAXException  SAX specific error.
    */
    public void generate() throws GenerateException,IOException,SAXException { 
        
        // Must run first: it opens the file and loads delimiters, offsets and names that the three
        // modes read.
        prepareConvertion();
        // ELEMENT_INDEX takes precedence in dispatch, but prepareConvertion only loads it when
        // ELEMENT_DELIMITERS is absent. If neither mode is configured, nothing is generated and no
        // error is raised.
        if (elementIndex != null) 
            generateFileWithFastFormat();
        else {
            if (elementDelimit!= null && num_of_rows==0) 
                generateFileWithDelimiter();
            else if (elementDelimit!= null && num_of_rows>0) 
                generateFileWithManyRecords();
        }
    }
    
    
    /**
    *  Get the XML tree as a String object.
    *
    *  @return the XML tree.
    */
    public String getXmlAsString() { 
        
        // Returns whatever the consumer's toString gives; the text is only XML if the consumer
        // builds it that way.
        return consumer.toString();
    }
    
    /**
    *  Prepare the FileConverter and its mappings before generation of SAX events.
    *
    *  @exception  GenerateException  Error m sg if something is wrong.
    */
    protected void prepareConvertion() throws GenerateException { 
        
        super.prepareConvertion();
        try { 
            
            // The reader is opened here and closed by the generate method; a failure later in
            // preparation leaves it open.
            stream = new FileReader(source);
            
            Object map = mappings.get(RECORD_DELIMIT);
            
            if (map == null) // We need this
                throw new GenerateException("Delimiter for record not found.");
            else 
                this.recordDelimit = (String) map;
            // ELEMENT_DELIMITERS wins when both element keys are set.
            if (mappings.get(ELEMENT_DELIMITERS)!=null) {
                map = mappings.get(ELEMENT_DELIMITERS);
                this.elementDelimit = ((String[]) map);
            } else if (mappings.get(ELEMENT_INDEX)!=null) {
                map=mappings.get(ELEMENT_INDEX);
                this.elementIndex=((String[]) map);
            }
            if (mappings.get(OFFSET)!=null)
                this.offset=Integer.parseInt((String)mappings.get(OFFSET));
            
            // map still holds the record delimiter when neither element key is present, so this
            // check never fires; a missing element key leads to no output rather than an
            // exception.
            if (map == null) 
                throw new GenerateException("Delimiters for elements in record no found.");
            if (mappings.get(NUM_OF_ROWS)!=null) {
                // A non-numeric value throws NumberFormatException, which becomes a
                // GenerateException below.
                Integer i=new Integer((String)mappings.get(NUM_OF_ROWS));
                this.num_of_rows=i.intValue();
            }
            Object o = mappings.get(RECORD_ELEMENT_NAMES);
            
            if (o == null) // We need this
                throw new GenerateException("Element name was not found in mappings.");
            
            if (mappings.get(MARKED_ROWS)!=null)
                this.markedRows=(ArrayList)mappings.get(MARKED_ROWS);
            this.recordElements = ((String[]) o);
            
        } catch (FileNotFoundException fnfe) { 
            BaseLogHandler.error("se.melritix.kss.xml.convertion.FileConverter",false,fnfe);
            throw new GenerateException("FileNotFoundException trying to initialize Converter: " + fnfe.getMessage());
        } catch (Exception e) { 
            
            BaseLogHandler.error("se.melritix.kss.xml.convertion.FileConverter",false,e);
            throw new GenerateException("Exception trying to initialize Converter: " + e.getMessage());
        }
    }
    
    
    /**
    *  Generates SAX events from a source-file using a delimiter and a root and a record
    *  element as a tag for field in the records.
    *
    */
    public void generateFileWithDelimiter() throws GenerateException,IOException,SAXException {
        
        try {
            
            // The whole file is read into memory before any event is sent; the buffer capacity is
            // sized from the file length plus slack.
            char[] buffer = new char[1024];
            int read = -1;
            String elementData = null;
            
            StringBuffer sBuff = new StringBuffer((int) source.length() + 100);
            String buffString = ""; // The whole file
            
            int length = elementDelimit.length;
            
            
            while ((read = stream.read(buffer)) != -1) {
                
                sBuff.append(buffer,0,read);
            }
            stream.close();
            
            buffString = sBuff.toString();
            
            String record = ""; // Temp string to hold a record
            int recordIndex0 = 0; // Start index record
            int recordIndex1 = 0; // End index record.
            int elementIndex0 = 0; // Start index element
            int elementIndex1 = -1; // End index element
            int index = 0; // Index for element in array
            
            
            consumer.startDocument();
            consumer.startPrefixMapping("",URI);
            
            start(rootElement, attr); // ROOT
            
            // Each record ends with recordDelimit; text after the last delimiter is handled
            // separately below.
            while ((recordIndex1 = buffString.indexOf(recordDelimit, recordIndex0)) != -1) { 
                
                start(recordElement,attr); // RECORD
                
                index = 0;
                elementIndex0 = 0;
                record = buffString.substring(recordIndex0, recordIndex1);
                
                // Walks the delimiters in order; element i is the text before delimiter i.
                while (index != length) { 
                    
                    elementIndex1 = record.indexOf(elementDelimit[index],elementIndex0);
                    // A missing delimiter ends the loop early and the rest of the record becomes
                    // the element at the current index.
                    if (elementIndex1 == -1) { 
                        break;
                    }
                    elementData = record.substring(elementIndex0,elementIndex1);
                    start(recordElements[index], attr);
                    data(elementData);
                    end(recordElements[index]);
                    
                    elementIndex0 = elementIndex1 + elementDelimit[index].length();
                    index++;
                }
                // Text after the last delimiter is the final element, named recordElements[length]
                // when all delimiters were found.
                elementData = record.substring(elementIndex0);
                
                start(recordElements[index],attr);
                data(elementData);
                end(recordElements[index]);
                
                recordIndex0 = recordIndex1 + recordDelimit.length();
                end(recordElement); // RECORD
            }
            
            // Rest of data e.g incomplete records
            record = buffString.substring(recordIndex0);
            
            // A trailing fragment of three characters or fewer, such as a final line break, is
            // dropped rather than emitted as a record.
            if (record.length() > 3) { 
                
                try { 
                    
                    start(recordElement,attr); // RECORD
                    
                    index = 0;
                    elementIndex0 = 0;
                    while (index != length) { 
                        
                        // Find the next delimiter
                        elementIndex1 = record.indexOf(elementDelimit[index],elementIndex0);
                        // As in the main loop, a missing delimiter here keeps elementIndex0, so
                        // the remainder becomes the element at the current index.
                        if (elementIndex1 == -1) { 
                            break;
                        }
                        
                        elementData = record.substring(elementIndex0,elementIndex1);
                        start(recordElements[index], attr);
                        data(elementData);
                        end(recordElements[index]);
                        
                        elementIndex0 = elementIndex1 + elementDelimit[index].length();
                        index++;
                    }
                    
                    // We have no delimiter for the last
                    elementData = record.substring(elementIndex0);
                    
                    
                    start(recordElements[index],attr);
                    data(elementData);
                    end(recordElements[index]);
                    
                    recordIndex0 = recordIndex1 + recordDelimit.length();
                    end(recordElement); // RECORD
                    
                } catch (Exception e) { 
                    
                    throw e;
                }
            }
            
            end(rootElement); // ROOT
            consumer.endDocument();
        } catch (Exception e) { // Wrong indexes?
            BaseLogHandler.error("se.melritix.kss.xml.convertion.FileConverter",false,e);
            throw new GenerateException("Exception trying to generate sax-event: " + e.getMessage());
        }
    }
    
    
    /**
    *  Generates SAX events from a source-file using the end index of each element
    *
    */
    public void generateFileWithFastFormat() throws GenerateException,IOException,SAXException {
        
        try {
            char[] buffer = new char[1024];
            int read = -1;
            String elementData = null;
            
            StringBuffer sBuff = new StringBuffer((int) source.length() + 100);
            String buffString = ""; // The whole file
            
            
            while ((read = stream.read(buffer)) != -1) {
                
                sBuff.append(buffer,0,read);
            }
            stream.close();
            
            buffString = sBuff.toString();
            
            String record = ""; // Temp string to hold a record
            int recordIndex0 = 0; // Start index record
            int recordIndex1 = 0; // End index record.
            int elementIndex0 = 0; // Start index element
            int elementIndex1 = -1; // End index element
            
            consumer.startDocument();
            consumer.startPrefixMapping("",URI);
            
            start(rootElement, attr); // ROOT
            
            while ((recordIndex1 = buffString.indexOf(recordDelimit, recordIndex0)) != -1) { 
                
                start(recordElement,attr); // RECORD
                
                elementIndex0 = 0;
                record = buffString.substring(recordIndex0, recordIndex1);
                // Offsets are absolute within the record. For example, {"3","8"} yields characters
                // 0 to 3 and 3 to 8. Text past the last offset is ignored, and an offset beyond
                // the record length throws.
                for (int i=0;i<elementIndex.length;i++) {
                    elementIndex1=Integer.parseInt(elementIndex[i]);
                    elementData = record.substring(elementIndex0,elementIndex1);
                    start(recordElements[i], attr);
                    data(elementData);
                    end(recordElements[i]);
                    elementIndex0=elementIndex1;
                }
                
                recordIndex0 = recordIndex1 + recordDelimit.length();
                end(recordElement); // RECORD
            }
            
            // Rest of data e.g incomplete records
            record = buffString.substring(recordIndex0);
            
            // Same three-character threshold as delimiter mode; shorter trailing text is ignored.
            if (record.length() >3) { 
                elementIndex0=0;
                try {
                    start(recordElement,attr); // RECORD
                    for (int i=0;i<elementIndex.length;i++) {
                        elementIndex1=Integer.parseInt(elementIndex[i]);
                        elementData = record.substring(elementIndex0,elementIndex1);
                        start(recordElements[i], attr);
                        data(elementData);
                        end(recordElements[i]);
                        elementIndex0=elementIndex1;
                    }
                    end(recordElement); // RECORD
                    
                } catch (Exception e) { 
                    
                    throw new GenerateException("Exception trying to generate sax-event: " + e.getMessage());
                }
            }
            
            end(rootElement); // ROOT
            consumer.endDocument();
        } catch (Exception e) { // Wrong indexes?
            BaseLogHandler.error("se.melritix.kss.xml.convertion.FileConverter",false,e);
            throw new GenerateException("Exception trying to generate sax-event: " + e.getMessage());
        }
    }
    
    /**
    *  Generates SAX events from a source-file where each record spans several lines
    */
    public void generateFileWithManyRecords() throws GenerateException,IOException,SAXException {
        try {
            
            String elementData = null;
            
            BufferedReader buffReader=new BufferedReader(stream);
            String record = ""; // Temp string to hold a record
            String newRecord="";
            String allRecords="";
            
            int recordIndex0 = 0; // Start index record
            int recordIndex1 = 0; // End index record.
            int elementIndex0 = 0; // Start index element
            int elementIndex1 = -1; // End index element
            int index=0;
            
            // Empty the offset
            for (int i=0;i<offset;i++) buffReader.readLine(); 
            
            // Read in the file
            while ((record=buffReader.readLine())!=null) {
                recordIndex0++;
                // Lines are joined without separators; every num_of_rows lines form one chunk
                // followed by CRLF. Leftover lines fewer than num_of_rows are dropped.
                newRecord=newRecord+record;
                if (recordIndex0==num_of_rows) {
                    newRecord=newRecord+"\r\n";
                    allRecords=allRecords+newRecord;
                    recordIndex0=0;
                    newRecord="";
                }
            }
            buffReader.close();
            
            record="";
            recordIndex0=0;
            consumer.startDocument();
            consumer.startPrefixMapping("",URI);
            
            start(rootElement, attr); // ROOT
            String currentDelimiter="";
            int element=0;
            // recordDelimit has to occur inside the joined text, for example the CRLF appended
            // above, for any record to be found.
            while ((recordIndex1 = allRecords.indexOf(recordDelimit, recordIndex0)) != -1) { 
                start(recordElement,attr); // RECORD
                element=0;
                index = 0;
                elementIndex0 = 0;
                record = allRecords.substring(recordIndex0, recordIndex1);
                try {
                    // The loop ends only when a delimiter is not found or an exception is thrown;
                    // either way the trailing text after the last delimiter is never emitted.
                    while (true) {
                        // Element number, counted from 1
                        element++;
                        // Set the current delimiter, keeping the last one when the delimiters run out
                        if (elementDelimit.length>index) {
                            currentDelimiter=elementDelimit[index];
                        }
                        elementIndex1 = record.indexOf(currentDelimiter,elementIndex0);
                        if (elementIndex1 == -1) { 
                            break;
                        }
                        elementData = record.substring(elementIndex0,elementIndex1);
                        // Only elements whose 1-based number appears as a String in MARKED_ROWS
                        // are emitted; markedRows is null unless set, and the resulting exception
                        // is swallowed, which ends the record.
                        if (markedRows.contains(String.valueOf(element))) {
                            start(recordElements[index], attr);
                            data(elementData);
                            end(recordElements[index]);
                        }
                        elementIndex0 = elementIndex1 + currentDelimiter.length();
                        index++;
                    }
                } catch (Exception e) {
                    
                    //END OF ROW
                }
                // The next search starts after recordIndex1 plus the delimiter length.
                recordIndex0 = recordIndex1 + recordDelimit.length();
                end(recordElement); // RECORD
            }
            end(rootElement); // ROOT
            consumer.endDocument();
        } catch (Exception e) { // Wrong indexes?
            BaseLogHandler.error("se.melritix.kss.xml.convertion.FileConverter",false,e);
            throw new GenerateException("Exception trying to generate sax-event: " + e.getMessage());
        }
    }
    
    /**
     * The converter also acts as an XMLConsumer but ignores all incoming events.
     */
    public void characters(char[] ch, int start, int length) throws SAXException {}
    public void comment(char[] ch, int start, int length) throws SAXException {}
    public void endCDATA() throws SAXException {}
    public void endDTD() throws SAXException {}
    public void endDocument() throws SAXException {}
    public void endElement(String uri, String localName, String qName) throws SAXException {}
    public void endEntity(String name) throws SAXException {}
    public void endPrefixMapping(String prefix) throws SAXException {}
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {}
    public void processingInstruction(String target, String data) throws SAXException {}
    public void setDocumentLocator(Locator locator) {}
    public void skippedEntity(String name) throws SAXException {}
    public void startCDATA() throws SAXException {}
    public void startDTD(String name, String publicId, String systemId) throws SAXException {}
    public void startDocument() throws SAXException {}
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {}
    public void startEntity(String name) throws SAXException {}
    public void startPrefixMapping(String prefix, String uri) throws SAXException {}
}
