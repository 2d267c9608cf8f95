/*
 * Holds the fields of one consumption series: identifiers and a delivery format as strings, a
 * start and end date, a Castor Duration resolution and a Values object. The class is abstract, so
 * instances come from subclasses. Setters store references without any checks, and rule checking
 * happens only in validate, which passes the object to a Castor Validator.
 */
package com.lannezo.edms.integration.xml.hourlyconsumption;

import java.io.Serializable;
import java.util.Date;

import org.exolab.castor.types.Duration;

public abstract class ConsumptionType implements Serializable {

    private String _taskId;
    private String _deliverySiteEANCode;
    private String _deliveryFormat;
    /**
     * Dates are stored as the references the setter receives, so later changes to the caller's
     * Date object show through here.
     */
    private Date _startDate;
    private Date _endDate;
    private Duration _resolution;
    private Values _values;

    public ConsumptionType() {
        super();
    }

    public java.lang.String getDeliveryFormat() {
        return this._deliveryFormat;
    }

    public java.lang.String getDeliverySiteEANCode() {
        return this._deliverySiteEANCode;
    }

    public java.util.Date getEndDate() {
        return this._endDate;
    }

    public org.exolab.castor.types.Duration getResolution() {
        return this._resolution;
    }

    public java.util.Date getStartDate() {
        return this._startDate;
    }

    public java.lang.String getTaskId() {
        return this._taskId;
    }

    public Values getValues() {
        return this._values;
    }

    /**
     * Gives validity as a boolean by running validate and turning its checked ValidationException
     * into false; runtime exceptions from validation still propagate.
     */
    public boolean isValid() {
        try {
            validate();
        }
        catch (org.exolab.castor.xml.ValidationException vex) {
            return false;
        }
        return true;
    }

    public void setDeliveryFormat(java.lang.String deliveryFormat) {
        this._deliveryFormat = deliveryFormat;
    }

    public void setDeliverySiteEANCode(java.lang.String deliverySiteEANCode) {
        this._deliverySiteEANCode = deliverySiteEANCode;
    }

    public void setEndDate(java.util.Date endDate) {
        this._endDate = endDate;
    }

    public void setResolution(org.exolab.castor.types.Duration resolution) {
        this._resolution = resolution;
    }

    public void setStartDate(java.util.Date startDate) {
        this._startDate = startDate;
    }

    public void setTaskId(java.lang.String taskId) {
        this._taskId = taskId;
    }

    public void setValues(Values values) {
        this._values = values;
    }

    /**
     * Creates a new Castor Validator on each call and checks this object against the descriptor
     * Castor finds for its runtime class; a failed rule is thrown as ValidationException.
     */
    public void validate()
            throws org.exolab.castor.xml.ValidationException {
        org.exolab.castor.xml.Validator validator = new org.exolab.castor.xml.Validator();
        validator.validate(this);
    }

}
