package com.norlelor.wms.core.model.installation;

import java.io.Serializable;

/**
 * A work order type with local 1 parameters.
 */
public class WorkOrderLocal1  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Nullable until set. It is of the same Integer type as Local1Parameter.workOrderId.
     */
    private Integer workOrderId;
    private String name;

    public Integer getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(Integer workOrderId) {
        this.workOrderId = workOrderId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
