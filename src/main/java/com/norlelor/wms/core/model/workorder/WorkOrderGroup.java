package com.norlelor.wms.core.model.workorder;

import com.norlelor.wms.core.model.PersistentEntityBase;
import com.norlelor.wms.core.model.additional.component.Component;
import java.util.List;

/**
 * A group of work order types with its components.
 */
public class WorkOrderGroup extends PersistentEntityBase {

    private static final long serialVersionUID = 1L;

    /**
     * id and templateId are Long, while workOrderIds holds Integer values.
     */
    private Long id;
    private Long templateId;
    private String name;
    /**
     * Both lists are null until set and are held by reference, not copied.
     */
    private List<Integer> workOrderIds;
    private List<Component> components;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Integer> getWorkOrderIds() {
        return workOrderIds;
    }

    public void setWorkOrderIds(List<Integer> workOrderIds) {
        this.workOrderIds = workOrderIds;
    }

    public List<Component> getComponents() {
        return components;
    }

    public void setComponents(List<Component> components) {
        this.components = components;
    }

}
