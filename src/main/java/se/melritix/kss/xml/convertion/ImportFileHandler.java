/*
 * Turns a meter-reading XML file, read by a SAX parser, into a list of MeterReadingVO rows.
 * startElement creates a row for each "record" element and stamps it with the file format and
 * signature. characters copies each field element's text onto the row by matching the element
 * name. endElement either merges the row into an earlier row with the same installation id and
 * network or adds it to the import list through the isRecordValid hook. Subclasses override that
 * hook, and callers read the result from getImportVector once parsing is done.
 */
package se.melritix.kss.xml.convertion;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import se.melritix.kss.ejb.service.imports.ImportsManagerBean;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;

/**
 * Standard handler for data format with meter readings.
 */
public class ImportFileHandler extends DefaultHandler implements Serializable {
    /**
     * Format names compared with fileFormatName: EPP1 and SKORT preset a reading type in
     * startElement, and VOLYMER turns on external-id and former-period validation in endElement;
     * the other names have no branch in this class.
     */
    public static String EPP2_FORMAT = "EPP2";
    public static String EPP1_FORMAT = "EPP1";
    public static String POSTEN_SCARD_FORMAT = "SKORT";
    public static String SIB2000_FORMAT = "SIB2000";
    public static String SENEA_FORMAT = "SENEA";
    public static String SENEA_FORMAT_49 = "SENEA49";
    public static String VOLYMER_FORMAT = "VOLYMER";
    public static String SEMKO_FORMAT = "SEMKO";
    public static final String SEMKO_EVENT_FORMAT = "SEMKO-HÄNDELSER";
    public static final String PHONE_READINGS = "TALSVAR";
    public static final String REMOTE_READING_READINGS = "FJÄRRAVL";
    public static final String REMOTE_TURTLE_READINGS = "TURTLE";

    /**
     * Element names recognised by characters, each mapped onto one MeterReadingVO setter; text of
     * any element not listed is dropped.
     */
    public static String INSTALLATION_ID = "installationid";
    public static String RECORD_TYPE = "record_type";
    public static String INSTALLATION_NETWORK = "network";
    public static String METER_NO = "meterno";

    public static String COUNTERNO = "counterno";
    public static String COUNTERNO_LL = "counterno_ll";
    public static String COUNTERNO_HL = "counterno_hl";
    public static String METERREADING_LL = "meterreading_ll";
    public static String METERREADING_HL = "meterreading_hl";
    public static String READING_DATE = "readdt";
    public static String METERREADING_TYPE = "meterreading_type";

    public static String METERREAADING = "meterreading";

    public static String READ_BY = "readby";

    public static final String S_CARD_DELIVERED  = "s_card_delivered";

    public static String NYTTIGHET = "nyttighet";
    public static String METERREASON_ID = "idmeterreason";
    public static String ID_METERREADING_TYPE = "id_meterreading_type";

    public static String METERREADING_NL = "meterreading_nl";

    public static String EXTERNAL_ID = "externalid";

    public static String CONSUMPTION_PERIOD = "consumption_period";


    public static final String CAN_NOT_ACCESS_METER = "can_not_access_meter";

    public static String FORCE = "force";

    public static final String CREATED_BY_CASE_ID = "created_by_case_id";

    protected ImportsManagerBean imb = null;
    protected String fileFormatName = null;
    /**
     * Name of the currently open element; reset to null at every end tag so text between elements
     * is not stored on the last field.
     */
    protected String tag = null;
    protected Vector errorRows = null;
    /**
     * Row for the open record element, created in startElement and released in endElement.
     */
    protected MeterReadingVO rowData = null;
    protected int errorCounter = 0;
    protected int rowCounter = 0;
    protected Hashtable errorStatus = null;
    protected InstallationServiceLocal iBean = null;
    /**
     * Set by a meterreading_type of "ll" or a counterno of "2", and cleared by any other value of
     * those two elements; routes meterreading and counterno values to the LL setters and keeps its
     * value from one record to the next until one of those elements changes it.
     */
    protected boolean ll = false;
    protected String counterNo;
    /**
     * Text of the current element gathered across characters calls; emptied at each start tag.
     */
    protected StringBuffer tagText = new StringBuffer();

    /**
     * Accepted rows in document order, while importedRowHash maps installation id + network to the
     * first row seen for that key, so later records with the same key merge into it.
     */
    protected ArrayList importedRowList = new ArrayList(100);
    protected Hashtable importedRowHash = new Hashtable(100);
    protected String importUserName = "";
    protected String defaultSignature = "";


    /**
     * The signature is the format and user name joined by "/" and uppercased, e.g. "epp2" and
     * "user1" give "EPP2/USER1"; it is stamped on every row as external system name and read-by
     * sign. A null format becomes "" so the format comparisons during parsing do not fail.
     */
    public ImportFileHandler(String fileFormatName, String importUserName) {
        this.importUserName = importUserName;
        this.fileFormatName = fileFormatName == null ? "" : fileFormatName;
        defaultSignature = this.fileFormatName.concat("/").concat(importUserName);
        defaultSignature = defaultSignature.toUpperCase();
    }


    /**
     * Only stores the service references; fileFormatName stays null and the signature "" unless
     * set before parsing.
     */
    public ImportFileHandler(ImportsManagerBean imb, InstallationServiceLocal iBean) {
        this.iBean = iBean;
        this.imb = imb;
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

    /**
     * SAX may deliver one element's text in several calls; the chunks are collected and each call
     * stores the element's text gathered so far, so a split value is kept whole.
     */
    public void characters(char[] chars, int start, int length) throws SAXException {
        if (tag != null) {
            tagText.append(chars, start, length);
            // The whole buffer is re-read, so each setter gets the full text so far; chunks "123"
            // then "45" end as "12345".
            chars = tagText.toString().toCharArray();
            start = 0;
            length = chars.length;
            if (tag.equals(METERREADING_TYPE)) {
                String value = (String.valueOf(chars, start, length)).trim().toLowerCase();
                ll = value.equals("ll");
            } else if (tag.equals(METERREAADING)) {
                // Blank text is skipped so whitespace cannot overwrite a reading already set.
                if (!(String.valueOf(chars, start, length)).trim().equals(""))
                    if (ll)
                        rowData.setMeterReadingLL(String.valueOf(chars, start, length));
                    else
                        rowData.setMeterReading(String.valueOf(chars, start, length));
            } else if (tag.equals(COUNTERNO)) {
                String value = (String.valueOf(chars, start, length)).trim();
                // Counter "2" goes to the LL counter and also switches a later meterreading to the
                // LL reading; any other value goes to the normal counter.
                ll = value.equals("2");
                if (!(String.valueOf(chars, start, length)).trim().equals(""))
                    if (ll)
                        rowData.setCounterNoLL(value);
                    else
                        rowData.setCounterNo(value);
            }
            else if (tag.equals(INSTALLATION_NETWORK))  rowData.setNetwork(String.valueOf(chars, start, length));
            else if (tag.equals(INSTALLATION_ID))       rowData.setInstallationId(String.valueOf(chars, start, length));
            else if (tag.equals(METER_NO))              rowData.setMeterNo(String.valueOf(chars, start, length));
            else if (tag.equals(COUNTERNO_HL))          rowData.setCounterNo(String.valueOf(chars, start, length));
            else if (tag.equals(METERREADING_NL))       rowData.setMeterReadingNL(String.valueOf(chars, start, length));
            else if (tag.equals(COUNTERNO_LL))          rowData.setCounterNoLL(String.valueOf(chars, start, length));
            else if (tag.equals(READ_BY))               rowData.setReadBy(String.valueOf(chars, start, length));
            else if (tag.equals(READING_DATE)) {
                                                        // The read date is also used as the from date.
                                                        rowData.setReadDt(String.valueOf(chars, start, length));
                                                        rowData.setFromDt(String.valueOf(chars, start, length));
            }
            else if (tag.equals(METERREADING_HL) ||
                     tag.equals(METERREADING_NL))       rowData.setMeterReading(String.valueOf(chars, start, length));
            else if (tag.equals(METERREADING_LL))       rowData.setMeterReadingLL(String.valueOf(chars, start, length));
            else if (tag.equals(CONSUMPTION_PERIOD))    rowData.setPeriodDate(String.valueOf(chars, start, length));
            else if (tag.equals(EXTERNAL_ID))           rowData.setExternalSystemId(String.valueOf(chars, start, length));
            else if (tag.equals(NYTTIGHET))             rowData.setUseFulness(String.valueOf(chars, start, length));
            else if (tag.equals(METERREASON_ID))        ; // the reason id is not taken from the file
            else if (tag.equals(ID_METERREADING_TYPE))  rowData.setIdReadingType(String.valueOf(chars, start, length));
            else if (tag.equals(S_CARD_DELIVERED))  {
                String sCard = String.valueOf(chars, start, length);
                // Any non-blank text counts as delivered: "x" gives "true", whitespace only gives
                // "false".
                rowData.setSCardDelivered(String.valueOf(!sCard.trim().equals("")));
            }
            else if (tag.equals(RECORD_TYPE))           rowData.setRecordType(String.valueOf(chars, start, length));

            else if (tag.equals(CAN_NOT_ACCESS_METER))  rowData.setCanNotAccessMeter(String.valueOf(chars, start, length));
            else if (tag.equals(CREATED_BY_CASE_ID))    rowData.setCreatedByCaseId(String.valueOf(chars, start, length).trim());
        }
    }


    public void comment(char[] chars, int start, int length) throws SAXException {
    }

    public void endCDATA() throws SAXException {
    }

    public void endDTD() throws SAXException {
    }

    public void endDocument() throws SAXException {
        MeterReadingVO meterReadingVO = null;
        for (int i = 0; i < importedRowList.size(); i++) {
            meterReadingVO = (MeterReadingVO) importedRowList.get(i);
        }

    }

    public void endElement(String uri, String localName, String qName) throws SAXException {
        // The row is completed at the record's end tag, before it is merged or added.
        if (qName.equals("record")) {
            try {
                // Set external system name.
                rowData.setExternalSystemName(this.defaultSignature);

                if (fileFormatName.equals(VOLYMER_FORMAT)) {
                    rowData.setValidateExternalId(true);
                    rowData.setValidateFormerPeriod(true);
                }

                // A row without a reason id gets reason "1".
                if (rowData.getIdMeterReason().equals("")) {
                    rowData.setIdMeterReason("1");
                }

                // A repeat of installation id + network is not added again: its non-empty LL
                // reading, reading and read date are copied onto the first row. Example: record A
                // with reading 100, then record A with LL reading 50, leave one row holding both.
                if (importedRowHash.containsKey(rowData.getInstallationId() + rowData.getNetwork())) {
                    MeterReadingVO mr = (MeterReadingVO) importedRowHash.get(rowData.getInstallationId() + rowData.getNetwork());
                    if (!rowData.getMeterReadingLL().equals(""))
                        mr.setMeterReadingLL(rowData.getMeterReadingLL());
                    if (!rowData.getMeterReading().equals(""))
                        mr.setMeterReading(rowData.getMeterReading());
                    if (!rowData.getReadDt().equals(""))
                        mr.setReadDt(rowData.getReadDt());
                } else {
                    // No meter reading has been imported yet for this installation and network.
                    if (!(rowData.getInstallationId() + rowData.getNetwork()).equals(""))
                        importedRowHash.put(rowData.getInstallationId()
                                + rowData.getNetwork(), rowData);
                    // isRecordValid runs only for the first record of a key; subclasses also
                    // adjust the row there.
                    if (isRecordValid(rowData)) {
                        rowData.setMassImport(true);
                        importedRowList.add(rowData);
                    }
                }


            } catch (Exception e) {
                // Any failure while finishing a record stops the parse with this exception, and
                // the cause's message is not carried over.
                throw new SAXException("ImportFileHandler.endEdlement(): Error trying to parse xml.");
            }
            tag = null;
            rowData = null;
        }
        // Cleared for every end tag, not only "record".
        tag = null;
    }

    /**
     * Hook deciding whether a new row joins the import list; this class accepts every row.
     */
    protected boolean isRecordValid(Object record) {

        return true;
    }

    public void endEntity(String name) throws SAXException {
    }

    public void endPrefixMapping(String prefix) throws SAXException {
    }

    public void ignorableWhitespace(char[] chars, int start, int length) throws SAXException {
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
        // Created anew for each parse; this class puts nothing into it.
        errorStatus = new Hashtable();
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        tag = qName;
        // Emptying the buffer at each start tag keeps one element's text out of the next.
        tagText.setLength(0);
        if (qName.equals("record")) {
            rowCounter++;
            rowData = new MeterReadingVO();

            // Save the file format as extraSign so it can be retrieved later.
            rowData.setExtraSign(getFileFormatName());

            // Set external system name.
            rowData.setExternalSystemName(this.defaultSignature);

            rowData.setExternalReadBySign(this.defaultSignature);

            // EPP1 sets the reading type id and SKORT sets the reading type, both to "S".
            if (fileFormatName.equals(EPP1_FORMAT)) {
                rowData.setIdReadingType("S");
            } else if (fileFormatName.equals(POSTEN_SCARD_FORMAT)) {
                rowData.setReadingType("S");
            }
        }
    }

    public void startEntity(String name) throws SAXException {
    }

    public void startPrefixMapping(String prefix, String uri) throws SAXException {
    }


    /**
     * Rows collected by the last parse, in document order.
     */
    public ArrayList getImportVector() {
        return importedRowList;
    }
}
