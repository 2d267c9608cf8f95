package com.norlelor.wms.core.model.casehandling.workorder;

import com.norlelor.wms.core.model.additional.component.CaseComponent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

/**
 * A work order of a case with its components.
 */
public class WorkOrder  implements Serializable {

    private static final long serialVersionUID = 1L;

    private String caseId;
    private Integer statusId;
    private Date messageDate;
    /**
     * Null until the first add or set, so getWorkorderComponents can return null.
     */
    private Collection<CaseComponent> workorderComponents;

    /**
     * Creates the list on first use; null and duplicate components are added as they are.
     */
    public void addWorkorderComponent(CaseComponent component) {
        if (workorderComponents == null) {
            workorderComponents = new ArrayList<CaseComponent>();
        }
        workorderComponents.add(component);
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public Integer getStatusId() {
        return statusId;
    }

    public void setStatusId(Integer statusId) {
        this.statusId = statusId;
    }

    public Date getMessageDate() {
        return messageDate;
    }

    public void setMessageDate(Date messageDate) {
        this.messageDate = messageDate;
    }

    /**
     * Returns the held collection itself, or null; changes to it change this work order.
     */
    public Collection<CaseComponent> getWorkorderComponents() {
        return workorderComponents;
    }

    /**
     * The component of the work order with the given component id, null when it has none.
     */
    public CaseComponent getWorkorderComponent(Long componentId) {
        // A null id or no components gives null; when ids repeat, the first match in iteration
        // order wins.
        if (componentId != null && workorderComponents != null) {
            for (CaseComponent component : workorderComponents) {
                if (componentId.equals(component.getComponentID())) {
                    return component;
                }
            }
        }
        return null;
    }

    /**
     * Keeps the caller's collection; later adds go into it, so it must be modifiable.
     */
    public void setWorkorderComponents(Collection<CaseComponent> workorderComponents) {
        this.workorderComponents = workorderComponents;
    }

}
