package se.melritix.kss.ejb.dao.measurand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannezo.wms.integration.mdms.webservice.WebServiceCaller;
import com.lannezo.wms.properties.CaseHandlingProperty;
import com.lannezo.wms.properties.EdmsProperty;

import java.util.List;

import org.junit.After;
import org.junit.Test;

import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.testsupport.CapturedLog;
import se.melritix.testsupport.InMemoryDataSources;
import standin.mdms.MdmsStandIn;
import standin.soap.SoapStandIn;

/**
 * A meter reading saved by the MDMS measurand DAO goes to the synchronous MDMS service named by the
 * EDMS property node (MdmsServiceWrapper, SaveMeterReadingConverter, WebServiceCaller.storeValue).
 */
public class MdmsMeterReadingTest {

    private SoapStandIn standIn;

    @After
    public void stop() {
        standIn.stop();
        CapturedLog.stop();
    }

    @Test
    public void meterReadingIsStoredInMdms() throws Throwable {
        standIn = new MdmsStandIn().start(0);
        // Each row is node name, key and property class, followed by name/value pairs.
        // edmsServerUrl ends at "localhost:" so the port can be appended to it. Validation sending
        // is off, so only the store call is made.
        InMemoryDataSources.loadWMSConfig(new String[][] {
            {"Edms", "EDMS", EdmsProperty.class.getName(), "messageIdSeparator", "-", "integrationUser", "wms",
                "edmsServerUrl", "http://localhost:", "edmsPortSync", String.valueOf(standIn.getPort()),
                "edmsPortASync", String.valueOf(standIn.getPort()), "messageUpdateService", "/MessageUpdateService.asmx",
                "syncWebService", "/SyncWebService.asmx", "asyncPollTimeout", "30", "sendMeterReadingToEDMSForValidation", "false"},
            {"CaseHandling", "CASEHANDLING", CaseHandlingProperty.class.getName(), "moveInMoveOutGap", "0",
                "caseTimestampTableName", "case_timestamp", "caseTimestampViewName", "case_timestamp_vw",
                "onlyCreateTimestampsWhenNeeded", "false", "customerSchemaNameFirstCategory", "", "customerSchemaNameSecondCategory", "",
                "defaultSchemaName", "", "isCH5Enabled", "false"}});
        MeterReadingVO reading = new MeterReadingVO();
        reading.setInstallationId("735999100000000017");
        reading.setMeasurandId("5225930");
        reading.setMeterNo("M4711");
        reading.setMeterReading("12345");
        reading.setReadDt("2024-03-01");
        reading.setMeterTimeFrame("101");
        reading.setRecordType("MONTHLY");
        // Capture starts before the DAO call so that both the request line and the answer line are
        // caught.
        List logged = CapturedLog.capture(WebServiceCaller.class);

        new MDMSMeasurandDAO().saveMeterReading(reading);

        // the caller logs the request it sent and then the answer
        assertEquals(2, logged.size());
        String answer = (String) logged.get(1);
        assertTrue(answer, answer.contains("<result>OK</result><result-string>"
                + "Stored 12345 kWh for meter M4711 at 2024-03-01T13:00:00, exported</result-string>"));
    }
}
