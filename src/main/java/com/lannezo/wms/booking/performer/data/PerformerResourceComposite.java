/*
 * Pairs a PerformerResourceData with a CompositePerformerVO and a slot count. Pairs are ordered
 * only by their PerformerResourceData, so the performer and slotCount play no part in sorting.
 * Callers fill it through the setters after using the no-argument constructor.
 */
package com.lannezo.wms.booking.performer.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

import se.melritix.kss.ejb.service.performer.CompositePerformerVO;

public class PerformerResourceComposite extends KSSSerializer
        implements Comparable, Serializable {

    private PerformerResourceData performerResource;
    private CompositePerformerVO performer;
    private int slotCount;

    public PerformerResourceComposite(){

    }
    public PerformerResourceData getPerformerResource() {
        return performerResource;
    }

    public void setPerformerResource(PerformerResourceData performerResource) {
        this.performerResource = performerResource;
    }

    public CompositePerformerVO getPerformer() {
        return performer;
    }

    public void setPerformer(CompositePerformerVO performer) {
        this.performer = performer;
    }

    public int getSlotCount() {
        return slotCount;
    }

    public void setSlotCount(int slotCount) {
        this.slotCount = slotCount;
    }

    /**
     * Throws ClassCastException for any argument that is not a PerformerResourceComposite. The
     * comparison is called on this object's performerResource, so that field must be set.
     */
    @Override
    public int compareTo(final Object o) {
        PerformerResourceData pr = ((PerformerResourceComposite) o).getPerformerResource();
        return this.performerResource.compareTo(pr);
    }
}
