package com.norlelor.wms.ext.utils;

public class CustomerUtils {

    /**
     * Read once when the class loads. A later change to the property has no effect.
     */
    private static final String CURRENT_CUSTOMER = System.getProperty("wms.customer");

    public enum Customer {
        FORTUM("fortum"), HAFSLUND("hafslund");

        private String customerName;

        Customer(final String customerName) {
            this.customerName = customerName;
        }

        public String getCustomerName() {
            return customerName;
        }
    }

    /**
     * Checks if the given customer name is equal to the customer name in the wms.customer system property.
     * 
     * @return true if customer name equals system property
     */
    public static boolean isCurrentCustomer(final Customer customer) {
        // A missing property gives null, so equalsIgnoreCase returns false and no customer
        // matches.
        return customer.getCustomerName().equalsIgnoreCase(CURRENT_CUSTOMER);
    }

}
