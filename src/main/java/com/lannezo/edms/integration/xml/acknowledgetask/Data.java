package com.lannezo.edms.integration.xml.acknowledgetask;

/**
 * The Data element: the acknowledged task with its accepted count and errors.
 */
@SuppressWarnings("serial")
public class Data implements java.io.Serializable {

    /**
     * The int fields default to 0 when never set, so a task id or accepted count of 0 cannot be
     * told from a missing one.
     */
    private int _taskId;
    private String _deliverySiteId;
    private String _deliverySiteEANCode;
    private String _deliveryFormat;
    private String _deliveryRequirement;
    private java.util.Date _readingStartDate;
    private java.util.Date _readingEndDate;
    /**
     * Castor's own Duration type, not a java.time type.
     */
    private org.exolab.castor.types.Duration _resolution;
    private int _accepted;
    private java.util.ArrayList _errorList;

    public Data() {
        super();
        // The list exists from the start, so addError and getError work before any setError.
        _errorList = new java.util.ArrayList();
    }

    public int getAccepted() {
        return this._accepted;
    }

    public void setAccepted(final int accepted) {
        this._accepted = accepted;
    }

    public String getDeliveryFormat() {
        return this._deliveryFormat;
    }

    public void setDeliveryFormat(final String deliveryFormat) {
        this._deliveryFormat = deliveryFormat;
    }

    public String getDeliveryRequirement() {
        return this._deliveryRequirement;
    }

    public void setDeliveryRequirement(final String deliveryRequirement) {
        this._deliveryRequirement = deliveryRequirement;
    }

    public String getDeliverySiteEANCode() {
        return this._deliverySiteEANCode;
    }

    public void setDeliverySiteEANCode(final String deliverySiteEANCode) {
        this._deliverySiteEANCode = deliverySiteEANCode;
    }

    public String getDeliverySiteId() {
        return this._deliverySiteId;
    }

    public void setDeliverySiteId(final String deliverySiteId) {
        this._deliverySiteId = deliverySiteId;
    }

    public void addError(final Error vError) {
        _errorList.add(vError);
    }

    /**
     * Returns a new array on each call. With two errors added it has length 2, and changing it
     * does not change this Data.
     */
    public Error[] getError() {
        return (Error[]) _errorList.toArray(new Error[_errorList.size()]);
    }

    public void setError(final Error[] errorArray) {
        // Replaces the errors, it does not append. A null array throws NullPointerException after
        // the list is already cleared.
        _errorList.clear();
        for (int i = 0; i < errorArray.length; i++) {
            _errorList.add(errorArray[i]);
        }
    }

    public java.util.Date getReadingEndDate() {
        return this._readingEndDate;
    }

    public void setReadingEndDate(final java.util.Date readingEndDate) {
        this._readingEndDate = readingEndDate;
    }

    public java.util.Date getReadingStartDate() {
        return this._readingStartDate;
    }

    public void setReadingStartDate(final java.util.Date readingStartDate) {
        this._readingStartDate = readingStartDate;
    }

    public org.exolab.castor.types.Duration getResolution() {
        return this._resolution;
    }

    public void setResolution(final org.exolab.castor.types.Duration resolution) {
        this._resolution = resolution;
    }

    public int getTaskId() {
        return this._taskId;
    }

    public void setTaskId(final int taskId) {
        this._taskId = taskId;
    }
}
