/*
 * Builds one ErrorReportBeanData per record element of a SAX stream and collects them in
 * importedRowList. startElement remembers the current tag, clears the text buffer and opens a new
 * row on record. characters copies the buffered text into the row field that matches the tag.
 * endElement hands the finished row to the list and clears the tag. Callers parse a document with
 * this handler and then read getRowList.
 */
package se.melritix.kss.xml.convertion.nora;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportBeanData;

public class NoraImportFileHandler extends DefaultHandler implements Serializable {

	public static String SEMKO_FORMAT = "SEMKO";

	/**
	 * These are the field element names matched inside a record; NoraImportFormatHandler gives the
	 * same names to the fields of a SEMKO line.
	 */
	public static String INSTALLATION_ID = "installationid";
	public static String SEMKO_CASE_ID = "semkocaseid";
	public static String KEYNUMBER = "keynumber";
	public static String CREATED = "created";
	public static String ORGNO = "orgno";
	public static String MESSAGE = "message";
	public static String ERP_NAME = "erpname";
	public static String ARC_ID = "arcid";

	private String fileFormatName = null;
	private String tag = null;
	private Vector errorRows = null;
	private ErrorReportBeanData rowData = null;
	private int errorCounter = 0;
	private int rowCounter = 0;
	private Hashtable errorStatus = null;
	private String importUserName = "";
	private String defaultSignature = "";
	private ArrayList importedRowList = new ArrayList(100);
	private StringBuffer tagText = new StringBuffer();

	public NoraImportFileHandler(String fileFormatName, String importUserName) {
		this.importUserName = importUserName;
		// A null format name becomes empty. The signature is the format and the user joined by a
		// slash in upper case, so "semko" and "imp" give "SEMKO/IMP". importUserName must not be
		// null, because concat is called with it.
		this.fileFormatName = fileFormatName == null ? "" : fileFormatName;
		defaultSignature = this.fileFormatName.concat("/").concat(importUserName);
		defaultSignature = defaultSignature.toUpperCase();
	}

	public NoraImportFileHandler(ErrorReportBeanData errData){
		// Starts from a given row and leaves the format name unset; startElement replaces the row
		// at the next record element.
		this.rowData = errData;
	}

	public String getFileFormatName() {
		return fileFormatName;
	}

	public void setFileFormatName(String fileFormatName) {
		this.fileFormatName = fileFormatName;
	}

	public Vector getErrorRows() {
		return errorRows;
	}

    public Hashtable getErrorStatus() {
        return errorStatus;
    }


	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (tag != null) {
			// When text arrives in chunks, for example "12" and then "34", the first call sets
			// "12" and the second sets "1234".
			tagText.append(ch, start, length);
			String text = tagText.toString();
			if (tag.equals(SEMKO_CASE_ID)) {
				// A value split over several characters calls is collected in tagText.
				rowData.setErrExternalCaseId(text);
			} else if (tag.equals(KEYNUMBER)) {
				rowData.setErrKeyNumber(text);
			} else if (tag.equals(INSTALLATION_ID)){
				rowData.setErrInstallationId(text);
			} else if (tag.equals(CREATED)){
				rowData.setErrCreated(text);
			} else if (tag.equals(ORGNO)){
				rowData.setErrOrgNo(text);
			} else if (tag.equals(MESSAGE)) {
				rowData.setErrMessage(text);
			} else if (tag.equals(ERP_NAME)) {
				rowData.setErrErpId(text);
			} else if (tag.equals(ARC_ID)) {
				// Only the arc id is trimmed; the other fields keep any surrounding whitespace.
				rowData.setErrArcId(text.trim());
			}
		}
	}

	/**
	 * This and the other empty callbacks discard their events; rows depend only on element and
	 * text events.
	 */
	public void comment(char[] ch, int start, int length) throws SAXException {

	}

	public void endCDATA() throws SAXException {

	}

	public void endDTD() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (qName.equals("record")) {
			importedRowList.add(rowData);
			// Clearing rowData ends the link to the listed row, so events after it cannot change
			// that row.
			rowData = null;
		}

		// With tag null, text between elements is not buffered.
		tag = null;
	}

	public void endEntity(String name) throws SAXException {

	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {

	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {

	}

	@Override
	public void processingInstruction(String target, String data) throws SAXException {

	}

	@Override
	public void setDocumentLocator(Locator locator) {

	}

	@Override
	public void skippedEntity(String name) throws SAXException {

	}

	public void startCDATA() throws SAXException {

	}

	public void startDTD(String name, String publicId, String systemId) throws SAXException {

	}

	@Override
	public void startDocument() throws SAXException {
        // errorStatus is recreated empty for each parsed document.
        errorStatus = new Hashtable();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
			tag = qName;
			// Each element starts with an empty buffer, so one field's text never carries into the
			// next.
			tagText.setLength(0);
			if(qName.equals("record")) {
				rowCounter++;
				rowData = new ErrorReportBeanData();
			}
	}

	public void startEntity(String name) throws SAXException {

	}

	@Override
	public void startPrefixMapping(String prefix, String uri) throws SAXException {
	}


	public ArrayList getRowList() {
		// Returns the list itself, which keeps growing if the handler parses another document.
		return importedRowList;
	}

}
