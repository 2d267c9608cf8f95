package com.lannezo.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lannezo.integration.mdms.data.StoreValueRequest_doc;
import com.lannezo.integration.mdms.data.StoreValueRequest_docRequest;
import com.lannezo.integration.mdms.data.StoreValueResponse_doc;
import com.lannezo.integration.mdms.data.SyncWebServiceLocator;
import com.lannezo.integration.mdms.data.SyncWebServiceSoap;
import com.lannezo.integration.ws.wsdl.FortumWebServiceStub;
import com.lannezo.integration.ws.xsd.req.Customer;
import com.lannezo.integration.ws.xsd.req.InvoiceHead;
import com.lannezo.integration.ws.xsd.req.SendInvoiceRequest_doc;
import com.lannezo.integration.ws.xsd.res.MainInvoiceResponse_doc;
import com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre.Resultat;
import com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre.UpdateOrdre;
import com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre.UpdateOrdre_PortType;
import com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre.UpdateOrdre_ServiceLocator;
import com.lannezo.xpm.integration.xpmservice.CreateAndReturnDocumentParams;
import com.lannezo.xpm.integration.xpmservice.CreateAndReturnDocumentResponse;
import com.lannezo.xpm.integration.xpmservice.GetDocumentParams;
import com.lannezo.xpm.integration.xpmservice.GetDocumentResponse;
import com.lannezo.xpm.integration.xpmservice.PrintOrderType;
import com.lannezo.xpm.integration.xpmservice.XPMServiceSOAPBindingStub;
import com.lannezo.xpm.integration.xpmservice.XPMService_PortType;
import com.lannezo.xpm.integration.xpmservice.XPMService_ServiceLocator;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.Calendar;

import javax.xml.soap.AttachmentPart;

import org.junit.After;
import org.junit.Test;

import se.fortum.focus.integration.cab.client.proxy.CAB_WEBSERVICELocator;
import se.fortum.focus.integration.cab.client.proxy.CAB_WEBSERVICESoap;
import se.fortum.focus.integration.cab.client.proxy.CustomerRequest;
import se.fortum.focus.integration.cab.client.proxy.CustomerResponse;
import se.fortum.focus.integration.cab.client.proxy.Request;
import standin.cab.CabStandIn;
import standin.invoice.InvoiceStandIn;
import standin.iscu.IscuStandIn;
import standin.mdms.MdmsStandIn;
import standin.soap.SoapStandIn;
import standin.xpm.XpmStandIn;

/**
 * One call per web service client family, sent as SOAP to its stand-in on a free localhost port.
 * The requests are filled the way the application's callers fill them (WebServiceCaller,
 * InvoiceConverter, ImportDocumentFromXPMCommand, CABWSController, ISCUWebServiceCommon).
 */
public class WebServiceClientsTest {

    private SoapStandIn standIn;

    private String start(SoapStandIn s) throws Exception {
        standIn = s.start(0);
        return "http://localhost:" + standIn.getPort() + "/";
    }

    @After
    public void stop() {
        if (standIn != null) {
            standIn.stop();
        }
    }

    @Test
    public void mdmsStoresMeterReading() throws Exception {
        String url = start(new MdmsStandIn());
        SyncWebServiceSoap service = new SyncWebServiceLocator().getsyncWebServiceSoap(new URL(url + "SyncWebService.asmx"));
        StoreValueRequest_docRequest value = new StoreValueRequest_docRequest();
        value.setDoExport("true");
        value.setInstallationId("735999100000000017");
        value.setMeterId("M4711");
        value.setReason("MoveIn");
        value.setValue("12345");
        value.setValueDate("2024-03-01T13:00:00");
        value.setValueType("101");
        value.setIgnoreValidation("false");
        value.setValueUnit("kWh");
        StoreValueRequest_doc saveValue = new StoreValueRequest_doc();
        saveValue.setRequest(value);

        StoreValueResponse_doc resp = service.storeValue(saveValue);

        assertEquals("OK", resp.getStoreValueResult().getResult());
        assertEquals("Stored 12345 kWh for meter M4711 at 2024-03-01T13:00:00, exported", resp.getStoreValueResult().getResultString());
    }

    @Test
    public void invoiceServiceAnswersWithTotal() throws Exception {
        String url = start(new InvoiceStandIn());
        SendInvoiceRequest_doc req = new SendInvoiceRequest_doc();
        Customer cust = new Customer();
        cust.setID("C-100");
        InvoiceHead head = new InvoiceHead();
        head.setCurrency("SEK");
        head.setPaymentTerms("30");
        head.setKonteringsString("konteringsString");
        head.setStatus("status");
        head.setTotalAmountNoTax(200);
        head.setVATPercentage(5);
        head.setInterval("3");
        Calendar from = Calendar.getInstance();
        from.set(2024, Calendar.JANUARY, 1, 12, 0, 0);
        Calendar to = Calendar.getInstance();
        to.set(2024, Calendar.MARCH, 31, 12, 0, 0);
        head.setInvoiceStartDate(from);
        head.setInvoiceEndDate(to);
        req.setApplicationID("WMS");
        req.setOrgID("Fortum");
        req.setCustomer(cust);
        req.setInvoiceHead(head);

        MainInvoiceResponse_doc resp = new FortumWebServiceStub(url + "services/FortumWebService").sendInvoice(req);

        assertEquals("OK", resp.getStatus());
        assertEquals("Invoice 1 for customer C-100: 200.00 + 5% VAT = 210.00 SEK, period 2024-01-01 - 2024-03-31", resp.getStatusMessage());
    }

    @Test
    public void xpmCreatesDocumentAndReturnsItAsAttachment() throws Exception {
        String url = start(new XpmStandIn());
        XPMService_PortType port = new XPMService_ServiceLocator().getXPMService(new URL(url + "xpm/services/XPMService"));
        PrintOrderType printOrder = new PrintOrderType();
        printOrder.setLetterType("Inflyttnings Brev");
        printOrder.setFirstName("Anna");
        printOrder.setLastName("Ek");
        printOrder.setAddress("Storgatan 1");
        printOrder.setZipCode("11122");
        printOrder.setCity("Stockholm");
        printOrder.setInstallationId("735999100000000017");
        printOrder.setMeterNo("M4711");
        printOrder.setMeterReading("12345");
        CreateAndReturnDocumentParams parameters = new CreateAndReturnDocumentParams();
        parameters.setPrintOrder(printOrder);

        CreateAndReturnDocumentResponse created = port.createAndReturnDocument(parameters);
        assertNull(created.getException());
        GetDocumentParams params = new GetDocumentParams();
        params.setFileId(created.getDocumentInfo().getFileId());
        GetDocumentResponse resp = port.getDocument(params);
        Object[] attachments = ((XPMServiceSOAPBindingStub) port).getAttachments();

        assertEquals("DOC1-735999100000000017.txt", resp.getDocumentInfo().getFileName());
        assertEquals(1, attachments.length);
        ByteArrayOutputStream document = new ByteArrayOutputStream();
        ((AttachmentPart) attachments[0]).getDataHandler().writeTo(document);
        assertEquals("Inflyttnings Brev\nAnna Ek\nStorgatan 1\n11122 Stockholm\n\nInstallation: 735999100000000017\nMeter: M4711 reading 12345\n",
                document.toString("UTF-8"));
    }

    @Test
    public void cabCreatesCustomerAndReturnsNumber() throws Exception {
        String url = start(new CabStandIn());
        CAB_WEBSERVICESoap proxy = new CAB_WEBSERVICELocator().getCAB_WEBSERVICESoap(new URL(url + "CAB_WEBSERVICE.asmx"));
        se.fortum.focus.integration.cab.client.proxy.Customer cOut = new se.fortum.focus.integration.cab.client.proxy.Customer();
        cOut.setCustType("1");
        cOut.setFirstName("Anna");
        cOut.setComplastName("Ek");
        cOut.setOrgperNo("197001011234");
        cOut.setForceDuplicateOrgperno("1");
        Request request = new Request();
        request.setCountryCode("SE");
        request.setLanguageCode("sv");
        request.setRequestingSystem("FOCUS");
        request.setRequestingUser("tester");
        request.setRequestMessageId("1");
        CustomerRequest cRequest = new CustomerRequest();
        cRequest.setCustomerData(cOut);
        cRequest.setRequestStruct(request);

        CustomerResponse cResponse = proxy.writeCustomerData(cRequest);

        assertEquals("", cResponse.getResponseStruct().getErrorCode());
        assertEquals("100001", cResponse.getCustomerNo());
    }

    @Test
    public void iscuUpdatesOrders() throws Exception {
        String url = start(new IscuStandIn());
        UpdateOrdre_PortType port = new UpdateOrdre_ServiceLocator().getUpdateOrdrePort(new URL(url + "iscu/services/UpdateOrdrePort"));
        UpdateOrdre booked = new UpdateOrdre();
        booked.setINSTALLASJONSID("I-1");
        booked.setDATO_PLANLAGT_UTFOERT("05.03.2024");
        booked.setTIDSPUNKT("08:30");
        booked.setINTERVALL("150");
        booked.setRESSURSID("R7");
        booked.setSTATUS("updated");
        UpdateOrdre comment = new UpdateOrdre();
        comment.setINSTALLASJONSID("I-2");
        comment.setMERKNAD("Ring først");
        comment.setSTATUS("update comment");

        Resultat[] res = port.process(new UpdateOrdre[] {booked, comment});

        assertEquals(2, res.length);
        assertEquals(1, res[0].getSTATUSID());
        assertEquals("Order I-1 booked 05.03.2024 08:30 for 150 minutes, resource R7", res[0].getRESULTATSTRING());
        assertEquals(1, res[1].getSTATUSID());
        assertTrue(res[1].getRESULTATSTRING(), res[1].getRESULTATSTRING().endsWith("set to 'Ring først'"));
    }
}
