package com.norlelor.wms.core.model.casehandling.workorder;

import java.io.Serializable;

/**
 * A change of a work order field (a component or the status) between two versions.
 */
public class WorkOrderChange  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Expected to hold COMPONENT_FIELD or STATUS_FIELD; the setter does not check this.
     */
    private String fieldName;
    private Object oldValue;
    private Object newValue;
    private Status status;

    public static final String COMPONENT_FIELD = "COMPONENT";
    public static final String STATUS_FIELD = "STATUS";

    /** How the field changed. */
    public enum Status {
        /**
         * Set on its own; nothing here checks that it agrees with the old and new values.
         */
        ADDED, REMOVED, CHANGED, UNCHANGED
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * The value before the change: a CaseComponent for a component change, the status id for a
     * status change.
     */
    public Object getOldValue() {
        return oldValue;
    }

    public void setOldValue(Object oldValue) {
        this.oldValue = oldValue;
    }

    /**
     * Holds the same kinds of value as oldValue.
     */
    public Object getNewValue() {
        return newValue;
    }

    public void setNewValue(Object newValue) {
        this.newValue = newValue;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

}
