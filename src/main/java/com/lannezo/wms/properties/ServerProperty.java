package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

/**
 * Settings of this server installation: the SimpleContainer bundle, the environment, directories,
 * external service URLs and feature switches.
 * Every value is read by reload() from the property with the same name as the field.
 */
public class ServerProperty extends PropertyNode {

    /**
     * All MRP callcenter search views, in the order they are searched.
     */
    public static final String[] allviews = { "MRP_CC_MOVE_READINGS", "MRP_CC_CONTROL_READINGS",
            "MRP_CC_SUPP_CHANGE_READINGS", "MRP_CALLCENTER_YEAR_READINGS", "MRP_CC_BOOKINGS", "MRP_CC_BOOKED",
            "MRP_CC_UNBOOKED", "MRP_CC_PHONE", "MRP_CC_BOOKINGS_ORDERED", "MRP_CC_NOT_BOOKABLE" };

    /**
     * Name of the resource bundle SimpleContainer loads its interface to implementation mapping from.
     */
    private String container;

    /**
     * Name of this WMS environment, shown in notification mails.
     */
    private String instance;

    /**
     * Kind of environment, e.g. "PRODUCTION".
     */
    private String instanceType;

    /**
     * Whether the server is a Java EE 6 (or later) container.
     */
    private boolean jee6Container;

    /**
     * Whether this server uses the internal GUI resources.
     */
    private boolean useInternalResources;

    /**
     * Whether users are authenticated against Active Directory.
     */
    private boolean useADAuthentication;

    /**
     * When off, work orders use the default delivery handler.
     */
    private boolean workOrderHandlerActive;

    /**
     * Most rows an errand search returns.
     */
    private int searchErrandRowsLimit;

    /**
     * MRP views (of allviews) left out of the callcenter search.
     */
    private String[] disabledViewsInCallcenterSearch;

    /**
     * Batch job folders for import files and result files, held as plain strings and not checked
     * for existence here.
     */
    private String batchJobImportDirectory;
    private String batchJobResultDirectory;
    /**
     * Folder of the case configuration file.
     */
    private String configFilePath;

    /**
     * Name of the case configuration file.
     */
    private String configFileName;

    /**
     * Where the deployed case configuration is read from.
     */
    private String deployedConfigurationUrl;

    /**
     * Service that keeps phone numbers, e.g. "ISCU".
     */
    private String phoneNumberService;

    /**
     * Endpoints of the phone number update and booking web services, read as plain strings.
     */
    private String updatePhoneWebServiceURL;
    private String bookingWebServiceURL;
    /**
     * When on, the booking web service is not called.
     */
    private boolean bookingWebServiceMockMode;

    /**
     * Whether CAB is addressed by EAN code.
     */
    private boolean cabCommunicationUsingEAN;

    /**
     * Switch for calling the CAB customer validation web service.
     */
    private boolean enableCABValidateCustomerWebService;
    /**
     * Where external errands of type 2 are opened; blank keeps them in WMS.
     */
    private String pwncURL;


    /**
     * Re-reads all settings in field order under this node's lock. A failing read throws
     * ApplicationException and leaves the settings before it updated and the rest unchanged, so
     * the node holds a mix until a later reload succeeds. The getters read without the lock.
     */
    @Override
    public synchronized void reload() throws ApplicationException {
        container = getProperty("container").getStringValue();
        instance = getProperty("instance").getStringValue();
        instanceType = getProperty("instanceType").getStringValue();
        jee6Container = getProperty("jee6Container").getBooleanValue();
        useInternalResources = getProperty("useInternalResources").getBooleanValue();
        useADAuthentication = getProperty("useADAuthentication").getBooleanValue();
        workOrderHandlerActive = getProperty("workOrderHandlerActive").getBooleanValue();
        // Read as an int with no range check, so a zero or negative limit reaches the errand
        // search unchanged.
        searchErrandRowsLimit = getProperty("searchErrandRowsLimit").getIntValue();
        // Multi-valued property; reload() does not check the names against allviews.
        disabledViewsInCallcenterSearch = getProperty("disabledViewsInCallcenterSearch").getStringValues();
        batchJobImportDirectory = getProperty("batchJobImportDirectory").getStringValue();
        batchJobResultDirectory = getProperty("batchJobResultDirectory").getStringValue();
        configFilePath = getProperty("configFilePath").getStringValue();
        configFileName = getProperty("configFileName").getStringValue();
        deployedConfigurationUrl = getProperty("deployedConfigurationUrl").getStringValue();
        phoneNumberService = getProperty("phoneNumberService").getStringValue();
        updatePhoneWebServiceURL = getProperty("updatePhoneWebServiceURL").getStringValue();
        bookingWebServiceURL = getProperty("bookingWebServiceURL").getStringValue();
        bookingWebServiceMockMode = getProperty("bookingWebServiceMockMode").getBooleanValue();
        cabCommunicationUsingEAN = getProperty("cabCommunicationUsingEAN").getBooleanValue();
        enableCABValidateCustomerWebService = getProperty("enableCABValidateCustomerWebService").getBooleanValue();
        pwncURL = getProperty("pwncURL").getStringValue();
    }

    public String getContainer() {
        return container;
    }

    public String getInstance() {
        return instance;
    }

    public String getInstanceType() {
        return instanceType;
    }

    public boolean isJee6Container() {
        return jee6Container;
    }

    public boolean getUseInternalResources() {
        return useInternalResources;
    }

    /**
     * This accessor has no get or is prefix, so bean tools and EL do not see it as a property.
     */
    public boolean useADAuthentication() {
        return useADAuthentication;
    }

    public boolean isWorkOrderHandlerActive() {
        return workOrderHandlerActive;
    }

    /**
     * The only accessor of searchErrandRowsLimit; callers use this name.
     */
    public int geSearchErrandRowsLimit() {
        return searchErrandRowsLimit;
    }

    /**
     * Returns the held array. Changing an element changes which views are left out until the next
     * reload.
     */
    public String[] getDisabledViewsInCallcenterSearch() {
        return disabledViewsInCallcenterSearch;
    }

    public String getBatchJobImportDirectory() {
        return batchJobImportDirectory;
    }

    public String getBatchJobResultDirectory() {
        return batchJobResultDirectory;
    }

    public String getConfigFilePath() {
        return configFilePath;
    }

    public String getConfigFileName() {
        return configFileName;
    }

    public String getDeployedConfigurationUrl() {
        return deployedConfigurationUrl;
    }

    public String getPhoneNumberService() {
        return phoneNumberService;
    }

    public String getUpdatePhoneWebServiceURL() {
        return updatePhoneWebServiceURL;
    }

    public String getBookingWebServiceURL() {
        return bookingWebServiceURL;
    }

    public boolean isBookingWebServiceMockMode() {
        return bookingWebServiceMockMode;
    }

    public boolean isCabCommunicationUsingEAN() {
        return cabCommunicationUsingEAN;
    }

    public boolean isEnableCABValidateCustomerWebService() {
        return enableCABValidateCustomerWebService;
    }

    public String getPwncURL() {
        return pwncURL;
    }

}
