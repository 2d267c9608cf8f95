package com.lannezo.wms.performer.rulehandling.workorder.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Used for collection a list of performers and storing them as a kss object
 *
 */
public class PerformersComposite extends KSSSerializer implements Serializable {
    /**
     * The rules store either the caller's list or the rule's table list here without copying it,
     * so later changes to that list show through.
     */
    String performerUnitId;
    java.util.List performerList;

    public java.util.List getPerformerList() {
        return this.performerList;
    }

    public void setPerformerList(java.util.List performerList) {
        this.performerList = performerList;
    }

    public String getPerformerUnitId() {
        return this.performerUnitId;
    }

    public void setPerformerUnitId(String performerUnitId) {
        this.performerUnitId = performerUnitId;
    }
}
