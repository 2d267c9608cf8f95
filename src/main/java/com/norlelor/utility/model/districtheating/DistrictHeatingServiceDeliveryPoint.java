package com.norlelor.utility.model.districtheating;

import com.norlelor.wms.casehandling.model.base.ErrandServiceDeliveryPoint;

/**
 * A district heating delivery point. It is also an errand delivery point, so the delivery point
 * held on a district heating errand can be read as one.
 */
public class DistrictHeatingServiceDeliveryPoint extends ErrandServiceDeliveryPoint {

    private static final long serialVersionUID = 1L;

    private String consumptionType;
    /**
     * Three fixed contact slots held as plain strings, unlike the typed contact list on Customer;
     * nothing here says what each slot holds.
     */
    private String contact1;
    private String contact2;
    private String contact3;
    private String customerCentralId;
    private String description;
    /**
     * Boxed Integers with no unit stored beside them; null means not recorded, and unboxing null
     * throws NullPointerException.
     */
    private Integer flowMeterDimension;
    private Integer flowMeterLength;

    public String getConsumptionType() {
        return consumptionType;
    }

    public void setConsumptionType(String consumptionType) {
        this.consumptionType = consumptionType;
    }

    public String getContact1() {
        return contact1;
    }

    public void setContact1(String contact1) {
        this.contact1 = contact1;
    }

    public String getContact2() {
        return contact2;
    }

    public void setContact2(String contact2) {
        this.contact2 = contact2;
    }

    public String getContact3() {
        return contact3;
    }

    public void setContact3(String contact3) {
        this.contact3 = contact3;
    }

    public String getCustomerCentralId() {
        return customerCentralId;
    }

    public void setCustomerCentralId(String customerCentralId) {
        this.customerCentralId = customerCentralId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getFlowMeterDimension() {
        return flowMeterDimension;
    }

    public void setFlowMeterDimension(Integer flowMeterDimension) {
        this.flowMeterDimension = flowMeterDimension;
    }

    public Integer getFlowMeterLength() {
        return flowMeterLength;
    }

    public void setFlowMeterLength(Integer flowMeterLength) {
        this.flowMeterLength = flowMeterLength;
    }

}
