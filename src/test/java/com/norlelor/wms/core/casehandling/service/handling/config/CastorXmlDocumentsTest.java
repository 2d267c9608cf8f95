package com.norlelor.wms.core.casehandling.service.handling.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lannezo.edms.integration.xml.meterreading.Data;
import com.lannezo.edms.integration.xml.meterreading.DataRows;
import com.lannezo.edms.integration.xml.meterreading.MeterReading;
import com.lannezo.edms.integration.xml.meterreading.Value;
import com.lannezo.edms.integration.xml.meterreading.Values;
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
import com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.E1ISU_NOT_HD;
import com.norlelor.wms.ext.customer.eon.batch.model.avme_conf.ZISU_DL_NOTIF;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

import org.exolab.castor.types.Duration;
import org.exolab.castor.xml.Unmarshaller;
import org.junit.Test;

/**
 * Reads and writes one document of each Castor bound family: an EDMS MeterReading message, an
 * E.ON AVME_CONF IDoc file and the case configuration file.
 */
public class CastorXmlDocumentsTest {

    @Test
    public void edmsMeterReadingMessageRoundTrips() throws Exception {
        MeterReading message = new MeterReading();
        com.lannezo.edms.integration.xml.meterreading.Header header = new com.lannezo.edms.integration.xml.meterreading.Header();
        header.setMessageId("4711");
        header.setMessageType("DELIVERMETERREADING");
        header.setRecordCount(1);
        header.setMessageCreatedTimestamp(new Date(1706711100000L));
        message.setHeader(header);
        Data data = new Data();
        data.setTaskId(123);
        data.setDeliverySiteId("735999100000000001");
        data.setMeterId("M-77");
        data.setResolution(Duration.parseDuration("P1D"));
        Value value = new Value();
        value.setReading("01234");
        value.setAnnualConsumption(5200.5);
        Values values = new Values();
        values.addValue(value);
        data.setValues(values);
        DataRows rows = new DataRows();
        rows.addData(data);
        message.setDataRows(rows);

        StringWriter xml = new StringWriter();
        message.marshal(xml);
        MeterReading read = MeterReading.unmarshal(new StringReader(xml.toString()));

        assertEquals("4711", read.getHeader().getMessageId());
        assertEquals(1, read.getHeader().getRecordCount());
        assertEquals(new Date(1706711100000L), read.getHeader().getMessageCreatedTimestamp());
        Data readData = read.getDataRows().getData(0);
        assertEquals(123, readData.getTaskId());
        assertEquals("M-77", readData.getMeterId());
        assertEquals("P1D", readData.getResolution().toString());
        // DeliveryFormat was not set, so the type's default is written and read back.
        assertEquals("A", readData.getDeliveryFormat());
        assertEquals("01234", readData.getValues().getValue(0).getReading());
        assertEquals(5200.5, readData.getValues().getValue(0).getAnnualConsumption(), 0.0);
    }

    @Test
    public void eonAvmeConfIdocFileIsReadAndWritten() throws Exception {
        String idoc = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n"
                + "<ZISU_DL_NOTIF><IDOC BEGIN=\"1\">"
                + "<EDI_DC40 SEGMENT=\"1\"><TABNAM>EDI_DC40</TABNAM><MANDT>100</MANDT><DOCNUM>0000000012345678</DOCNUM>"
                + "<DIRECT>1</DIRECT><IDOCTYP>ISU_DL_NOTIF</IDOCTYP><CIMTYP>ZISU_DL_NOTIF</CIMTYP>"
                + "<SNDPOR>SAPPOR</SNDPOR><RCVPOR>WMSPOR</RCVPOR><CREDAT>20240131</CREDAT><CRETIM>142500</CRETIM></EDI_DC40>"
                + "<E1ISU_NOT_HD SEGMENT=\"1\"><QMNUM>000300012345</QMNUM>"
                + "<Z1ISU_NOT_HUVUD SEGMENT=\"1\"><MEDDTYP>AVME</MEDDTYP></Z1ISU_NOT_HUVUD>"
                + "<Z1ISU_NOT_TEXT SEGMENT=\"1\"><TDFORMAT>*</TDFORMAT><TDLINE>Meter changed</TDLINE></Z1ISU_NOT_TEXT>"
                + "<Z1ISU_NOT_STAT SEGMENT=\"1\"><QUALF>002</QUALF><STATUS_EXT>CONF</STATUS_EXT></Z1ISU_NOT_STAT>"
                + "</E1ISU_NOT_HD></IDOC></ZISU_DL_NOTIF>";
        File file = File.createTempFile("avme_conf", ".xml");
        file.deleteOnExit();
        Writer out = new FileWriter(file);
        out.write(idoc);
        out.close();

        // Read the way ImportAVME_CONFBatchJob reads an incoming file.
        FileReader in = new FileReader(file);
        ZISU_DL_NOTIF notif = (ZISU_DL_NOTIF) Unmarshaller.unmarshal(ZISU_DL_NOTIF.class, in);
        in.close();
        assertEquals("000300012345", notif.getIDOC().getE1ISU_NOT_HD().getQMNUM());
        assertEquals("0000000012345678", notif.getIDOC().getEDI_DC40().getDOCNUM());

        StringWriter written = new StringWriter();
        notif.marshal(written);
        ZISU_DL_NOTIF read = ZISU_DL_NOTIF.unmarshal(new StringReader(written.toString()));

        E1ISU_NOT_HD hd = read.getIDOC().getE1ISU_NOT_HD();
        assertEquals("000300012345", hd.getQMNUM());
        assertEquals("1", hd.getSEGMENT());
        assertEquals("AVME", hd.getZ1ISU_NOT_HUVUD().getMEDDTYP());
        assertEquals("Meter changed", hd.getZ1ISU_NOT_TEXT(0).getTDLINE());
        assertEquals("CONF", hd.getZ1ISU_NOT_STAT(0).getSTATUS_EXT());
        assertEquals("SAPPOR", read.getIDOC().getEDI_DC40().getSNDPOR());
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
        timestamp.setEnableGUI("1");
        CaseEventOperation operation = new CaseEventOperation();
        operation.setId(7);
        operation.setOperationId("SendRCVD");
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

        CaseConfigDefaultValueHandler defaults = new CaseConfigDefaultValueHandler();
        File file = File.createTempFile("wmsCaseConfiguration", ".xml");
        file.deleteOnExit();
        new WMSConfigMarshaller().marshall(defaults.removeDefaultValues(config), file.getPath());

        FileReader in = new FileReader(file);
        WMSCaseConfiguration stored = WMSCaseConfiguration.unmarshal(in);
        in.close();
        CaseTimestamp storedTimestamp = stored.getCaseConfiguration().getCaseType(0).getCaseTimestampList().getCaseTimestamp()[0];
        // enableGUI "1" is the default, so it is left out of the file.
        assertNull(storedTimestamp.getEnableGUI());
        assertEquals("5", storedTimestamp.getSortOrder());

        WMSCaseConfiguration read = defaults.populateDefaultValues(stored);
        assertEquals("2.1#118", read.getHeader().getVersion());
        assertEquals("OK", read.getHeader().getStatus());
        CaseType readCaseType = read.getCaseConfiguration().getCaseType(0);
        assertEquals("36", readCaseType.getId());
        CaseTimestamp readTimestamp = readCaseType.getCaseTimestampList().getCaseTimestamp()[0];
        assertEquals("1158", readTimestamp.getTimestampId());
        assertEquals("5", readTimestamp.getSortOrder());
        assertEquals("1", readTimestamp.getEnableGUI());
        CaseEventOperation readOperation = readTimestamp.getCaseEventOperationList().getCaseEventOperation(0);
        assertEquals(7, readOperation.getId());
        assertEquals("SendRCVD", readOperation.getOperationId());
        assertEquals("2", readOperation.getExecutionOrder());
        assertEquals("Meter change", read.getTemplateConfiguration().getTemplate()[0].getName());
    }
}
