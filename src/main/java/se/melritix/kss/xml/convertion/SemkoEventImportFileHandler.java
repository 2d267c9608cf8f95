package se.melritix.kss.xml.convertion;

import java.io.Serializable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import se.melritix.kss.ejb.service.imports.ImportsManagerBean;
import se.melritix.kss.ejb.service.imports.MeterReadingEventVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;

/**
 *
 * Implements the methods handling the events of an imported xml file.
 */

public class SemkoEventImportFileHandler extends ImportFileHandler implements Serializable {


    //	 These constants represent the element names in the XML File

    public static final String EXTERNAL_CASE_ID = "external_case_id";
    /**
     * Each constant must equal the qName of an element in the imported file.
     */
    public static final String INTERNAL_CASE_ID = "internal_case_id";
    public static final String EXTERNAL_EVENT_TYPE = "external_event_type";
    public static final String EXTERNAL_EVENT_DESC = "external_event_desc";
    public static final String EVENT_DATE = "event_date";
    public static final String SIGNATURE = "signature";
    public static final String RECORD_LENGTH = "record_length";
    public static final String FILLER = "filler";
    /**
     * The rowdata.
     */
    private MeterReadingEventVO record = new MeterReadingEventVO();

    /**
     * The text of the current element, collected over all character chunks.
     */
    private StringBuilder text = new StringBuilder();

    /**
     * @param fileFormatName
     */
    public SemkoEventImportFileHandler(String fileFormatName, String importUserName) {
        super(fileFormatName, importUserName);
    }

    /**
     * @param imb
     */
    public SemkoEventImportFileHandler(ImportsManagerBean imb, InstallationServiceLocal iBean) {
        super(imb, iBean);
    }

    /**
     * Receive notification of the start of an element.
     * <p/>
     * @param uri
     * @param localName
     * @param qName
     * @param attributes
     * @throws org.xml.sax.SAXException
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // The current element name is kept so that characters knows which field it is filling.
        tag = qName;
        text.setLength(0);
        if (qName.equals("record")) {
            rowCounter++;
            // A new object is made for every record, so a record already added to the list is not
            // overwritten.
            record = new MeterReadingEventVO();
            record.setExternalSystem(getFileFormatName());
        }
    }

    /**
     * Receive notification of character data (data between the element tags).
     * <p/>
     *
     * @param ch
     * @param start
     * @param length
     * @throws org.xml.sax.SAXException
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        // A SAX parser may deliver one text node in several chunks. The chunks are collected so
        // each setter receives the whole text read so far.
        if (tag != null) {
            text.append(ch, start, length);
            if (tag.equals(EXTERNAL_CASE_ID)) {
                record.setExternalCaseId(text.toString());
            } else if (tag.equals(INTERNAL_CASE_ID)) {
                record.setInternalCaseId(text.toString());
            } else if (tag.equals(EXTERNAL_EVENT_TYPE)) {
                record.setExternalEventType(text.toString());
            } else if (tag.equals(EXTERNAL_EVENT_DESC)) {
                record.setExternalEventDesc(text.toString());
            } else if (tag.equals(EVENT_DATE)) {
                record.setEventDate(text.toString());
            } else if (tag.equals(SIGNATURE)) {
                record.setSignature(text.toString());
            }
        }
    }

    /**
     * Receive notification of the end of an element.
     * <p/>
     * @param uri
     * @param localName
     * @param qName
     * @throws org.xml.sax.SAXException
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("record")) {
            importedRowList.add(record);
        }
        // Clearing the tag stops whitespace between elements from being written into a field.
        tag = null;
    }

    /**
     * Receive notification of the end of the document.
     */
    @Override
    public void endDocument() throws SAXException {
    }

    /**
     * Check if the parsed record is valid.
     *
     */
    @Override
    protected boolean isRecordValid(Object record) {
        // Every parsed record is accepted.
        return true;
    }
}
