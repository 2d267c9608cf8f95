/*
 * Books each reservation into one slot. The reservation data is collected from the given
 * composites, then each performer resource's slots are walked in the order the booking service
 * returns them, and every bookable slot receives the next reservation. Booking stops when the
 * performers or the reservations run out, so extra reservations stay unbooked and leftover slots
 * stay free.
 */
package com.lannezo.wms.booking.performer.reservationhandlers;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.booking.performer.data.PerformerResourceComposite;
import com.lannezo.wms.booking.performer.data.ReservationComposite;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.data.SlotData;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceLocal;

import java.util.Iterator;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

public class ReservationHandlerImplB1 extends BaseReservationHandler implements ReservationHandler {

   public ReservationHandlerImplB1() {
   }

    public void runBooking(
            BookingInfoData bookingInfo,
            Set performerComposites,
            Set reservationComposites,
            BookingOptions bookingOptions,
            BookingServiceLocal bookingService) throws ApplicationException  {


        Iterator performerIter = performerComposites.iterator();
        // A stack makes booking last-in-first-out: with reservations A, B, C read from the set's
        // iterator in that order, C takes the first bookable slot.
        Stack reservations = new Stack();

        Iterator reserIter = reservationComposites.iterator();
        while (reserIter.hasNext()) {
            ReservationComposite rc = (ReservationComposite)reserIter.next();
            reservations.add(rc.getReservationData());
        }
        while (performerIter.hasNext()&& reservations.size()>0) {
            PerformerResourceComposite prc = (PerformerResourceComposite)performerIter.next();
            Iterator slotsIter = bookingService.findSlotsByPerformerResourceId(prc.getPerformerResource().getPerformerResourceId()).iterator();
            while (slotsIter.hasNext() && reservations.size()>0)   {
                SlotData slot = (SlotData) slotsIter.next();
                if (slot.isBookable()) {
                    ReservationData res = (ReservationData)reservations.pop();
                    // Each doReservation call gets a one-element TreeSet, so each reservation is
                    // booked into exactly one slot; adding to a TreeSet throws ClassCastException
                    // if SlotData is not comparable.
                    Set slotsToAdd = new TreeSet();
                    slotsToAdd.add(slot);
                    bookingService.doReservation(res, slotsToAdd);
                }
            }
        }
    }


    public String getName() {
        return "Testregel 1";
    }

    public String getDescription() {
        return "Regel 1. Bokar fixa tider på alla slottar.";
    }

    public int getId() {
        return IMPL_B1;
    }

    /**
     * Neither count is tracked by this rule; both getters always return 0.
     */
    public int getNumberOfReservations() {
        return 0;
    }

    public int getNumberOfBookedReservations() {
        return 0;
    }
}
