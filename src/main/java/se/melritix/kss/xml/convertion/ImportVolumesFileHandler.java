/*
 * Reads volume records from XML through SAX and saves each one with imb.saveVolumes as soon as its
 * record element ends. Field text is copied onto a VolumesVO by element name. Rows dated "DATUM"
 * are treated as headers and not saved. Failures are collected in errorRows as VolumesErrorVO
 * objects, either from a thrown ApplicationException or from an error message on the object that
 * saveVolumes returns. endDocument writes error and total counts into errorStatus, which is
 * created in startDocument.
 */
package se.melritix.kss.xml.convertion;

import com.lannezo.exception.ApplicationException;

import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import se.melritix.kss.ejb.service.imports.ImportsManagerBean;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.ejb.service.imports.VolumesErrorVO;
import se.melritix.kss.ejb.service.imports.VolumesVO;

public class ImportVolumesFileHandler extends DefaultHandler {

    private ImportsManagerBean imb = null;
    private String tag = null;
    private Vector errorRows = null;
    private VolumesVO volVO = null;
    private int errorCounter = 0;
    private int rowCounter = 0;
    private Hashtable errorStatus = null;
    /**
     * Reading type id and user names given to the constructor are copied onto each new row in
     * startElement.
     */
    private String idReadingType = null;
    private String userNames = null;
    private StringBuffer text = new StringBuffer();

    public ImportVolumesFileHandler(ImportsManagerBean imb, String idReadingType, String userNames) {
        this.imb = imb;
        this.idReadingType = idReadingType;
        this.userNames = userNames;
    }

    public Vector getErrorRows() {
        return errorRows;
    }


    public Hashtable getErrorStatus() {
        return errorStatus;
    }

    public void characters(char[] chars, int start, int length) throws SAXException {
        if (tag != null) {
            // Each chunk is appended and the full text so far goes to the setter, so text split
            // across calls is kept whole.
            String value = text.append(chars, start, length).toString();
            if (tag.equals("readDate"))
                volVO.setReadDate(value);
            if (tag.equals("serieId"))
                volVO.setSerieId(value);
            if (tag.equals("name"))
                volVO.setName(value);
            if (tag.equals("installationId"))
                volVO.setInstallationId(value);
            if (tag.equals("volume"))
                volVO.setVolume(value);
            if (tag.equals("est"))
                volVO.setEst(value);
            if (tag.equals("osak"))
                volVO.setOsak(value);
            if (tag.equals("sak"))
                volVO.setSak(value);
            if (tag.equals("saknTim"))
                volVO.setSaknTim(value);

        }
    }

    public void comment(char[] chars, int start, int length) throws SAXException {
    }

    public void endCDATA() throws SAXException {
    }

    public void endDTD() throws SAXException {
    }

    public void endDocument() throws SAXException {

        // errorNum counts only thrown ApplicationExceptions; totalNum counts every record, header
        // rows included.
        errorStatus.put("errorNum", String.valueOf(errorCounter));
        errorStatus.put("totalNum", String.valueOf(rowCounter));
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {

        if (qName.equals("record")) {
            // An empty error object stays in place for header rows and for rows whose save threw;
            // a saved row gets the object that saveVolumes returns.
            VolumesErrorVO volError = new VolumesErrorVO();
            // Marks a row already put into errorRows by the catch, so it is not listed a second
            // time.
            boolean listed = false;
            try {
                // Rows whose date is "DATUM" are header rows and are skipped
                if (volVO.getReadDate() != null && !volVO.getReadDate().toUpperCase().equals("DATUM"))
                    volError = imb.saveVolumes(volVO);
            } catch (ApplicationException e) {
                if (errorRows == null)
                    errorRows = new Vector();

                volVO.setErrorMsg(e.getMessage());
                // The failed row is wrapped with an empty MeterReadingVO before it is listed.
                volError.setVolumeVO(volVO);
                volError.setMeterReadingVO(new MeterReadingVO());
                errorRows.addElement(volError);
                listed = true;
                // Only this path adds to errorNum; errors reported through the returned object are
                // listed but not counted.
                errorCounter++;
            } catch (Exception e) {
            }

            // When saveVolumes returns an error object with a message, the row is listed here; a
            // row that threw was already listed above and is not listed again.
            if (!listed && volVO.getReadDate() != null)
                if (!volVO.getReadDate().toUpperCase().equals("DATUM"))
                    if (volError.getVolumeVO().getErrorMsg() != null && !volError.getVolumeVO().getErrorMsg().equals("")) {
                        if (errorRows == null)
                            errorRows = new Vector();

                        errorRows.addElement(volError);
                    }
            // The row is released after the record's end tag.
            tag = null;
            volVO = null;
        }

        tag = null;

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
        errorStatus = new Hashtable();
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        tag = qName;
        text.setLength(0);
        if (qName.equals("record")) {
            // Header rows are counted here too.
            rowCounter++;
            volVO = new VolumesVO();
            volVO.setIdReadingType(idReadingType);
            volVO.setUserNames(userNames);
        }

    }

    public void startEntity(String name) throws SAXException {
    }

    public void startPrefixMapping(String prefix, String uri) throws SAXException {
    }
}
