package com.norlelor.wms.core.model.casehandling.workorder;

import com.norlelor.wms.core.model.additional.component.CaseComponent;
import java.io.Serializable;

/**
 * A change of a work order field (a component or the status) between two versions.
 */
public class WorkOrderChange  implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fieldName;
    private CaseComponent oldValue;
    private CaseComponent newValue;
    private Status status;

    public static final String COMPONENT_FIELD = "COMPONENT";
    public static final String STATUS_FIELD = "STATUS";

    /** How the field changed. */
    public enum Status {
        ADDED, REMOVED, CHANGED, UNCHANGED
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public CaseComponent getOldValue() {
        return oldValue;
    }

    public void setOldValue(CaseComponent oldValue) {
        this.oldValue = oldValue;
    }

    public CaseComponent getNewValue() {
        return newValue;
    }

    public void setNewValue(CaseComponent newValue) {
        this.newValue = newValue;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

}
