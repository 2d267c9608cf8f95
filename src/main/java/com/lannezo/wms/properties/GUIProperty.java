/*
 * Caches four GUI settings: the case-view column setting, a customer identifier, a switch for
 * editing external case types and a switch for the new menu. reload() reads them and the getters
 * return them unchanged.
 */
package com.lannezo.wms.properties;

import com.lannezo.exception.ApplicationException;
import com.lannezo.properties.data.PropertyNode;

public class GUIProperty extends PropertyNode {

    public static final String DISTRICT = "DISTRICT";
    public static final String ADDRESS = "ADDRESS";
    public static final String ADDRESS_AND_AGE = "ADDRESS_AND_AGE";

    public static final String CUSTOMER_FORTUM = "FORTUM";
    public static final String CUSTOMER_UMEA = "UMEA";
    public static final String CUSTOMER_HAFSLUND = "HAFSLUND";
    public static final String CUSTOMER_LILLEHAMMER_EON = "LILLEHAMMER_EON";
    public static final String CUSTOMER_STANDALONE = "STANDALONE";

    private String caseViewColumns;
    private String customer;
    private boolean editExternalCaseTypes;
    private boolean useNewWmsMenu;

    public String getCaseViewColumns() {
        return caseViewColumns;
    }

    public String getCustomer() {
        return customer;
    }

    public boolean getUseNewWmsMenu() {
        return useNewWmsMenu;
    }

    /**
     * Named as a verb rather than as a get or is accessor. It returns the editExternalCaseTypes
     * key as last loaded, and false before any reload.
     */
    public boolean editExternalCaseTypes() {
        return editExternalCaseTypes;
    }

    @Override
    public void reload() throws ApplicationException {
        // customer and caseViewColumns are stored as raw text. Nothing in this class checks them
        // against the string constants declared above.
        caseViewColumns = getProperty("caseViewColumns").getStringValue();
        customer = getProperty("customer").getStringValue();
        editExternalCaseTypes = getProperty("editExternalCaseTypes").getBooleanValue();
        useNewWmsMenu = getProperty("useNewWmsMenu").getBooleanValue();
    }
}
