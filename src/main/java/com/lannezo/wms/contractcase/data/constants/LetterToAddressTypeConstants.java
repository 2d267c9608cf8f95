/*
 * String codes for which address a letter goes to: the customer's main address, the delivery site
 * or the invoice address.
 */
package com.lannezo.wms.contractcase.data.constants;

public interface LetterToAddressTypeConstants {
    public static final String CUSTOMER_MAIN_ADDRESS = "1";
    public static final String DELIVERY_SITE_ADDRESS = "2";
    public static final String INVOICE_ADDRESS = "3";
}
