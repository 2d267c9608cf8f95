/*
 * Checks that the start-up version check replaces the current case configuration with the deployed
 * one when the deployed base version is higher by number. An anonymous subclass of
 * CaseConfigFileHandler supplies both configurations from config(String). Its overwrite method
 * only records a marker in a list. The test counts those markers after
 * validateAndHandleConfigVersion returns.
 */
package com.norlelor.wms.core.casehandling.service.handling.config;

import static org.junit.Assert.assertEquals;

import com.lannezo.wms.properties.ServerProperty;
import com.norlelor.wms.core.model.casehandling.config.castor.Header;
import com.norlelor.wms.core.model.casehandling.config.castor.WMSCaseConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import se.melritix.testsupport.InMemoryDataSources;

/**
 * The version check at start-up (validateAndHandleConfigVersion) between the current case configuration file and the
 * deployed one; the files themselves are stood in for, so that the check is what is looked at.
 */
public class CaseConfigFileHandlerTest {

    /**
     * Builds a minimal configuration whose header holds only the given version string and the
     * status "OK", so the test varies nothing but the version.
     */
    private static WMSCaseConfiguration config(String version) {
        Header header = new Header();
        header.setVersion(version);
        header.setStatus("OK");
        WMSCaseConfiguration config = new WMSCaseConfiguration();
        config.setHeader(header);
        return config;
    }

    /** Base versions compare by their numbers: a deployed 10.0 is newer than a current 9.0 and replaces it. */
    @Test
    public void aDeployedTenIsNewerThanACurrentNine() throws Throwable {
        // Registers a Server entry of type ServerProperty in the in-memory configuration before
        // the handler is created. After the name, key and class, the array holds key/value pairs,
        // some of them null.
        InMemoryDataSources.loadWMSConfig(new String[][] {{"Server", "SERVER", ServerProperty.class.getName(),
            "container", null, "instance", "test", "instanceType", "TEST", "jee6Container", "false", "useInternalResources", "false",
            "useADAuthentication", "false", "workOrderHandlerActive", "false", "searchErrandRowsLimit", "100",
            "disabledViewsInCallcenterSearch", null, "batchJobImportDirectory", null,
            "batchJobResultDirectory", null, "configFilePath", null, "configFileName", null, "deployedConfigurationUrl", null,
            "phoneNumberService", null, "updatePhoneWebServiceURL", null, "bookingWebServiceURL", null,
            "bookingWebServiceMockMode", "false", "cabCommunicationUsingEAN", "false",
            "enableCABValidateCustomerWebService", "false", "pwncURL", null}});
        // Receives one entry per call of the overwrite, so the assertion can tell whether the
        // deployed file replaced the current one, and how often.
        final List<String> overwrites = new ArrayList<String>();
        new CaseConfigFileHandler() {
            @Override
            public WMSCaseConfiguration getCurrentConfig() {
                // The part before # is the base version under test. Compared as text, "9.0" would
                // rank above "10.0"; compared by number, 10.0 is the newer.
                return config("9.0#5");
            }

            @Override
            public WMSCaseConfiguration getDeployedFileFromJar() {
                return config("10.0#1");
            }

            @Override
            public void overWriteConfigWithDeployedFile() {
                overwrites.add("deployed");
            }
        }.validateAndHandleConfigVersion();
        // Exactly one overwrite: none would mean the deployed file was judged not newer, and two
        // would mean it was applied twice.
        assertEquals(1, overwrites.size());
    }
}
