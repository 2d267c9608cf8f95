package com.norlelor.wms.core.casehandling.service.handling.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lannezo.wms.amm.data.converter.EdmsToAmmRequestMeterReadingConverter;
import com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.Data;
import com.lannezo.wms.integration.messagehandler.data.amm.requestmeterreading.RequestMeterReading;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.norlelor.wms.core.casehandling.service.handling.config.defaultvalues.CaseConfigDefaultValueHandler;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseConfiguration;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperation;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseEventOperationList;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestamp;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseTimestampList;
import com.norlelor.wms.core.model.casehandling.config.castor.CaseType;
import com.norlelor.wms.core.model.casehandling.config.castor.Header;
import com.norlelor.wms.core.model.casehandling.config.castor.Template;
import com.norlelor.wms.core.model.casehandling.config.castor.TemplateConfiguration;
import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;
import com.norlelor.wms.core.service.internal.dao.configuration.XmlConfigUtil;
import com.norlelor.wms.core.util.file.xml.XMLtoClassReaderUtil;
import com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.E1ISU_NOT_HD;
import com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.ZISU_DL_NOTIF;
import com.norlelor.wms.ext.customer.eon.function.MarshallingUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Reads and writes one document of each Castor bound family through the code that uses it: an
 * EDMS RequestMeterReading message (EdmsToAmmRequestMeterReadingConverter reads it and writes the
 * AMM request), an E.ON AVME_CONF IDoc file (read by XMLtoClassReaderUtil, written by
 * MarshallingUtil with its archive copy) and the case configuration file (written and read the way
 * CaseConfigFileHandler does, through WMSConfigMarshaller, CaseConfigDefaultValueHandler and
 * XMLtoClassReaderUtil, and looked into with XmlConfigUtil).
 */
public class CastorXmlDocumentsTest {

    /**
     * Each test gets a fresh folder, which is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void edmsRequestMeterReadingIsPassedOnAsAmmRequest() throws Exception {
        String edms = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<RequestMeterReading xmlns=\"http://schemas.power.example/edms/RequestMeterReading\">"
                + "<Header><MessageId>4711</MessageId><MessageType>REQUESTMETERREADING</MessageType><RequestingSystem>WMS</RequestingSystem>"
                + "<MessageCreatedTimestamp>2024-01-31T14:25:00Z</MessageCreatedTimestamp><RecordCount>1</RecordCount></Header>"
                + "<DataRows><Data><TaskTypeId>5</TaskTypeId><TaskId>123</TaskId><SupplierTaskId>9</SupplierTaskId>"
                + "<DeliverySiteId>735999100000000001</DeliverySiteId><MeterId>M-77</MeterId><Type>1</Type>"
                + "<DeliveryFormat>A</DeliveryFormat><DeliveryRequirement>1</DeliveryRequirement>"
                + "<ReadingStartDate>2024-01-31T12:00:00Z</ReadingStartDate><Resolution>P1D</Resolution></Data></DataRows>"
                + "</RequestMeterReading>";

        Message amm = EdmsToAmmRequestMeterReadingConverter.convertEdmsRequestMeterReadingToAmm(
                new Message(edms, "SEND_METER_READING_REQUEST_TO_EDMS", "4711", null, null, null, null));

        // The event name of the incoming message is kept on the AMM message.
        assertEquals("SEND_METER_READING_REQUEST_TO_EDMS", amm.getEventName());
        RequestMeterReading read = RequestMeterReading.unmarshal(new StringReader(amm.getMessageAsString()));
        assertEquals("4711", read.getHeader().getMessageId());
        // the AMM message is named after the message id
        assertEquals("4711", read.getHeader().getMessageName());
        // 2024-01-31T14:25:00Z is 1706711100000 ms since the epoch, whatever the local time zone.
        assertEquals(new Date(1706711100000L), read.getHeader().getMessageCreatedTimestamp());
        Data data = read.getDataRows().getData(0);
        // The task id is read as an int, while the task type id stays a string.
        assertEquals(123, data.getTaskId());
        assertEquals("5", data.getTaskTypeId());
        assertEquals("M-77", data.getMeterId());
        assertEquals("A", data.getDeliveryFormat());
        assertEquals("1", data.getDeliveryRequirement());
        // reading dates are passed on as whole days
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-01-31"), data.getReadingStartDate());
    }

    @Test
    public void eonAvmeConfIdocFileIsReadAndWritten() throws Exception {
        File incoming = folder.newFile("avme_conf.xml");
        // Written with MarshallingUtil.ENCODING while the declaration names ISO-8859-1. The text
        // is all ASCII, so it reads the same either way.
        Writer out = new OutputStreamWriter(new FileOutputStream(incoming), MarshallingUtil.ENCODING);
        out.write("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
                + "<ZISU_DL_NOTIF><IDOC BEGIN=\"1\">"
                + "<EDI_DC40 SEGMENT=\"1\"><TABNAM>EDI_DC40</TABNAM><MANDT>100</MANDT><DOCNUM>0000000012345678</DOCNUM>"
                + "<DIRECT>1</DIRECT><IDOCTYP>ISU_DL_NOTIF</IDOCTYP><CIMTYP>ZISU_DL_NOTIF</CIMTYP>"
                + "<SNDPOR>SAPPOR</SNDPOR><RCVPOR>WMSPOR</RCVPOR><CREDAT>20240131</CREDAT><CRETIM>142500</CRETIM></EDI_DC40>"
                + "<E1ISU_NOT_HD SEGMENT=\"1\"><QMNUM>000300012345</QMNUM>"
                + "<Z1ISU_NOT_HUVUD SEGMENT=\"1\"><MEDDTYP>AVME</MEDDTYP></Z1ISU_NOT_HUVUD>"
                + "<Z1ISU_NOT_TEXT SEGMENT=\"1\"><TDFORMAT>*</TDFORMAT><TDLINE>Meter changed</TDLINE></Z1ISU_NOT_TEXT>"
                + "<Z1ISU_NOT_STAT SEGMENT=\"1\"><QUALF>002</QUALF><STATUS_EXT>CONF</STATUS_EXT></Z1ISU_NOT_STAT>"
                + "</E1ISU_NOT_HD></IDOC></ZISU_DL_NOTIF>");
        // Closing flushes the writer; without it the reader could find the file empty.
        out.close();

        // QMNUM is a string, so its leading zeros are kept.
        ZISU_DL_NOTIF notif = XMLtoClassReaderUtil.readContentIntoClass(ZISU_DL_NOTIF.class, incoming.getPath());
        assertEquals("000300012345", notif.getIDOC().getE1ISU_NOT_HD().getQMNUM());
        // The out directory does not exist yet, so sendWithArchiveCopy has to create it and its
        // archive folder.
        String outDir = folder.getRoot().getPath() + "/out/AVME_CONF/";
        File written = MarshallingUtil.sendWithArchiveCopy(notif, "avme_conf1.xml", outDir);

        // the file is written into archive/ first and a copy is moved into place
        assertEquals(new File(outDir, "avme_conf1.xml"), written);
        // The archive copy stays after the file is moved into place.
        assertTrue(new File(outDir, "archive/avme_conf1.xml").isFile());
        // No temporary file is left behind in the archive.
        assertFalse(new File(outDir, "archive/avme_conf1.xml.tmp").exists());
        ZISU_DL_NOTIF read = XMLtoClassReaderUtil.readContentIntoClass(ZISU_DL_NOTIF.class, written.getPath());
        E1ISU_NOT_HD hd = read.getIDOC().getE1ISU_NOT_HD();
        assertEquals("000300012345", hd.getQMNUM());
        assertEquals("1", hd.getSEGMENT());
        assertEquals("AVME", hd.getZ1ISU_NOT_HUVUD().getMEDDTYP());
        assertEquals("Meter changed", hd.getZ1ISU_NOT_TEXT(0).getTDLINE());
        assertEquals("CONF", hd.getZ1ISU_NOT_STAT(0).getSTATUS_EXT());
        // DOCNUM keeps all 16 digits, leading zeros included.
        assertEquals("0000000012345678", read.getIDOC().getEDI_DC40().getDOCNUM());
        assertEquals("SAPPOR", read.getIDOC().getEDI_DC40().getSNDPOR());
        // CRETIM comes back as the text "142500" (14:25:00), not as a time.
        assertEquals("142500", read.getIDOC().getEDI_DC40().getCRETIM());
    }

    @Test
    public void caseConfigurationIsSavedWithoutDefaultsAndReadBack() throws Exception {
        WMSCaseConfiguration config = new WMSCaseConfiguration();
        Header header = new Header();
        header.setVersion("2.1#118");
        header.setStatus("OK");
        config.setHeader(header);
        CaseTimestamp timestamp = new CaseTimestamp();
        timestamp.setTimestampId("1158");
        timestamp.setSortOrder("5");
        // "1" is the default for enableGUI, so this value is left out when saving and put back
        // when reading.
        timestamp.setEnableGUI("1");
        CaseEventOperation operation = new CaseEventOperation();
        // The numeric id 7 is separate from the operation id "SendRCVD".
        operation.setId(7);
        operation.setOperationId("SendRCVD");
        // The event name carries the timestamp id after the colon: "startDate:1158" gives "1158".
        operation.setEventName("startDate:1158");
        operation.setExecutionOrder("2");
        CaseEventOperationList operations = new CaseEventOperationList();
        operations.addCaseEventOperation(operation);
        timestamp.setCaseEventOperationList(operations);
        CaseTimestampList timestamps = new CaseTimestampList();
        timestamps.addCaseTimestamp(timestamp);
        CaseType caseType = new CaseType();
        caseType.setId("36");
        caseType.setCaseTimestampList(timestamps);
        CaseConfiguration caseConfiguration = new CaseConfiguration();
        caseConfiguration.addCaseType(caseType);
        config.setCaseConfiguration(caseConfiguration);
        Template template = new Template();
        template.setId("3");
        template.setName("Meter change");
        TemplateConfiguration templates = new TemplateConfiguration();
        templates.addTemplate(template);
        config.setTemplateConfiguration(templates);

        // saved and read the way CaseConfigFileHandler saves and reads the current configuration
        CaseConfigDefaultValueHandler defaults = new CaseConfigDefaultValueHandler();
        File file = new File(folder.getRoot(), "wmsCaseConfiguration.xml");
        // Default values are removed before marshalling, so the file holds only values that differ
        // from the defaults.
        new WMSConfigMarshaller().marshall(defaults.removeDefaultValues(config), file.getPath());
        WMSCaseConfiguration stored = XMLtoClassReaderUtil.readContentIntoClass(WMSCaseConfiguration.class, file.getPath());
        // enableGUI "1" is the default, so it is left out of the file
        assertNull(XmlConfigUtil.findTimestampForCasetype(XmlConfigUtil.findConfigForCasetype(stored, "36"), "1158").getEnableGUI());
        // populateDefaultValues fills the left-out defaults back in, so enableGUI reads as "1"
        // again.
        WMSCaseConfiguration read = defaults.populateDefaultValues(stored);

        assertEquals("2.1#118", read.getHeader().getVersion());
        assertEquals("OK", read.getHeader().getStatus());
        CaseTimestamp readTimestamp = XmlConfigUtil.findTimestampForCasetype(XmlConfigUtil.findConfigForCasetype(read, "36"), "1158");
        assertEquals("5", readTimestamp.getSortOrder());
        assertEquals("1", readTimestamp.getEnableGUI());
        // Operations are collected from all timestamps of case type 36; exactly one was
        // configured.
        List<CaseEventOperation> readOperations = XmlConfigUtil.getAllOperationsForCaseType(read, "36");
        assertEquals(1, readOperations.size());
        assertEquals(7, readOperations.get(0).getId());
        assertEquals("SendRCVD", readOperations.get(0).getOperationId());
        assertEquals("1158", XmlConfigUtil.getTimestampId(readOperations.get(0).getEventName()));
        assertEquals("2", readOperations.get(0).getExecutionOrder());
        assertEquals("Meter change", XmlConfigUtil.getTemplateById(read, "3").getName());
    }
}
