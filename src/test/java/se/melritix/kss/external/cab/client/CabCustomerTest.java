package se.melritix.kss.external.cab.client;

import static org.junit.Assert.assertEquals;

import com.lannezo.wms.properties.InstallationProperty;
import com.lannezo.wms.properties.InvoiceSystemProperty;

import org.junit.After;
import org.junit.Test;

import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.testsupport.InMemoryDataSources;
import standin.cab.CabStandIn;
import standin.soap.SoapStandIn;

/**
 * A customer created through the CAB controller the factory gives for invoice system CAB goes to
 * the CAB web service named by the InvoiceSystem property node (CABProxyProvider), and the
 * controller returns the customer number CAB handed out.
 */
public class CabCustomerTest {

    private SoapStandIn standIn;

    @After
    public void stop() {
        standIn.stop();
    }

    @Test
    public void createdCustomerGetsNumberFromCab() throws Throwable {
        standIn = new CabStandIn().start(0);
        InMemoryDataSources.loadWMSConfig(new String[][] {
            {"InvoiceSystem", "INVOICESYSTEM", InvoiceSystemProperty.class.getName(), "invoiceSystem", "CAB",
                "webServiceURL", "http://localhost:" + standIn.getPort() + "/CAB_WEBSERVICE.asmx", "webServiceProxy", null,
                "dbViewUser", null, "ignoreExceptions", "false", "useElegansDB", "false", "useWMSInternalCustomerDB", "false",
                "wsServerURL", null, "wsPort", null, "wsServiceURL", null},
            {"Installation", "INSTALLATION", InstallationProperty.class.getName(), "servisPrefix", "", "crippledModeInstallation", "false",
                "recalculationMethod", "", "manualInstallationIdOld", "false", "highVoltage", "", "productGroupTariffFiltering", "false",
                "calculateMeterConstant", "false", "countryCode", "SE", "validationOfApartmentNoEnabled", "false"}});
        CustomerBeanData customer = new CustomerBeanData();
        customer.setCCustomerType("P");
        customer.setCFirstName("Anna");
        customer.setCLastName("Ek");
        customer.setCOrgNo("197001011234");

        CABController controller = CABControllerFactory.getInstance().getDefaultCABController(null, "tester");

        assertEquals("100001", controller.createCustomer(customer));
    }
}
