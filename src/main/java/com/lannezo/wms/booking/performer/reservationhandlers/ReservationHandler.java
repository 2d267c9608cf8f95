/*
 * Contract for interchangeable booking rules. Each implementation reports an id, used as its key
 * in the BaseReservationHandler registry, and a name and description, and can run a booking over
 * performer and reservation composites through the booking service.
 */
package com.lannezo.wms.booking.performer.reservationhandlers;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceLocal;

import java.util.Set;

public interface ReservationHandler {


    public void runBooking(
            BookingInfoData bookingInfoData,
            Set performerComposites,
            Set reservationGroupComposites,
            BookingOptions bookingOptions,
            BookingServiceLocal bookingService) throws ApplicationException;

   /**
     *  Returns the name of the implementation.
     */
    public String getName();
    public String getDescription();
    public int getId();

    /**
     * ReservationHandlerImplB2 fills these two counts during runBooking; ReservationHandlerImplB1
     * returns zero for both.
     */
    public int getNumberOfReservations();
    public int getNumberOfBookedReservations();

}
