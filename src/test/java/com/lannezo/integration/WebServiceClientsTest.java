package com.lannezo.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lannezo.integration.mdms.data.StoreValueRequest_doc;
import com.lannezo.integration.mdms.data.StoreValueRequest_docRequest;
import com.lannezo.integration.mdms.data.StoreValueResponse_doc;
import com.lannezo.integration.mdms.data.SyncWebServiceLocator;
import com.lannezo.integration.mdms.data.SyncWebServiceSoap;
import com.lannezo.properties.data.PropertyValueHandler;
import com.lannezo.util.StandardLogger;
import com.lannezo.util.XDINCommonLogHandler;
import com.lannezo.util.XDINDefaultLogger;
import com.lannezo.util.XDINLogger;
import com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre.Resultat;
import com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre.UpdateOrdre;
import com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre.UpdateOrdre_PortType;
import com.lannezo.wms.adoptations.skagerak.amm.integration.uppdatereordre.UpdateOrdre_ServiceLocator;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.general.services.CBUSWSInvoiceService;
import com.lannezo.wms.integration.general.webservice.WebServiceCaller;
import com.lannezo.wms.properties.InvoiceSystemProperty;
import com.lannezo.wms.properties.WMSConfig;
import com.lannezo.xpm.integration.xpmservice.CreateAndReturnDocumentParams;
import com.lannezo.xpm.integration.xpmservice.CreateAndReturnDocumentResponse;
import com.lannezo.xpm.integration.xpmservice.GetDocumentParams;
import com.lannezo.xpm.integration.xpmservice.GetDocumentResponse;
import com.lannezo.xpm.integration.xpmservice.PrintOrderType;
import com.lannezo.xpm.integration.xpmservice.XPMServiceSOAPBindingStub;
import com.lannezo.xpm.integration.xpmservice.XPMService_PortType;
import com.lannezo.xpm.integration.xpmservice.XPMService_ServiceLocator;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.soap.AttachmentPart;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.After;
import org.junit.Test;

import se.fortum.focus.integration.cab.client.proxy.CAB_WEBSERVICELocator;
import se.fortum.focus.integration.cab.client.proxy.CAB_WEBSERVICESoap;
import se.fortum.focus.integration.cab.client.proxy.CustomerRequest;
import se.fortum.focus.integration.cab.client.proxy.CustomerResponse;
import se.fortum.focus.integration.cab.client.proxy.Request;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.testsupport.InMemoryDataSources;
import standin.cab.CabStandIn;
import standin.invoice.InvoiceStandIn;
import standin.iscu.IscuStandIn;
import standin.mdms.MdmsStandIn;
import standin.soap.SoapStandIn;
import standin.xpm.XpmStandIn;

/**
 * One call per web service client family, sent as SOAP to its stand-in on a free localhost port.
 * The invoice call goes through the application's own calling code (CBUSWSInvoiceService,
 * ServiceWrapper, InvoiceConverter, WebServiceCaller). The callers of the other families
 * (mdms.webservice.WebServiceCaller and MdmsServiceWrapper, ImportDocumentFromXPMCommand,
 * CABWSController, ISCUWebServiceCommon) are not in the build yet, so those requests are filled
 * here the way these callers fill them.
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
        XDINCommonLogHandler.setStandardLogger(new StandardLogger() {
            public XDINLogger createLogger(String className, String methodName) {
                return new XDINDefaultLogger(className, methodName);
            }
        });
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

    /**
     * The invoice goes the whole way of the application: CBUSWSInvoiceService takes the service
     * address from the InvoiceSystem property node (loaded by WMSConfig from the property tables),
     * ServiceWrapper has InvoiceConverter fill the request from the case's installation, and
     * WebServiceCaller sends it and logs the answer, which is all that comes back of it.
     */
    @Test
    public void invoiceServiceAnswersWithTotal() throws Throwable {
        start(new InvoiceStandIn());
        loadInvoiceSystemProperty("http://localhost", standIn.getPort(), "services/InvoiceWebService");
        final InstallationBeanData installation = new InstallationBeanData();
        installation.setICustomerLocalIFace("C-100");
        installation.setIInvoiceFee("200");
        installation.setIInvoicePeriod("3");
        installation.setIInvoiceFromDate("2024-01-01");
        installation.setIInvoiceToDate("2024-03-31");
        BaseCaseData caseData = (BaseCaseData) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {BaseCaseData.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getInstallationInfo") ? installation : null;
                    }
                });
        List logged = captureLog(WebServiceCaller.class);

        new CBUSWSInvoiceService().sendInvoice(caseData);

        // the caller logs the request it sent and then the answer
        assertEquals(2, logged.size());
        String answer = (String) logged.get(1);
        assertTrue(answer, answer.contains("<status>OK</status><status-message>"
                + "Invoice 1 for customer C-100: 200.00 + 5% VAT = 210.00 SEK, period 2024-01-01 - 2024-03-31</status-message>"));
    }

    /**
     * Loads the InvoiceSystem property node through WMSConfig from property tables in an in-memory
     * database bound as PropertyFrameworkDS.
     */
    private static void loadInvoiceSystemProperty(String wsServerURL, int wsPort, String wsServiceURL) throws Throwable {
        System.setProperty("appNode", "test");
        System.setProperty("wms.core.config.dbvalidation", "false");
        // the property tables have a column VALUE, which H2 takes as a keyword unless told otherwise
        JdbcDataSource ds = InMemoryDataSources.bind("PropertyFrameworkDS", new String[0]);
        ds.setURL(ds.getURL() + ";NON_KEYWORDS=VALUE");
        InMemoryDataSources.bind("PropertyFrameworkDS", new String[] {
            "create table P_PROPERTY_FACTORY_SETTINGS (FACTORY_TYPE_ID varchar(10), PROPERTY_TYPE_ID varchar(30), JAVA_CLASS varchar(200))",
            "insert into P_PROPERTY_FACTORY_SETTINGS values ('PNF', 'INVOICESYSTEM', '" + InvoiceSystemProperty.class.getName() + "'),"
                + " ('PVHF', 'STRING', '" + PropertyValueHandler.class.getName() + "'), ('POLF', 'NONE', 'none')",
            "create table P_PROPERTY_NODE (PROPERTY_NODE_ID varchar(30), MODULE varchar(10), NAME varchar(50), PROPERTY_NODE_TYPE varchar(30),"
                + " DESCRIPTION varchar(100), PARENT_ID varchar(30), ACTIVE number(1))",
            "insert into P_PROPERTY_NODE values ('InvoiceSystem', 'wms', 'Invoice system', 'INVOICESYSTEM', null, null, 1)",
            "create table P_PROPERTY_VALUE (PROPERTY_NODE_ID varchar(30), PROPERTY_ID varchar(30), APP_NODE varchar(30), SIGNATURE varchar(30),"
                + " CHANGE_DATE date, VALUE varchar(200), FROM_DATE date, TO_DATE date, PRIO number(3))",
            "insert into P_PROPERTY_VALUE (PROPERTY_NODE_ID, PROPERTY_ID, VALUE, PRIO) values ('InvoiceSystem', 'invoiceSystem', 'CBUS', 10),"
                + " ('InvoiceSystem', 'webServiceURL', null, 10), ('InvoiceSystem', 'webServiceProxy', null, 10), ('InvoiceSystem', 'dbViewUser', null, 10),"
                + " ('InvoiceSystem', 'ignoreExceptions', 'false', 10), ('InvoiceSystem', 'useElegansDB', 'false', 10),"
                + " ('InvoiceSystem', 'useWMSInternalCustomerDB', 'false', 10), ('InvoiceSystem', 'wsServerURL', '" + wsServerURL + "', 10),"
                + " ('InvoiceSystem', 'wsPort', '" + wsPort + "', 10), ('InvoiceSystem', 'wsServiceURL', '" + wsServiceURL + "', 10)",
            "create table P_PROPERTY (PROPERTY_NODE_ID varchar(30), PROPERTY_ID varchar(30), NAME varchar(50), PROPERTY_TYPE varchar(30),"
                + " MULTI_VALUE number(1), DESCRIPTION varchar(100), EXAMPLE_VALUE varchar(100), SORT_ORDER number(3), EDITABLE number(1),"
                + " USER_MODIFY_ACCESS number(1), PROPERTY_OPTION_LOADER_TYPE varchar(30))",
            "insert into P_PROPERTY (PROPERTY_NODE_ID, PROPERTY_ID, PROPERTY_TYPE) select PROPERTY_NODE_ID, PROPERTY_ID, 'STRING' from P_PROPERTY_VALUE"});
        WMSConfig.reInit();
    }

    /**
     * Collects what the class logs through the stdout loggers (the application's logging when
     * log4j is off) until the test ends; the class must not have made its logger yet.
     */
    private static List captureLog(final Class clazz) {
        final List logged = new ArrayList();
        XDINCommonLogHandler.setStandardLogger(new StandardLogger() {
            public XDINLogger createLogger(final String className, String methodName) {
                return new XDINDefaultLogger(className, methodName) {
                    public void log(int priority, Object message) {
                        if (className.equals(clazz.getName())) {
                            logged.add(message);
                        }
                        super.log(priority, message);
                    }
                };
            }
        });
        return logged;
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
