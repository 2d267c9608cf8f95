/*
 * Orders booking results by performer unit id, then start date, then performer user name, and
 * stops at the first field that differs.
 */
package com.lannezo.wms.booking.performer.reservationhandlers.b2;

import com.lannezo.wms.booking.performer.data.BookingResultComposite;

import java.util.Comparator;
import java.util.Date;

public class BookingCompositeComparator2 implements Comparator {

    public int compare(Object o1, Object o2) {
        int result;
        BookingResultComposite b1 = (BookingResultComposite)o1;
        BookingResultComposite b2 = (BookingResultComposite)o2;


        // A null unit id, start date or user name on either side makes the matching compareTo call
        // throw NullPointerException.
        String performerUnitId1 = b1.getPerformer().getPerformerUnitId();
        String performerUnitId2 = b2.getPerformer().getPerformerUnitId();
        result = performerUnitId1.compareTo(performerUnitId2);
        if( result != 0 ) return result;

        Date date1 = b1.getStartDate();
        Date date2 = b2.getStartDate();
        result = date1.compareTo(date2);
        if( result != 0 ) return result;

        return b1.getPerformer().getUserName().compareTo(b2.getPerformer().getUserName());
    }

}
