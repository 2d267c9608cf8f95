package com.lannezo.edms.integration.xml.companyexport;

/**
 * The BusinessFunctions element of a company.
 */
@SuppressWarnings("serial")
public class BusinessFunctions implements java.io.Serializable {

    /**
     * There are no fields, so any content of this element is not kept.
     */
    public BusinessFunctions() {
        super();
    }
}
