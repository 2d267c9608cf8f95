/*
 * Case function that answers an incoming notification with a confirmation file. When the case has
 * a set 1156 timestamp, it unmarshals the document stored on it and builds a conf through
 * ConfCreator. It then appends text lines for phone calls, a sent letter and a not-bookable note,
 * all taken from the case's timestamps. Finally it writes the conf file and saves that file as a
 * document on the timestamp that triggered this run; any exception along the way is rethrown as an
 * ApplicationException.
 */
package com.norlelor.wms.ext.customer.eon.function;

import com.norlelor.config.SocketCloser;
import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.ext.customer.eon.batch.job.JobUtil;
import com.norlelor.wms.ext.customer.eon.batch.model.send_mebe.ZISU_DL_NOTIF;
import com.lannezo.casehandling.data.DocumentData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.operation.function.CaseFunction;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.operation.function.WMSBaseCaseFunction;
import com.lannezo.wms.casehandling.util.CaseUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.exolab.castor.xml.Unmarshaller;

public class SendCONFFunction extends WMSBaseCaseFunction implements CaseFunction {

	public SendCONFFunction() {
	}

    @Override
	public void process(BaseCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        try {
            // The source message is fetched from the 1156 timestamp, so without that timestamp set
            // the function returns quietly and writes nothing.
            if (!CaseUtil.isTimestampSet(caseData.getTimestampList().getLatestTimestampOfType("1156"))) {
                return;
            }

        // Unmarshall send mebe message
        DocumentData documentData = JobUtil.getTimestampDocument(caseData.getCaseId(), "1156", getCaseService());
        InputStream stream = new ByteArrayInputStream(documentData.getDocumentBytes());
        // Decoded with MarshallingUtil.ENCODING, the same encoding that the files in this package
        // are written with.
        InputStreamReader reader = new InputStreamReader(stream, MarshallingUtil.ENCODING);
        ZISU_DL_NOTIF send_mebe = (ZISU_DL_NOTIF) Unmarshaller.unmarshal(ZISU_DL_NOTIF.class, reader);
        SocketCloser.close(reader);
        SocketCloser.close(stream);

        //Create conf message initiated with data from send_mebe message.
        com.norlelor.wms.ext.customer.eon.batch.model.conf.ZISU_DL_NOTIF conf = ConfCreator.createConf(send_mebe);

        // Add phone conversations
        TimestampData phoneCall1Timestamp = caseData.getTimestampList().getLatestTimestampOfType("309");
        // Each call line is added only if its timestamp exists and has a date. A line reads *
        // Samtal 1 gjort, then the formatted date and time, then av and the signature. Lines are
        // added in the order call 1, call 2, call 3, letter, not bookable.
        if (phoneCall1Timestamp != null && phoneCall1Timestamp.getTimestampDate() != null) {
            String tdline = "* Samtal 1 gjort " + DateUtil.formatDateTime(phoneCall1Timestamp.getTimestampDate())
                + " av " + phoneCall1Timestamp.getTimestampSignature();
            populateText(conf, tdline);
        }

        TimestampData phoneCall2Timestamp = caseData.getTimestampList().getLatestTimestampOfType("310");
        if (phoneCall2Timestamp != null && phoneCall2Timestamp.getTimestampDate() != null) {
            String tdline = "* Samtal 2 gjort " + DateUtil.formatDateTime(phoneCall2Timestamp.getTimestampDate())
                + " av " + phoneCall2Timestamp.getTimestampSignature();
            populateText(conf, tdline);
        }

        TimestampData phoneCall3Timestamp = caseData.getTimestampList().getLatestTimestampOfType("311");
        if (phoneCall3Timestamp != null && phoneCall3Timestamp.getTimestampDate() != null) {
            String tdline = "* Samtal 3 gjort " + DateUtil.formatDateTime(phoneCall3Timestamp.getTimestampDate())
                + " av " + phoneCall3Timestamp.getTimestampSignature();
            populateText(conf, tdline);
        }

        // Add send letter timestamp
        TimestampData sendLetterTimestamp = caseData.getTimestampList().getLatestTimestampOfType("1140");
        if (sendLetterTimestamp != null && sendLetterTimestamp.getTimestampDate() != null) {
            // The letter line shows only the date, unlike the call lines, which also include the
            // time.
            String tdline = "* Brev skickat till kund " + DateUtil.formatDate(sendLetterTimestamp.getTimestampDate());
            populateText(conf, tdline);
        }

        // Add timestamp for case not possible to book
        TimestampData notBookableTimestamp = caseData.getTimestampList().getLatestTimestampOfType("1167");
        if (notBookableTimestamp != null && notBookableTimestamp.getTimestampDate() != null) {
            // This line carries the timestamp's comment, not its date; the date only decides
            // whether the line is added.
            String tdline = "* Går inte att boka: " + notBookableTimestamp.getComment();
            populateText(conf, tdline);
        }

        // Create the conf file.
        File f = ConfCreator.writeConfFile(conf);

        // The written file is read back from disk and stored on initiatedByTimestamp, not on the
        // 1156 timestamp.
        FunctionUtil.saveDocToTimestamp(caseData, f.getPath(), initiatedByTimestamp);
        }
        catch (Exception ex) {
            throw new ApplicationException(ex);
        }

    }

    private void populateText(com.norlelor.wms.ext.customer.eon.batch.model.conf.ZISU_DL_NOTIF conf, String tdline) {
        ConfCreator.populateText(conf, tdline);
    }
}
