/*
 * Remote business interface of the stateless booking bean, with two booking calls and two
 * searches. Every method declares ApplicationException, which is how handler failures reach the
 * client.
 */
package com.lannezo.wms.booking.performer.ejb.service;

import com.lannezo.wms.booking.performer.data.BookingContactComposite;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.data.search.SearchVO;

import java.util.Calendar;

import javax.ejb.Remote;

@Remote
public interface NewBookingServiceRemote {


    void doBooking(ReservationData data) throws com.lannezo.exception.ApplicationException;

    /**
     * Returns the booking result for the given case, performer, reservation, date and slots.
     */
    BookingContactComposite doBooking(String caseId, String performerId, String reservationId,
                                               Calendar selectedDate, String[] slots, String bookingComment) throws com.lannezo.exception.ApplicationException;

    java.util.Collection quickSearch(SearchVO data) throws com.lannezo.exception.ApplicationException;

    /**
     * Search that takes two SearchVO values.
     */
    java.util.Collection quickSearch(SearchVO data, SearchVO data2) throws com.lannezo.exception.ApplicationException;

}
