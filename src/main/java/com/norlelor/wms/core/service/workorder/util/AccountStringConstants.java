/*
 * Holds the field names of an eighteen-segment, dot-separated account string, plus two ready-made
 * account string constants, so callers can build the string or split it back into named parts.
 */
package com.norlelor.wms.core.service.workorder.util;

public class AccountStringConstants {
    public static final String COMPANY = "Company";
    public static final String RESPONSE = "Response";
    public static final String ACCOUNT = "Account";
    public static final String PROJECT = "Project";
    public static final String INVCOST = "Invcost";
    public static final String PARTNER = "Partner";
    public static final String PRODUCT = "Product";
    public static final String CUSTOMER = "Customer";
    public static final String COUNTRY = "Country";
    public static final String CONTRACT = "Contract";
    public static final String PURPOSE = "Purpose";
    public static final String AS = "As";
    public static final String TAXPER = "Taxper";
    public static final String ABC = "Abc";
    public static final String LOCAL_1 = "Local_1";
    public static final String LOCAL_2 = "Local_2";
    public static final String DEBIT = "Debit";
    public static final String CREDIT = "Credit";

    /**
     * Joins the eighteen segment names from COMPANY to CREDIT with the delimiter, so the position
     * of a name in the string is its segment index.
     */
    public static final String ACCOUNT_STRING_TEMPLATE = COMPANY + "." + RESPONSE + "." + ACCOUNT + "." + PROJECT + "."
            + INVCOST + "." + PARTNER + "." + PRODUCT + "." + CUSTOMER + "." + COUNTRY + "." + CONTRACT + "." +
            PURPOSE + "." + AS + "." + TAXPER + "." + ABC + "." + LOCAL_1 + "." + LOCAL_2 + "." + DEBIT + "." + CREDIT;

    public static final String ACCOUNT_STRING_TEMPLATE_MANUAL = "8022................0.0,0";
    /**
     * Matches the constant above, except that each segment left empty there holds 0 here; in both,
     * the last segment contains a comma rather than a dot, so splitting on the delimiter keeps it
     * whole.
     */
    public static final String ACCOUNT_STRING_TEMPLATE_MANUAL_WITH_ZEROS = "8022.0.0.0.0.0.0.0.0.0.0.0.0.0.0.0.0.0,0";

    public static final String DELIMITER = ".";

    /**
     * Returns the eighteen segment names in template order, as a new array on each call.
     */
    public static String[] getAccountStringParts() {
        // The dot is escaped because String.split takes a regular expression, where a bare dot
        // matches any character.
        return ACCOUNT_STRING_TEMPLATE.split("\\" + DELIMITER);
    }
}
