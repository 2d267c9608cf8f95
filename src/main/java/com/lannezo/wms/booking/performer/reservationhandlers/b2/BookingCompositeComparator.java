/*
 * Orders booking results by one text key made from performer user id, start time in milliseconds,
 * street and street number. The key is compared as text, so a user id of 12 sorts before 9.
 */
package com.lannezo.wms.booking.performer.reservationhandlers.b2;

import com.lannezo.wms.booking.performer.data.BookingResultComposite;

import java.util.Comparator;

public class BookingCompositeComparator implements Comparator {

    public int compare(Object o1, Object o2) {

        BookingResultComposite rd1 = (BookingResultComposite)o1;
        BookingResultComposite rd2 = (BookingResultComposite)o2;

        String one = ""+rd1.getPerformer().getUserId()+rd1.getStartDate().getTime()+rd1.getInstallation().getIStreet()+rd1.getInstallation().getIStreetNo();
        String two = ""+rd2.getPerformer().getUserId()+rd2.getStartDate().getTime()+rd2.getInstallation().getIStreet()+rd2.getInstallation().getIStreetNo();

        return one.compareTo(two);

    }

}
