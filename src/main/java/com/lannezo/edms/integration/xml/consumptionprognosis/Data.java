package com.lannezo.edms.integration.xml.consumptionprognosis;

/**
 * The Data element: the consumption prognosis of one delivery site.
 */
@SuppressWarnings("serial")
public class Data implements java.io.Serializable {

    /**
     * The task id is a primitive int, so a value that was never set reads as 0 and cannot be told
     * apart from a real 0.
     */
    private int _taskId;
    private String _deliverySiteEANCode;
    private String _gridArea;
    /**
     * The start and end dates are held by reference and are never compared, so an end date before
     * the start date is stored without complaint.
     */
    private java.util.Date _startDate;
    private java.util.Date _endDate;
    private Values _values;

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

    public String getGridArea() {
        return this._gridArea;
    }

    public void setGridArea(final String gridArea) {
        this._gridArea = gridArea;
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

    public Values getValues() {
        return this._values;
    }

    public void setValues(final Values values) {
        this._values = values;
    }
}
