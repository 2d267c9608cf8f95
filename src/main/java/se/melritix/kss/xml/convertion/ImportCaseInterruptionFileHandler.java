/*
 * Turns SAX events for a document of record elements into a Vector of CaseInterruptionVO, one per
 * record. startElement remembers the element name and starts a fresh text buffer, and a record
 * element also starts a new value object. characters gathers text while an element is open, and
 * endElement copies it into the matching field of the current object. When a record closes, its
 * object is added to the vector, which getCaseInterruptionVec returns after parsing.
 */
package se.melritix.kss.xml.convertion;

import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import se.melritix.kss.ejb.service.imports.CaseInterruptionVO;

public class ImportCaseInterruptionFileHandler extends DefaultHandler{
    
    /**
     * Name of the most recently started element. It is cleared after every end tag, so whitespace
     * between elements is never collected.
     */
    private String tag=null;
    
    private Vector caseInterruptionVec=null;
    private CaseInterruptionVO volVO=null;
    private Hashtable errorStatus=null;
    private StringBuffer text=null;
    
    
    /**
     * Holds null until the first record ends; otherwise one object per record, in document order.
     */
    public Vector getCaseInterruptionVec() {
        return caseInterruptionVec;
    }
    
    /**
     * startDocument sets this to a new empty table, and nothing in this class adds entries to it.
     */
    public Hashtable getErrorStatus() {
        return errorStatus;
    }
    
    
    /**
     * Text outside a known child element is ignored. Text split across several calls is
     * collected and set on the field when the element ends.
     */
    public void characters(char[] ch, int start, int length) throws org.xml.sax.SAXException {
        if ( tag!=null ){
            text.append(ch, start, length);
            
        }
        
    }
    
    public void comment(char[] ch, int start, int length) throws org.xml.sax.SAXException {
    }
    
    public void endCDATA() throws org.xml.sax.SAXException {
    }
    
    public void endDTD() throws org.xml.sax.SAXException {
    }
    
    public void endDocument() throws org.xml.sax.SAXException {
    }
    
    /**
     * Uses the remembered tag rather than qName. A child with no text leaves its field unset, and
     * names not listed are ignored.
     */
    public void endElement(String uri, String localName, String qName) throws org.xml.sax.SAXException {
        if ( tag!=null && text.length()>0 ){
            if ( tag.equals( "installationId" ) ) volVO.setInstallationId(text.toString());
            if ( tag.equals( "customerId" ) ) volVO.setCustomerId(text.toString());
            if ( tag.equals( "interruptionStart" ) ) volVO.setInterruptionStart(text.toString());
            if ( tag.equals( "interruptionEnd" ) ) volVO.setInterruptionEnd(text.toString());
            if ( tag.equals( "interruptionTime" ) ) volVO.setInterruptionTime(text.toString());
        }
        // Nested elements close first, so all child fields are set before the record's object is
        // stored; the vector is created on the first record.
        if (qName.equals("record")){
            
            try {
                if (caseInterruptionVec==null) {
                    caseInterruptionVec=new Vector();
                }
                caseInterruptionVec.addElement(volVO);
                
            } catch (Exception e) {
            }
            
            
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
        // A new buffer for each element, so text never carries over from a sibling.
        tag=qName;
        text=new StringBuffer();
        if  (qName.equals("record")) volVO=new CaseInterruptionVO();
        
        
    }
    
    public void startEntity(String name) throws org.xml.sax.SAXException {
    }
    
    public void startPrefixMapping(String prefix, String uri) throws org.xml.sax.SAXException {
    }
    
}
