package com.lannezo.edms.integration.xml.createworkorder;

/**
 * The Data element: one work order to create.
 */
@SuppressWarnings("serial")
public class Data implements java.io.Serializable {

    /**
     * All five fields are strings that start null, and because the ids are kept as text, no
     * numeric range is ever checked.
     */
    private String _taskTypeId;
    private String _taskName;
    private String _deliverySiteId;
    /**
     * Both a site id and an EAN code are carried here, and nothing in this class keeps the two
     * consistent.
     */
    private String _deliverySiteEANCode;
    private String _gridArea;

    public Data() {
        super();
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

    public String getGridArea() {
        return this._gridArea;
    }

    public void setGridArea(final String gridArea) {
        this._gridArea = gridArea;
    }

    public String getTaskName() {
        return this._taskName;
    }

    public void setTaskName(final String taskName) {
        this._taskName = taskName;
    }

    public String getTaskTypeId() {
        return this._taskTypeId;
    }

    public void setTaskTypeId(final String taskTypeId) {
        this._taskTypeId = taskTypeId;
    }
}
