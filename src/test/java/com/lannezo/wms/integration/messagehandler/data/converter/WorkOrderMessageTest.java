/*
 * Round-trips one message of each non-AMM work order family through Castor. An MWM work order is
 * built from a general one, a general one is built from an MWM report, and a standard report is
 * written when a callback is handled. The last test wires the program's pieces together: in-memory
 * configuration and databases, a command manager that runs commands inline, and JNDI lookups
 * answered by proxies. It then reads the file the Ekero endpoint wrote. The factory singletons it
 * sets are cleared after every test.
 */
package com.lannezo.wms.integration.messagehandler.data.converter;

import static org.junit.Assert.assertEquals;

import java.io.*;
import java.lang.reflect.*;
import java.util.*;

import javax.naming.InitialContext;
import org.exolab.castor.xml.Marshaller;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import com.lannezo.command.*;
import com.lannezo.dsm.ejb.service.installationchange.itf.InstallationChangeServiceHomeLocal;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.util.DBNaming;
import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;
import com.lannezo.wms.casehandling.data.cases.*;
import com.lannezo.wms.casehandling.data.timestamp.*;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceHomeLocal;
import com.lannezo.wms.casehandling.operation.function.initiationerrand.CallbackRecievedFunction;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.*;
import com.lannezo.wms.integration.messagehandler.data.general.workorder.types.*;
import com.lannezo.wms.integration.messagehandler.data.standard.workorderreport.WorkOrderReport;
import com.lannezo.wms.integration.messagehandler.eventhandler.EdmsEventHandler;
import com.lannezo.wms.integration.messagehandler.eventhandler.EkeroInitiationWorkOrderEventHandler;
import com.lannezo.wms.integration.performer.deliveryhandler.util.BaseWorkOrderDataUtil;
import com.lannezo.wms.properties.*;
import se.melritix.kss.ejb.entity.communication.CommunicationBeanData;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.meter.MeterBeanData;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.customer.itf.CustomerServiceHomeLocal;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.testsupport.InMemoryDataSources;

/**
 * One message of each non-AMM work order family, built or read by the code that does so in the
 * program, marshalled and read back with Castor.
 */
public class WorkOrderMessageTest {

    /**
     * Serves as both the incoming and the outgoing file share in the report test, so the written
     * file can be found under it.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Clears the home factory and the command manager that the report test installs, so later
     * tests don't inherit its proxies.
     */
    @After public void reset() {
        EJBHomeFactory.setFactorySingleton(null);
        CommandManagerProvider.setDefaultCommandManager(null);
    }

    @Test
    public void mwmWorkOrderIsBuiltFromTheGeneralOne() throws Exception {
        WorkOrder general = new WorkOrder();
        general.setHeader(new Header());
        general.getHeader().setMessageId("WMS_7");
        general.setData(new Data());
        // Task type 155 with no type name set; the name is checked after the round trip.
        general.getData().setTaskId(4711);
        general.getData().setTaskTypeId(155);
        general.getData().setStatusId(TaskStatusType.valueOf("2"));
        general.getData().setDeliverySite(new DeliverySite());
        general.getData().getDeliverySite().setDeliverySiteId("735999100000000001");
        general.getData().getDeliverySite().setSiteStatusId(InstallationStatusType.valueOf("2"));
        general.getData().getDeliverySite().setAmmStatus("7");
        general.getData().setTimestampList(new TimestampList());

        // as MwmWorkOrderDeliveryHandler.sendWorkorder: convert, then marshal without xsi:type
        com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder mwm = new GeneralToMwmConverter(general).getMwmWorkOrder();
        StringWriter xml = new StringWriter();
        // The marshaller comes from BaseWorkOrderDataUtil and writes into the StringWriter, so the
        // XML can be read straight back.
        Marshaller marshaller = new BaseWorkOrderDataUtil().getMarshaller(xml);
        marshaller.setSuppressXSIType(true);
        marshaller.marshal(mwm);

        com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder back =
                com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder.unmarshal(new StringReader(xml.toString()));
        assertEquals("WMS_7", back.getHeader().getMessageId());
        assertEquals(4711, back.getData().getTaskId());
        // The general order had no type name, so "Avisering" is the name the conversion gives task
        // type 155.
        assertEquals("Avisering", back.getData().getTaskTypeName());
        // Castor enum types are compared through toString, as their string codes.
        assertEquals("2", back.getData().getStatusId().toString());
        assertEquals("2", back.getData().getDeliverySite().getSiteStatusId().toString());
    }

    @Test
    public void mwmWorkOrderIsBuiltForAMoveWithoutDeliverySite() throws Exception {
        WorkOrder general = new WorkOrder();
        general.setHeader(new Header());
        general.getHeader().setMessageId("WMS_8");
        general.setData(new Data());
        general.getData().setTaskId(4712);
        general.getData().setTaskTypeId(155);
        general.getData().setParentTaskTypeId(169);
        general.getData().setStatusId(TaskStatusType.valueOf("2"));
        general.getData().setTimestampList(new TimestampList());

        // a work order under a move (169) without a delivery site is still converted
        com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder mwm = new GeneralToMwmConverter(general).getMwmWorkOrder();
        // The task id and the parent type 169 must survive the conversion even though no delivery
        // site was set.
        assertEquals(4712, mwm.getData().getTaskId());
        assertEquals(169, mwm.getData().getParentTaskTypeId());
    }

    @Test
    public void generalWorkOrderIsBuiltFromTheMwmReport() throws Exception {
        // Holds two timestamps: a 570 with date and user, and a 25 with only a user.
        String report = "<WorkOrder xmlns=\"http://schemas.fortum.com/mwm/WorkOrder\"><Header><MessageId>MWM-9</MessageId></Header>"
                + "<Data><TaskId>4711</TaskId><TaskTypeId>155</TaskTypeId><TaskDate>2024-03-01</TaskDate><StatusId>3</StatusId>"
                + "<TimestampList><TimestampInfo><TimestampDate>2024-03-01T08:00:00</TimestampDate><TimestampTypeId>570</TimestampTypeId>"
                + "<TimestampUser>anna</TimestampUser></TimestampInfo><TimestampInfo><TimestampTypeId>25</TimestampTypeId>"
                + "<TimestampUser>anna</TimestampUser></TimestampInfo></TimestampList><DeliverySite><DeliverySiteId>735999100000000001"
                + "</DeliverySiteId><SiteStatusId>2</SiteStatusId></DeliverySite></Data></WorkOrder>";

        // as MwmWorkOrderDeliveryHandler.receiveWorkorderReport: the MWM report becomes a general work order
        MwmToGeneralConverter converter = new MwmToGeneralConverter(
                com.lannezo.wms.integration.messagehandler.data.mwm.workorder.WorkOrder.unmarshal(new StringReader(report)));
        WorkOrder general = converter.getGeneralWorkOrder();
        // An empty exception list means every field of the report converted.
        assertEquals(0, converter.getExceptions().size());

        // The general order is marshalled to bytes, decoded as UTF-8 and read back, so the checks
        // run on parsed XML.
        WorkOrder back = WorkOrder.unmarshal(new StringReader(new String(new BaseWorkOrderDataUtil().marshal(general), "UTF-8")));
        assertEquals("MWM-9", back.getHeader().getMessageId());
        assertEquals(4711, back.getData().getTaskId());
        assertEquals("2", back.getData().getDeliverySite().getSiteStatusId().toString());
        // a 570 timestamp loses its user and date, others keep theirs
        assertEquals("", back.getData().getTimestampList().getTimestampInfo(0).getTimestampUser());
        // The 570 timestamp had a date in the report but comes back without one.
        assertEquals(null, back.getData().getTimestampList().getTimestampInfo(0).getTimestampDate());
        assertEquals("anna", back.getData().getTimestampList().getTimestampInfo(1).getTimestampUser());
    }

    @Test
    public void standardWorkOrderReportIsSentWhenTheCallbackIsReceived() throws Throwable {
        String out = folder.getRoot().getPath();
        // Each row gives a property group, its name and its property class, followed by
        // alternating property names and values; the folder path is both file shares.
        InMemoryDataSources.loadWMSConfig(new String[][] {
            {"Edms", "EDMS", EdmsProperty.class.getName(), "messageIdSeparator", "-", "integrationUser", "wms", "edmsServerUrl", null,
                "edmsPortSync", null, "edmsPortASync", null, "messageUpdateService", null, "syncWebService", null, "asyncPollTimeout", "0",
                "sendMeterReadingToEDMSForValidation", "false"},
            {"MessageHandling", "MESSAGEHANDLING", MessageHandlingProperty.class.getName(), "messageIdPrefix", "WMS", "fileShareIn", out,
                "fileShareOut", out, "backupIncomingFiles", "false"}});
        // The message-id sequence starts at 42, which is why the report's message id is expected
        // to be WMS_42.
        InMemoryDataSources.bind(DBNaming.DB_ARENDE_NAME, new String[] {"create schema if not exists ARENDEADM",
            "create sequence if not exists ARENDEADM.WMS_WORKORDER_MESSAGE_ID start with 42"});
        // the report event is handled by the Ekero handler, which sends it to a file endpoint; the events are read once
        // per JVM, so these are the same rows as DeleteMeterReadingFromEdmsTest's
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

        // A case of type 156 built through the factory, with status, date, installation, customer
        // and meter reading filled in as the function reads them.
        BaseCaseData caseData = CaseDataFactory.getInstance().getCaseData("156");
        caseData.setCaseId("5001");
        caseData.setStatusId("3");
        caseData.setCaseDate("2024-03-01");
        caseData.setCaseMiscInfoMap(new HashMap());
        // Misc info of type 38 carries "S-9", which the report must show as its supplier task id.
        caseData.getCaseMiscInfoMap().put("38", new CaseMiscInfoData());
        caseData.getCaseMiscInfoMap().get("38").setValue("S-9");
        InstallationBeanData installation = new InstallationBeanData();
        installation.setIInstallationId("735999100000000001");
        installation.setIFuse("25");
        // "Aktiv" is the installation status that must come out as site status 1.
        installation.setIStatus("Aktiv");
        installation.setISelfReading("J");
        installation.setIMeasureMethod("Z01");
        installation.setIReadingInterval("1");
        installation.setIReadingMethod("1");
        installation.setICalculationMethod("Z31");
        caseData.setInstallationInfo(installation);
        CustomerBeanData customer = new CustomerBeanData();
        customer.setCCustomerId("C-100");
        caseData.setCustomerInfo(customer);
        caseData.setLatestMeterReading(new MeterReadingVO());
        caseData.getLatestMeterReading().setMeterNo("M1");
        // The only timestamp on the case, a 336 signed anna, which must be reported as type 25.
        BaseTimestampData ts336 = TimestampDataFactory.getInstance().getTimestampData("156");
        ts336.setTimestampId("336");
        ts336.setTimestampDate(new java.util.Date());
        ts336.setTimestampSignature("anna");
        caseData.setTimestampList(new com.lannezo.casehandling.data.TimestampList());
        caseData.getTimestampList().addTimestamp(ts336);

        // the beans the function looks up: the case, the current meter and the customer
        MeterBeanData meter = new MeterBeanData();
        meter.setMMeterNo("M1");
        meter.setMCapacity("5");
        meter.setMCapacityDecimal("1");
        CommunicationBeanData mobile = new CommunicationBeanData();
        mobile.setCoCommunication("070-1234567");
        // The proxies answer by method name alone: these three return the prepared objects, and
        // every other call returns null.
        Map<String, Object> answers = Map.of("getCaseDataAll", caseData, "getMeter", meter,
                "getCustomerAddresses", new CompositeCustomerVO(customer, new Vector(), new HashMap(Map.of("MOBIL", mobile))));
        Map<String, Class> homes = Map.of("java:comp/env/ejb/CaseHandlingServiceBeanLocal", CaseHandlingServiceHomeLocal.class,
                "java:comp/env/ejb/InstallationChangeServiceBeanLocal", InstallationChangeServiceHomeLocal.class,
                "java:comp/env/ejb/CustomerServiceBeanLocal", CustomerServiceHomeLocal.class);
        // The one-element array lets the handler refer to itself, so a create call returns a proxy
        // of the bean interface that runs through the same handler.
        InvocationHandler[] beans = new InvocationHandler[1];
        beans[0] = (p, m, a) -> m.getName().equals("create")
                ? Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {m.getReturnType()}, beans[0]) : answers.get(m.getName());
        // InitialContext(true) is the lazy constructor, which skips loading the environment;
        // lookup returns a home proxy of the interface mapped to the name.
        EJBHomeFactory.setFactorySingleton(new EJBHomeFactory(new InitialContext(true) {
            public Object lookup(String name) { return Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {homes.get(name)}, beans[0]); }
        }));

        // Handles the callback on the prepared case. The report event goes to the Ekero handler,
        // which writes through the file endpoint.
        new CallbackRecievedFunction().process(caseData, null);

        // The file goes into a directory named after the EKERO endpoint, and exactly one file must
        // have been written.
        File[] sent = new File(out, "EKERO").listFiles();
        assertEquals(1, sent.length);
        // The report is read as UTF-8, the encoding the other round trips here use.
        WorkOrderReport back = WorkOrderReport.unmarshal(new FileReader(sent[0], java.nio.charset.StandardCharsets.UTF_8));
        assertEquals("WMS_42", back.getHeader().getMessageId());
        assertEquals("S-9", back.getData().getSupplierTaskId());
        // The current meter is the "M1" that the getMeter answer returned.
        assertEquals("M1", back.getData().getCurrentMeter().getMeterId());
        // The mobile number comes from the MOBIL entry of the customer-addresses answer.
        assertEquals("070-1234567", back.getData().getCustomerData().getMobileTelephone());
        // an active installation is reported with site status 1; the latest 336 is reported as the 25
        assertEquals("1", back.getData().getDeliverySite().getSiteStatusId().toString());
        assertEquals(25, back.getData().getTimestampList().getTimestampInfo()[0].getTimestampTypeId());
        assertEquals("anna", back.getData().getTimestampList().getTimestampInfo()[0].getTimestampUser());
    }
}
