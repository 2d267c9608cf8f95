/*
 * Orders SlotDayComposite objects by the natural ordering of their getDate() values.
 */
package com.lannezo.wms.booking.performer.reservationhandlers.b2;

import com.lannezo.wms.booking.performer.data.SlotDayComposite;

import java.util.Comparator;

public class SlotCompositeB2Comparator implements Comparator {

    public int compare(Object o1, Object o2) {

        SlotDayComposite s1 = (SlotDayComposite)o1;
        SlotDayComposite s2 = (SlotDayComposite)o2;

        return s1.getDate().compareTo(s2.getDate());

    }

}
