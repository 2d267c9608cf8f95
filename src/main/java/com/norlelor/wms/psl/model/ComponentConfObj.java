package com.norlelor.wms.psl.model;

import java.io.Serializable;

/**
 * Quantity of a component configured for a case type.
 */
public class ComponentConfObj  implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long componentId;
    private Long quantity;
    /**
     * The parent case type id is an Integer, while the component id and quantity are Longs. Keep
     * these types when mapping. Any field may be null.
     */
    private Integer parentCaseTypeId;

    public Long getComponentId() {
        return componentId;
    }

    public void setComponentId(Long componentId) {
        this.componentId = componentId;
    }

    public Long getQuantity() {
        return quantity;
    }

    public void setQuantity(Long quantity) {
        this.quantity = quantity;
    }

    public Integer getParentCaseTypeId() {
        return parentCaseTypeId;
    }

    public void setParentCaseTypeId(Integer parentCaseTypeId) {
        this.parentCaseTypeId = parentCaseTypeId;
    }

}
