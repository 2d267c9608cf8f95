package com.lannezo.wms.streamserve.data;

/**
 * The customer part of a StreamServe delivery site: the delivery site and its address, the
 * customer's name, address and phone numbers and the reading route.
 */
public class CustomerData {

    /**
     * All fields start null and take any text. Nothing here checks format or length, so missing
     * values come back as null.
     */
    private String deliverySite;
    private String deliverySiteAddress;
    private String customerName;
    private String customerAddress;
    private String customerPostalAddress;
    /**
     * Two phone numbers kept side by side; this class prefers neither.
     */
    private String customerPhone1;
    private String customerPhone2;
    /**
     * Part of the customer block, so a DeliverySite carries one in customerData and another in
     * newCustomerData.
     */
    private String readingRoute;

    public String getDeliverySite() {
        return deliverySite;
    }

    public void setDeliverySite(String deliverySite) {
        this.deliverySite = deliverySite;
    }

    public String getDeliverySiteAddress() {
        return deliverySiteAddress;
    }

    public void setDeliverySiteAddress(String deliverySiteAddress) {
        this.deliverySiteAddress = deliverySiteAddress;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(String customerAddress) {
        this.customerAddress = customerAddress;
    }

    public String getCustomerPostalAddress() {
        return customerPostalAddress;
    }

    public void setCustomerPostalAddress(String customerPostalAddress) {
        this.customerPostalAddress = customerPostalAddress;
    }

    public String getCustomerPhone1() {
        return customerPhone1;
    }

    public void setCustomerPhone1(String customerPhone1) {
        this.customerPhone1 = customerPhone1;
    }

    public String getCustomerPhone2() {
        return customerPhone2;
    }

    public void setCustomerPhone2(String customerPhone2) {
        this.customerPhone2 = customerPhone2;
    }

    public String getReadingRoute() {
        return readingRoute;
    }

    public void setReadingRoute(String readingRoute) {
        this.readingRoute = readingRoute;
    }
}
