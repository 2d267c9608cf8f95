/*
 * String code values for two contact relation kinds, compared as strings.
 */
package com.lannezo.wms.customer.constants;

public interface ContactRelationConstants {
    public final static String INSTALLER         = "3";
    public final static String INSTALLER_COMPANY = "5";
}
