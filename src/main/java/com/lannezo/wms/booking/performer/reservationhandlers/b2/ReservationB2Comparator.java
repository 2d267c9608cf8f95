/*
 * Orders reservations by a text key of network, postcode, street, street number and installation
 * id. ReservationHandlerImplB2 uses it to set the order in which reservations are booked.
 */
package com.lannezo.wms.booking.performer.reservationhandlers.b2;

import com.lannezo.wms.booking.performer.data.ReservationComposite;

import java.util.Comparator;

public class ReservationB2Comparator implements Comparator {

    public int compare(Object o1, Object o2) {
        ReservationComposite rd1 = (ReservationComposite)o1;
        ReservationComposite rd2 = (ReservationComposite)o2;

        // The keys are swapped (rd1 builds two), so the sort is descending: a key starting "B"
        // comes before one starting "A".
        String two = ""+rd1.getNetwork()+rd1.getPostCode()+rd1.getStreetAddress()+rd1.getStreetNo()+rd1.getInstallationId();
        String one = ""+rd2.getNetwork()+rd2.getPostCode()+rd2.getStreetAddress()+rd2.getStreetNo()+rd2.getInstallationId();

        return one.compareTo(two);

    }

}
