package com.lannezo.wms.integration.process;

/**
 * An errand to create: the case type (taskTypeId), name and description of the case, the
 * installation (delivery site EAN code), the customer and the date.
 * A bean of the processIntegrations web service; Axis maps it by its properties (see
 * ProcessIntegrations_ServiceLocator).
 */
public class ErrandType implements java.io.Serializable {

    /**
     * Every field is null until set. None has a default or a check.
     */
    private String taskTypeId;
    private String taskName;
    private String taskInfo;
    /**
     * Kept as a String, so leading zeros in the EAN code survive.
     */
    private String deliverySiteEANCode;
    private String customerId;
    /**
     * A Calendar is mutable and is stored by reference, so later changes by the caller alter this
     * errand's date.
     */
    private java.util.Calendar errandDate;

    public String getTaskTypeId() {
        return taskTypeId;
    }

    public void setTaskTypeId(String taskTypeId) {
        this.taskTypeId = taskTypeId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(String taskInfo) {
        this.taskInfo = taskInfo;
    }

    public String getDeliverySiteEANCode() {
        return deliverySiteEANCode;
    }

    public void setDeliverySiteEANCode(String deliverySiteEANCode) {
        this.deliverySiteEANCode = deliverySiteEANCode;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public java.util.Calendar getErrandDate() {
        return errandDate;
    }

    public void setErrandDate(java.util.Calendar errandDate) {
        this.errandDate = errandDate;
    }
}
