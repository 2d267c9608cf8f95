/*
 * Turns SAX events for a document of record elements with installationId and caseInfo children
 * into ErrorRepairVO objects and saves each through the given ImportsManagerBean. startElement
 * counts records and creates an object tagged with the performer unit id, and characters fills its
 * fields. endElement saves the record and keeps the object in errorRows when it comes back with an
 * error message or the save throws an ApplicationException. endDocument writes the error and total
 * counts into errorStatus, which startDocument must already have created.
 */
package se.melritix.kss.xml.convertion;

import com.lannezo.exception.ApplicationException;

import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import se.melritix.kss.ejb.service.imports.ErrorRepairVO;
import se.melritix.kss.ejb.service.imports.ImportsManagerBean;

public class ImportErrorRepairFileHandler extends DefaultHandler {
    
    private ImportsManagerBean imb = null;
    private String tag=null;
    
    private Vector errorRows=null;
    private ErrorRepairVO volVO=null;
    /**
     * The counters start at zero only in the constructor, so their totals include every document
     * parsed by this instance.
     */
    private int errorCounter=0;
    private int rowCounter=0;
    private Hashtable errorStatus=null;
    private String performerUnitId=null;
    /**
     * One buffer for the whole parse, emptied at each startElement.
     */
    private StringBuffer text=new StringBuffer();
    
    
    public ImportErrorRepairFileHandler( ImportsManagerBean imb, String performerUnitId ) {
        this.imb = imb;
        this.performerUnitId = performerUnitId;
    }
    
    public Vector getErrorRows() {
        return errorRows;
    }
    
    public Hashtable getErrorStatus() {
        return errorStatus;
    }
    
    
    /**
     * The field is set again after every chunk. Text "100" split into "10" and "0" first sets "10"
     * and then "100".
     */
    public void characters(char[] ch, int start, int length) throws org.xml.sax.SAXException {
        if(tag!=null) {
            // Split text is gathered chunk by chunk, so the value holds all text read so far.
            text.append(ch, start, length);
            if (tag.equals("installationId")) volVO.setInstallationId(text.toString());
            if (tag.equals("caseInfo")) volVO.setCaseInfo(text.toString());
        }
    }
    
    public void comment(char[] ch, int start, int length) throws org.xml.sax.SAXException {
    }
    
    public void endCDATA() throws org.xml.sax.SAXException {
    }
    
    public void endDTD() throws org.xml.sax.SAXException {
    }
    
    public void endDocument() throws org.xml.sax.SAXException {
        // Values are strings. For three records where one save throws an ApplicationException,
        // errorNum is "1" and totalNum is "3".
        errorStatus.put("errorNum",String.valueOf(errorCounter));
        errorStatus.put("totalNum",String.valueOf(rowCounter));
    }
    
    public void endElement(String uri, String localName, String qName) throws org.xml.sax.SAXException {
        //sample of xml
        /*
         *<record>
         *    <installationId>100</installationId>
         *    <caseInfo>xyz</caseInfo>
         *</record>
         */
        
        if ( qName.equals( "record" ) ) {
            
            // A record with a null or empty installationId is not saved. It only counts as an
            // error if its object already has an error message.
            try {
                
                //save case info
                if ( volVO.getInstallationId() != null && !volVO.getInstallationId().equals( "" ) ) {
                    // The returned object replaces the current one, so any error message set by
                    // the save is what the next check reads.
                    volVO = imb.saveErrorRepairCase( volVO );
                }
                
                //if info is saved in backend then there are no errors regarding that row,
                //therefore no errormessage is set to VO and therefore it is not added to
                //error vector. PLEASA DONT CHANGE THIS, unless you know what you are doing.
                
                if ( volVO.getErrorMsg() != null && !volVO.getErrorMsg().equals( "" ) ) {
                    
                    if ( errorRows == null ) errorRows = new Vector();
                    errorRows.addElement( volVO );
                    errorCounter++;
                    
                }
                
            } catch ( ApplicationException ae ) {
                
                // The message from the exception is stored on the unsaved object, so callers find
                // the reason in errorRows.
                if ( errorRows == null ) errorRows = new Vector();
                volVO.setErrorMsg( ae.getMessage() );
                errorRows.addElement( volVO );
                errorCounter++;
                
            } catch ( Exception e ) { }
            
            tag=null;
            volVO=null;
        }
        
        tag=null;
    }
    
    public void endEntity(String name) throws org.xml.sax.SAXException {
    }
    
    public void endPrefixMapping(String prefix) throws org.xml.sax.SAXException {
    }
    
    public void ignorableWhitespace(char[] ch, int start, int length) throws org.xml.sax.SAXException {
    }
    
    public void processingInstruction(String target, String data) throws org.xml.sax.SAXException {
    }
    
    public void setDocumentLocator(org.xml.sax.Locator locator) {
    }
    
    public void skippedEntity(String name) throws org.xml.sax.SAXException {
    }
    
    
    public void startCDATA() throws org.xml.sax.SAXException {
    }
    
    public void startDTD(String name, String publicId, String systemId) throws org.xml.sax.SAXException {
    }
    
    public void startDocument() throws org.xml.sax.SAXException {
        errorStatus=new Hashtable();
    }
    
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws org.xml.sax.SAXException {
        tag=qName;
        text.setLength(0);
        
        if  (qName.equals("record")) {
            // Every record is counted here, even one whose save later fails, so totalNum minus
            // errorNum gives the records without a recorded error.
            rowCounter++;
            volVO=new ErrorRepairVO();
            volVO.setPerformerUnitId( performerUnitId );
        }
        
        
        
    }
    
    public void startEntity(String name) throws org.xml.sax.SAXException {
    }
    
    public void startPrefixMapping(String prefix, String uri) throws org.xml.sax.SAXException {
    }
    
}
