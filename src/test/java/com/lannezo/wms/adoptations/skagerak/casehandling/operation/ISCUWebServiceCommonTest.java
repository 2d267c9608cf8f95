package com.lannezo.wms.adoptations.skagerak.casehandling.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.casehandling.data.TimestampList;
import com.lannezo.wms.booking.performer.data.ReservationInfoComposite;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceLocal;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.cases.CaseDataFactory;
import com.lannezo.wms.casehandling.data.cases.InstallationChangeCase;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;
import com.lannezo.wms.casehandling.data.timestamp.TimestampDataFactory;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;
import com.lannezo.wms.properties.ServerProperty;

import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import se.melritix.testsupport.InMemoryDataSources;
import standin.iscu.IscuStandIn;

/**
 * The ISCU UpdateOrdre service called the way the Skagerak case functions call it: the booking of a
 * sub case is sent and the answer is written on the case's "booking synchronized" timestamp, and
 * the work order of the sub case gets the booked date.
 */
public class ISCUWebServiceCommonTest {

    private final IscuStandIn iscu = new IscuStandIn();

    @After
    public void stop() {
        iscu.stop();
    }

    @Test
    public void bookingIsSentAndTheAnswerKeptOnTheCase() throws Throwable {
        // Port 0 lets the system choose the port; getPort is read after start.
        iscu.start(0);
        // The service address is loaded before the service is built and called.
        loadServerProperty("http://localhost:" + iscu.getPort() + "/iscu/services/UpdateOrdrePort");
        InstallationChangeCase subCase = (InstallationChangeCase) CaseDataFactory.getInstance().getCaseData("157");
        subCase.setCaseId("S-1");
        subCase.setInstallationId("I-1");
        subCase.setStatusId("1");
        TimestampData appointment = timestamp("1141", "CT-1");
        TimestampData synchronizedTs = timestamp("1146", "CT-2");
        // The relation from CT-3 (timestamp 443) to W-1 is how the sub case's work order is
        // reached.
        subCase.setTimestampList(list(appointment, synchronizedTs, timestamp("443", "CT-3")));
        CaseTimestampRelationData toWorkOrder = new CaseTimestampRelationData();
        toWorkOrder.setCreatedOnCaseTimestamp("CT-3");
        toWorkOrder.setCaseId2("W-1");
        subCase.setRelations(Arrays.asList(toWorkOrder));
        // the work order is only read for its timestamps and case date, so its case type does not matter
        final BaseCaseData workOrder = CaseDataFactory.getInstance().getCaseData("157");
        TimestampData received = timestamp("2", "CT-4");
        workOrder.setTimestampList(list(received));
        final ReservationInfoComposite reservation = new ReservationInfoComposite();
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        reservation.setReservationStartTime(f.parse("2024-03-05 08:30"));
        reservation.setReservationEndTime(f.parse("2024-03-05 11:00"));
        reservation.setPerformerSign("R7");
        final List<Object> stored = new ArrayList<Object>();
        // setTimestamp calls are recorded by their second argument, and getCaseDataAll returns the
        // work order. Every other call returns its first argument, so only calls with arguments
        // may reach this proxy.
        CaseHandlingServiceLocal caseService = (CaseHandlingServiceLocal) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {CaseHandlingServiceLocal.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setTimestamp")) {
                        stored.add(args[1]);
                    }
                    return method.getName().equals("getCaseDataAll") ? workOrder : args[0];
                });
        // Every booking service call returns the same reservation.
        BookingServiceLocal bookingService = (BookingServiceLocal) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {BookingServiceLocal.class}, (proxy, method, args) -> reservation);

        assertTrue(new ISCUWebServiceCommon(caseService, bookingService).syncronizeCase(subCase, appointment));

        // From 08:30 to 11:00 is 150 minutes. The date is written day.month.year.
        assertEquals("Order I-1 booked 05.03.2024 08:30 for 150 minutes, resource R7 : updated", synchronizedTs.getComment());
        // The work order's received timestamp is stored before the synchronized one.
        assertEquals(Arrays.asList(received, synchronizedTs), stored);
        assertEquals("R7", received.getTimestampSignature());
        // The work order's case date is the day the reservation starts.
        assertEquals("2024-03-05", workOrder.getCaseDate());
    }

    private static TimestampData timestamp(String timestampId, String caseTimestampId) {
        TimestampData ts = TimestampDataFactory.getInstance().getTimestampData("157");
        ts.setTimestampId(timestampId);
        ts.setCaseTimestampId(caseTimestampId);
        return ts;
    }

    private static TimestampList list(TimestampData... timestamps) {
        TimestampList list = new TimestampList();
        list.setTimestampList(Arrays.asList(timestamps));
        return list;
    }

    /**
     * Loads the Server property node, which holds the address of the booking web service.
     */
    private static void loadServerProperty(String bookingWebServiceURL) throws Throwable {
        InMemoryDataSources.loadWMSConfig(new String[][] {{"Server", "SERVER", ServerProperty.class.getName(),
            "container", null, "instance", "test", "instanceType", "TEST", "jee6Container", "false", "useInternalResources", "false",
            "useADAuthentication", "false", "workOrderHandlerActive", "false", "searchErrandRowsLimit", "100",
            "disabledViewsInCallcenterSearch", null, "batchJobImportDirectory", null, "batchJobResultDirectory", null,
            "configFilePath", null, "configFileName", null, "deployedConfigurationUrl", null, "phoneNumberService", null,
            "updatePhoneWebServiceURL", null, "bookingWebServiceURL", bookingWebServiceURL, "bookingWebServiceMockMode", "false",
            "cabCommunicationUsingEAN", "false", "enableCABValidateCustomerWebService", "false", "pwncURL", null}});
    }
}
