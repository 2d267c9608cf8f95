package com.norlelor.wms.core.model.installation;

import java.io.Serializable;

/**
 * Fuse and distance limits of a work order type (local 1).
 */
public class Local1Parameter  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All limits are nullable Integers, and nothing checks that minFuse is at most maxFuse.
     */
    private Integer workOrderId;
    private Integer minFuse;
    private Integer maxFuse;
    /**
     * No unit is given here; values are kept as they are set.
     */
    private Integer maxDistance;
    private String name;

    public Integer getWorkOrderId() {
        return workOrderId;
    }

    public void setWorkOrderId(Integer workOrderId) {
        this.workOrderId = workOrderId;
    }

    public Integer getMinFuse() {
        return minFuse;
    }

    public void setMinFuse(Integer minFuse) {
        this.minFuse = minFuse;
    }

    public Integer getMaxFuse() {
        return maxFuse;
    }

    public void setMaxFuse(Integer maxFuse) {
        this.maxFuse = maxFuse;
    }

    public Integer getMaxDistance() {
        return maxDistance;
    }

    public void setMaxDistance(Integer maxDistance) {
        this.maxDistance = maxDistance;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
