package com.norlelor.wms.psl.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Data of a Z12 message (new customer on a metering point).
 */
public class Z12Data  implements Serializable {

    private static final long serialVersionUID = 1L;

    private String edielNo;
    private String meterPointNo;
    /**
     * Stored and returned as the same Date object, so a caller changing it changes this data.
     */
    private Date onDate;
    private CustomerStatus customerStatus;

    /** Status of the customer on the metering point. */
    public enum CustomerStatus {
        /**
         * Java serialization writes enum constants by name, so renaming one breaks reading already
         * serialized data.
         */
        NEW_DEL_SITE, NEW_CUSTOMER, EXISTING_CUSTOMER
    }

    public String getEdielNo() {
        return edielNo;
    }

    public void setEdielNo(String edielNo) {
        this.edielNo = edielNo;
    }

    public String getMeterPointNo() {
        return meterPointNo;
    }

    public void setMeterPointNo(String meterPointNo) {
        this.meterPointNo = meterPointNo;
    }

    public Date getOnDate() {
        return onDate;
    }

    public void setOnDate(Date onDate) {
        this.onDate = onDate;
    }

    public CustomerStatus getCustomerStatus() {
        return customerStatus;
    }

    public void setCustomerStatus(CustomerStatus customerStatus) {
        this.customerStatus = customerStatus;
    }

}
