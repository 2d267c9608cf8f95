package com.lannezo.edms.integration.xml.requestconsumptionprognosis;

/**
 * The Data element: one requested prognosis for a delivery site.
 */
@SuppressWarnings("serial")
public class Data implements java.io.Serializable {

    /**
     * Primitive int, so an unset task id reads as 0 and cannot be told apart from a real 0.
     */
    private int _taskId;
    private String _deliverySiteEANCode;
    private java.util.Date _startDate;
    private java.util.Date _endDate;
    /**
     * A Castor Duration here, whereas the hourly request's Data keeps its resolution as a plain
     * String.
     */
    private org.exolab.castor.types.Duration _resolution;

    public Data() {
        super();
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

    public org.exolab.castor.types.Duration getResolution() {
        return this._resolution;
    }

    public void setResolution(final org.exolab.castor.types.Duration resolution) {
        this._resolution = resolution;
    }

    public java.util.Date getStartDate() {
        return this._startDate;
    }

    public void setStartDate(final java.util.Date startDate) {
        this._startDate = startDate;
    }

    public int getTaskId() {
        return this._taskId;
    }

    public void setTaskId(final int taskId) {
        this._taskId = taskId;
    }
}
