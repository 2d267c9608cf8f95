/*
 * Holds one performer resource and a list of SlotDayComposite days. It reports a slots-per-day
 * figure taken from the first day that has any slots.
 */
package com.lannezo.wms.booking.performer.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class PerformerResourceSlotsComposite extends KSSSerializer
        implements Serializable {

    private PerformerResourceData performerResource;
    private List slotsDays;

    public PerformerResourceData getPerformerResource() {
        return performerResource;
    }

    public void setPerformerResource(PerformerResourceData performerResource) {
        this.performerResource = performerResource;
    }

    public List getSlotsDays() {
        return slotsDays;
    }

    public void setSlotsDays(List slotsDays) {
        this.slotsDays = slotsDays;
    }

    /**
     * Walks the days in list order and returns the slot count of the first non-empty day as text.
     * For example, days with 0, 4 and 6 slots give "4", while an empty list or only empty days
     * give "0". slotsDays must be set, and each of its days must have a non-null slot set.
     */
    public String getNrSlotADay() {
        for (Iterator i = slotsDays.iterator(); i.hasNext();) {
            SlotDayComposite sdc = (SlotDayComposite) i.next();
            if (sdc.getSlots().size() > 0) {
                return "" + sdc.getSlots().size();
            }
        }
        return "0";
    }
}
