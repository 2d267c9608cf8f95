package com.lannezo.integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.integration.general.services.CBUSWSInvoiceService;
import com.lannezo.wms.integration.general.webservice.WebServiceCaller;
import com.lannezo.wms.properties.InvoiceSystemProperty;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.testsupport.CapturedLog;
import se.melritix.testsupport.InMemoryDataSources;
import standin.invoice.InvoiceStandIn;
import standin.soap.SoapStandIn;

/**
 * The invoice web service client, called as SOAP on its stand-in on a free localhost port through
 * the application's own calling code (CBUSWSInvoiceService, ServiceWrapper, InvoiceConverter,
 * WebServiceCaller). The other client families are tested through their callers beside them
 * (MdmsMeterReadingTest, CabCustomerTest, ImportDocumentFromXPMCommandTest, ISCUWebServiceCommonTest).
 */
public class WebServiceClientsTest {

    /**
     * Kept in a field so stop can shut it down after each test, including a failed one.
     */
    private SoapStandIn standIn;

    /**
     * Port 0 lets the system pick a free port, and the chosen one is read back.
     */
    private String start(SoapStandIn s) throws Exception {
        standIn = s.start(0);
        return "http://localhost:" + standIn.getPort() + "/";
    }

    @After
    public void stop() {
        // Null when the test failed before starting it.
        if (standIn != null) {
            standIn.stop();
        }
        CapturedLog.stop();
    }

    /**
     * The invoice goes the whole way of the application: CBUSWSInvoiceService takes the service
     * address from the InvoiceSystem property node (loaded by WMSConfig from the property tables),
     * ServiceWrapper has InvoiceConverter fill the request from the case's installation, and
     * WebServiceCaller sends it and logs the answer, which is all that comes back of it.
     */
    @Test
    public void invoiceServiceAnswersWithTotal() throws Throwable {
        // The returned URL is not used, because the property node takes host, port and path
        // separately.
        start(new InvoiceStandIn());
        loadInvoiceSystemProperty("http://localhost", standIn.getPort(), "services/InvoiceWebService");
        final InstallationBeanData installation = new InstallationBeanData();
        installation.setICustomerLocalIFace("C-100");
        installation.setIInvoiceFee("200");
        installation.setIInvoicePeriod("3");
        installation.setIInvoiceFromDate("2024-01-01");
        installation.setIInvoiceToDate("2024-03-31");
        // Only getInstallationInfo is answered. Any other method returns null, which fails for a
        // primitive return type.
        BaseCaseData caseData = (BaseCaseData) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {BaseCaseData.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        return method.getName().equals("getInstallationInfo") ? installation : null;
                    }
                });
        // Captured before the call so that both of the caller's log lines are collected.
        List logged = CapturedLog.capture(WebServiceCaller.class);

        new CBUSWSInvoiceService().sendInvoice(caseData);

        // the caller logs the request it sent and then the answer
        assertEquals(2, logged.size());
        // The answer is the second entry. The service returns nothing else that could be checked.
        String answer = (String) logged.get(1);
        // Worked: a fee of 200.00 plus 5% VAT of 10.00 gives 210.00. The answer is passed as the
        // message so that a failure shows it.
        assertTrue(answer, answer.contains("<status>OK</status><status-message>"
                + "Invoice 1 for customer C-100: 200.00 + 5% VAT = 210.00 SEK, period 2024-01-01 - 2024-03-31</status-message>"));
    }

    /**
     * Loads the InvoiceSystem property node through WMSConfig from property tables in an in-memory
     * database bound as PropertyFrameworkDS.
     */
    private static void loadInvoiceSystemProperty(String wsServerURL, int wsPort, String wsServiceURL) throws Throwable {
        // wsServerURL, wsPort and wsServiceURL together make the service address that
        // CBUSWSInvoiceService calls.
        InMemoryDataSources.loadWMSConfig(new String[][] {{"InvoiceSystem", "INVOICESYSTEM", InvoiceSystemProperty.class.getName(),
            "invoiceSystem", "CBUS", "webServiceURL", null, "webServiceProxy", null, "dbViewUser", null, "ignoreExceptions", "false",
            "useElegansDB", "false", "useWMSInternalCustomerDB", "false", "wsServerURL", wsServerURL, "wsPort", String.valueOf(wsPort),
            "wsServiceURL", wsServiceURL}});
    }
}
