package com.lannezo.edms.integration.xml.requesthourlyconsumptionprognosis;

/**
 * The Data element: one requested prognosis for a delivery site and product code.
 */
@SuppressWarnings("serial")
public class Data implements java.io.Serializable {

    /**
     * DataDescriptor adds these fields in this same order, which is the element order the XML
     * sequence requires.
     */
    private String _deliverySiteEANCode;
    private String _deliveryFormat;
    private java.util.Date _startDate;
    private java.util.Date _endDate;
    /**
     * Kept as a String, so no duration parsing or checking happens on this field; the consumption
     * request's Data uses a Castor Duration.
     */
    private String _resolution;
    private String _prodcode;

    public Data() {
        super();
    }

    public String getDeliveryFormat() {
        return this._deliveryFormat;
    }

    public void setDeliveryFormat(final String deliveryFormat) {
        this._deliveryFormat = deliveryFormat;
    }

    public String getDeliverySiteEANCode() {
        return this._deliverySiteEANCode;
    }

    public void setDeliverySiteEANCode(final String deliverySiteEANCode) {
        this._deliverySiteEANCode = deliverySiteEANCode;
    }

    public java.util.Date getEndDate() {
        return this._endDate;
    }

    public void setEndDate(final java.util.Date endDate) {
        this._endDate = endDate;
    }

    public String getProdcode() {
        return this._prodcode;
    }

    public void setProdcode(final String prodcode) {
        this._prodcode = prodcode;
    }

    public String getResolution() {
        return this._resolution;
    }

    public void setResolution(final String resolution) {
        this._resolution = resolution;
    }

    public java.util.Date getStartDate() {
        return this._startDate;
    }

    public void setStartDate(final java.util.Date startDate) {
        this._startDate = startDate;
    }
}
