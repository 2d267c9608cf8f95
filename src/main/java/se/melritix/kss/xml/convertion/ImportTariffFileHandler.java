/*
 * Reads tariff records from XML through SAX into ImportTariffVO rows. Text of installationId,
 * tariffCodeNew and fromDateNew goes onto the row for the open record. At each record's end, a row
 * with an installation id is passed to imb.getTariffInfo, and the row it returns is kept. Every
 * record ends up in tariffRows, and rows with an error message also go to errorRows. endDocument
 * writes counts into errorStatus, which only startDocument creates, so startDocument must run
 * first.
 */
package se.melritix.kss.xml.convertion;

import com.lannezo.exception.ApplicationException;

import java.util.Hashtable;
import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import se.melritix.kss.ejb.service.imports.ImportTariffVO;
import se.melritix.kss.ejb.service.imports.ImportsManagerBean;

public class ImportTariffFileHandler extends DefaultHandler {

    private ImportsManagerBean imb = null;
    private String tag = null;
    private StringBuffer text = new StringBuffer();
    /**
     * Created on the first error, so null when no record failed.
     */
    private Vector errorRows = null;
    private Vector tariffRows = new Vector();
    private ImportTariffVO tariffVO = null;
    private int errorCounter = 0;
    private int rowCounter = 0;
    private Hashtable errorStatus = null;

    public ImportTariffFileHandler(ImportsManagerBean imb) {
        this.imb = imb;
    }

    public Vector getErrorRows() {
        return errorRows;
    }

    public Vector getTariffRows() {
        return tariffRows;
    }


    public Hashtable getErrorStatus() {
        return errorStatus;
    }

    public void characters(char[] chars, int start, int length) throws SAXException {
        if (tag != null) {
            // Chunks of one element are accumulated, and each setter receives all the text read so
            // far.
            text.append(chars, start, length);
            if (tag.equals("installationId"))
                tariffVO.setInstallationId(text.toString());

            if (tag.equals("tariffCodeNew"))
                tariffVO.setTariffCodeNew(text.toString());

            if (tag.equals("fromDateNew"))
                tariffVO.setFromDateNew(text.toString());

        }
    }

    public void comment(char[] chars, int start, int length) throws SAXException {
    }

    public void endCDATA() throws SAXException {
    }

    public void endDTD() throws SAXException {
    }

    public void endDocument() throws SAXException {

        // errorNum counts only thrown ApplicationExceptions, while totalNum counts every record;
        // with 10 records of which 2 threw, the values are "2" and "10".
        errorStatus.put("errorNum", String.valueOf(errorCounter));
        errorStatus.put("totalNum", String.valueOf(rowCounter));
    }

    public void endElement(String uri, String localName, String qName) throws SAXException {

        if (qName.equals("record")) {
            try {

                // A record without an installation id skips the lookup and is kept as read.
                if (tariffVO.getInstallationId() != null && !tariffVO.getInstallationId().equals(""))
                    tariffVO = imb.getTariffInfo(tariffVO);

            } catch (ApplicationException e) {
                if (errorRows == null)
                    errorRows = new Vector();

                tariffVO.setErrorMsg(e.getMessage());
                // Rows with a non-empty message are listed below; both lists get the row once.
                if (e.getMessage() == null || e.getMessage().equals(""))
                    errorRows.addElement(tariffVO);
                // Each thrown ApplicationException counts once, whether or not it carries a
                // message.
                errorCounter++;
            } catch (Exception e) {}

            // Errors with a message, recorded on the row by the lookup or by the catch above, are
            // listed once.
            if (tariffVO.getErrorMsg() != null && !tariffVO.getErrorMsg().equals("")) {
                if (errorRows == null)
                    errorRows = new Vector();

                errorRows.addElement(tariffVO);
            }
            // Every record, failed or not, is kept in tariffRows.
            tariffRows.addElement(tariffVO);
            tag = null;
            tariffVO = null;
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
        // The tag is set for every element, but characters stores text only for the three named
        // ones.
        tag = qName;
        text.setLength(0);
        if (qName.equals("record")) {
            rowCounter++;
            tariffVO = new ImportTariffVO();

        }

    }

    public void startEntity(String name) throws SAXException {
    }

    public void startPrefixMapping(String prefix, String uri) throws SAXException {
    }
}
