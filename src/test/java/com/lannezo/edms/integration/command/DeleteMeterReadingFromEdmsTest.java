package com.lannezo.edms.integration.command;

import static org.junit.Assert.assertEquals;

import java.io.*;
import java.lang.reflect.*;
import java.sql.*;
import java.util.*;
import javax.naming.InitialContext;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import com.lannezo.command.*;
import com.lannezo.edms.integration.ejb.service.AmmMeterReadingFailureServiceBean;
import com.lannezo.edms.integration.ejb.service.itf.*;
import com.lannezo.edms.integration.xml.acknowledgetask.AcknowledgeTask;
import com.lannezo.edms.integration.xml.acknowledgetask.Data;
import com.lannezo.edms.integration.xml.meterreading.ValuesDescriptor;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.DBNaming;
import com.lannezo.wms.integration.messagehandler.data.message.Message;
import com.lannezo.wms.integration.messagehandler.eventhandler.*;
import com.lannezo.wms.properties.*;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.testsupport.InMemoryDataSources;

/** A DeleteMeterReading message from EDMS through its event handler, the delete command and the acknowledgement. */
public class DeleteMeterReadingFromEdmsTest {

    /**
     * fileShareIn and fileShareOut both point here, so the acknowledgement is written under this
     * folder.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Both are global, so they are cleared to keep later tests off these proxies.
     */
    @After public void reset() {
        EJBHomeFactory.setFactorySingleton(null);
        CommandManagerProvider.setDefaultCommandManager(null);
    }

    @Test
    public void readingsAreDeletedAndAFailedRowIsStoredAndAcknowledged() throws Throwable {
        String out = folder.getRoot().getPath();
        InMemoryDataSources.loadWMSConfig(new String[][] {
            {"Edms", "EDMS", EdmsProperty.class.getName(), "messageIdSeparator", "-", "integrationUser", "wms", "edmsServerUrl", null, "edmsPortSync", null,
                "edmsPortASync", null, "messageUpdateService", null, "syncWebService", null, "asyncPollTimeout", "0", "sendMeterReadingToEDMSForValidation", "false"},
            {"MessageHandling", "MESSAGEHANDLING", MessageHandlingProperty.class.getName(), "messageIdPrefix", "WMS", "fileShareIn", out,
                "fileShareOut", out, "backupIncomingFiles", "false"},
            {"Amm", "AMM", AmmProperty.class.getName(), "outgoingWorkOrderDirectory", null, "incomingWorkOrderDirectory", null, "ammUser", null, "staticSATDate", null,
                "temporaryWorkOrderDirectory", null, "errorWorkOrderDirectory", null, "currentWorkOrderVersion", null, "currentStatisticReportVersion", null,
                "disableSendWorkOrders", "false", "acknowledgeXmlTransformationFile", null, "ignoreAmmCheck", null, "acknowledgeXmlTransformationNamespaceAware", "false",
                "asynchronousWaitTime", "0", "allowedAmmStatusForSMR", null, "allowedSiteStatusForSMR", null}});
        // The acknowledgement id is built from this sequence, so the first one sent ends in 7 and
        // is checked as WMS_7 below.
        InMemoryDataSources.bind("jdbc/ArendeDBCore", new String[] {"create schema if not exists ARENDEADM",
            "create sequence if not exists ARENDEADM.WMS_WORKORDER_MESSAGE_ID start with 7"});
        InMemoryDataSources.bind(DBNaming.DB_ARENDE_NAME, new String[] {"create schema if not exists ARENDEADM",
            "create sequence if not exists ARENDEADM.AMM_METER_READING_FAILURE_SEQ",
            "create table if not exists ARENDEADM.WMS_AMM_METER_READING_FAILURE (FAILURE_ID number, IMPORT_DATE date, MESSAGE varchar(2000), INSTALLATION_ID"
                + " varchar(30), READING_DATE date, COUNTER_CODE varchar(10), READING number, REAING_TYPE varchar(10), READING_REASON number, MR_SAVED varchar(1))"});
        // the meter reading event reads, the acknowledgement is sent to a file endpoint (the same rows as WorkOrderMessageTest)
        InMemoryDataSources.bind(DBNaming.DB_AMM_NAME, new String[] {
            "create table if not exists EVENT (EVENT_NAME varchar(60), DIRECTION varchar(3), EVENT_HANDLER varchar(200), ENDPOINT_NAME varchar(60))",
            "create table if not exists ENDPOINT (ENDPOINT_NAME varchar(60), LOG_MESSAGES varchar(1), FILE_NAME varchar(60))",
            "merge into EVENT key (EVENT_NAME) values ('SEND_WORKORDER_REPORT_EKERO', 'OUT', '" + EkeroInitiationWorkOrderEventHandler.class.getName() + "', 'EKERO')",
            "merge into EVENT key (EVENT_NAME) values ('GET_METER_READING_FROM_EDMS', 'IN', '" + EdmsEventHandler.class.getName() + "', null)",
            "merge into EVENT key (EVENT_NAME) values ('SEND_ACKNOWLEDGE_TASK', 'OUT', '" + EdmsEventHandler.class.getName() + "', 'EDMS')",
            "merge into ENDPOINT key (ENDPOINT_NAME) values ('EKERO', 'N', 'WorkOrderReport')",
            "merge into ENDPOINT key (ENDPOINT_NAME) values ('EDMS', 'N', 'AcknowledgeTask')"});
        // the commands run in the calling thread
        CommandManagerProvider.setDefaultCommandManager(new CommandManager((CommandContainerProvider) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {CommandContainerProvider.class}, (p, m, a) -> { ((Command) a[0])._execute(); return a[0]; })));
        // the integration bean maps SVK codes and deletes, failing for an installation without measure point; the failure bean is the program's
        List<MeterReadingVO> deleted = new ArrayList<>();
        AmmMeterReadingFailureServiceBean failureBean = new AmmMeterReadingFailureServiceBean();
        // A one-element array lets the handler refer to itself: create on a home returns a bean
        // proxy driven by this same handler.
        InvocationHandler[] beans = new InvocationHandler[1];
        beans[0] = (p, m, a) -> {
            // The bean proxy implements whatever create declares, so one handler serves both the
            // integration bean and the failure bean.
            if (m.getName().equals("create")) return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {m.getReturnType()}, beans[0]);
            // Every SVK code maps to counter 1, which is the counter number checked in both the
            // delete and the failure row.
            if (m.getName().equals("getSVKCounterMap")) return Map.of("1-1:1.8.0", "1");
            // Any call other than the delete goes to the real failure bean, matched by method name
            // and parameter types.
            if (!m.getName().equals("deleteMeterReading")) return AmmMeterReadingFailureServiceBean.class.getMethod(m.getName(), m.getParameterTypes()).invoke(failureBean, a);
            // The EAN code of the second data row. This throw is the failure that must be stored
            // and acknowledged as an error.
            if (((MeterReadingVO) a[0]).getInstallationId().equals("735999100000000002")) throw new ApplicationException("Measure point missing");
            deleted.add((MeterReadingVO) a[0]);
            return null;
        };
        // Any other JNDI name makes homes.get return null, and creating the proxy then throws.
        Map<String, Class> homes = Map.of("java:comp/env/ejb/EdmsIntegrationServiceBeanLocal", EdmsIntegrationServiceHomeLocal.class,
                "java:comp/env/ejb/AmmMeterReadingFailureServiceBeanLocal", AmmMeterReadingFailureServiceHomeLocal.class);
        // The lazy constructor needs no naming environment, because lookup is overridden and
        // answers every name itself.
        EJBHomeFactory.setFactorySingleton(new EJBHomeFactory(new InitialContext(true) {
            public Object lookup(String name) { return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {homes.get(name)}, beans[0]); }
        }));
        // the values are in the namespace their descriptors give, which differs from the message's
        String values = "<Values xmlns=\"" + new ValuesDescriptor().getNameSpaceURI() + "\">";
        // The first Data has a site id and two values (statuses 1 and 7). The second has only an
        // EAN code and one value, so its failure is keyed by the EAN code.
        String xml = "<MeterReading xmlns=\"http://schemas.utility.example/wms/MeterReading\"><Header><MessageId>EDMS-5</MessageId><MessageType>"
            + "DeleteMeterReading</MessageType><MessageReceivedTimestamp>2024-03-01T08:00:00</MessageReceivedTimestamp><RecordCount>2</RecordCount></Header>"
            + "<DataRows><Data><DeliverySiteId>735999100000000001</DeliverySiteId><DeliverySiteEANCode>EAN-1</DeliverySiteEANCode><GridArea>NET1</GridArea>"
            + "<SvkCode>1-1:1.8.0</SvkCode><MeterId>M1</MeterId><ReadingStartDate>2024-02-29T00:00:00</ReadingStartDate>" + values + "<Value><Reading>100"
            + "</Reading><Status>1</Status></Value><Value><Reading>40</Reading><Status>7</Status></Value></Values></Data><Data><DeliverySiteEANCode>"
            + "735999100000000002</DeliverySiteEANCode><GridArea>NET1</GridArea><SvkCode>1-1:1.8.0</SvkCode><MeterId>M2</MeterId><ReadingStartDate>"
            + "2024-02-29T00:00:00</ReadingStartDate>" + values + "<Value><Reading>5</Reading><Status>1</Status></Value></Values></Data></DataRows></MeterReading>";
        // as the dequeuer of the EDMS endpoint hands a message over
        EventHandlerFactory.getInstance().getEventHandler("GET_METER_READING_FROM_EDMS").processMessage(new Message(xml, "GET_METER_READING_FROM_EDMS"));
        // each value of the row is deleted, with the site id, the counter of the SVK code and the value status as reading type
        assertEquals(2, deleted.size());
        // The second delete is the first row's second value, so its status 7 becomes the reading
        // type.
        MeterReadingVO second = deleted.get(1);
        assertEquals("735999100000000001 1 7 NET1", second.getInstallationId() + " " + second.getCounterNo() + " " + second.getIdReadingType() + " " + second.getNetwork());
        // the row that failed is stored under its EAN code, as there is no site id
        try (Connection conn = InMemoryDataSources.bind(DBNaming.DB_ARENDE_NAME, new String[0]).getConnection();
             ResultSet rs = conn.createStatement().executeQuery("select INSTALLATION_ID, COUNTER_CODE, MESSAGE from ARENDEADM.WMS_AMM_METER_READING_FAILURE")) {
            // Exactly one failure row is expected, the second data row's.
            rs.next();
            assertEquals("735999100000000002 1 Measure point missing", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
            assertEquals(false, rs.next());
        }
        // The endpoint named EDMS writes into a subdirectory of that name under fileShareOut.
        File[] sent = new File(out, "EDMS").listFiles();
        assertEquals(1, sent.length);
        // Read as UTF-8 explicitly rather than in the platform charset.
        AcknowledgeTask ack = AcknowledgeTask.unmarshal(new FileReader(sent[0], java.nio.charset.StandardCharsets.UTF_8));
        // The acknowledgement must carry the incoming message id EDMS-5 as its correlation id.
        assertEquals("WMS_7 answers EDMS-5", ack.getHeader().getMessageId() + " answers " + ack.getHeader().getCorrelationId());
        Data data = ack.getDataRows().getData();
        // one row accepted, one error for the other
        assertEquals("1 accepted, 1 error", data.getAccepted() + " accepted, " + data.getError().length + " error");
        assertEquals("Measure point missing on Installation ID: 735999100000000002 counter No.: 1", data.getError()[0].getText());
    }
}
