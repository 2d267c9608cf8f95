/*
 * Orders slots by a text key of performer resource id, a dash and start time in milliseconds.
 * Within one resource, start times with the same number of digits therefore sort in time order.
 */
package com.lannezo.wms.booking.performer.reservationhandlers.b2;

import com.lannezo.wms.booking.performer.data.SlotData;

import java.util.Comparator;

public class SlotsB2Comparator implements Comparator {

    public int compare(Object o1, Object o2) {
        SlotData s1 = (SlotData)o1;
        SlotData s2 = (SlotData)o2;

        String one = s1.getPerformerResourceId()+"-"+s1.getStartTime().getTime();
        String two = s2.getPerformerResourceId()+"-"+s2.getStartTime().getTime();

        return one.compareTo(two);

    }

}
