package com.lannezo.edms.integration.xml.consumptionprognosis;

/**
 * The Value element: one prognosis value.
 */
@SuppressWarnings("serial")
public class Value implements java.io.Serializable {

    private java.util.Date _registrationDate;
    /**
     * Consumption is a primitive double, so an unset value reads as 0.0, while the registration
     * date and status start out null.
     */
    private double _consumption;
    private String _status;

    public Value() {
        super();
    }

    public double getConsumption() {
        return this._consumption;
    }

    /**
     * NaN and infinite values are stored as given.
     */
    public void setConsumption(final double consumption) {
        this._consumption = consumption;
    }

    public java.util.Date getRegistrationDate() {
        return this._registrationDate;
    }

    public void setRegistrationDate(final java.util.Date registrationDate) {
        this._registrationDate = registrationDate;
    }

    public String getStatus() {
        return this._status;
    }

    public void setStatus(final String status) {
        this._status = status;
    }
}
