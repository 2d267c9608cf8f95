/*
 * Declares the booking operations that callers use: creating reservations for a bookable case,
 * booking slots onto reservations, clearing or cancelling bookings, releasing a performer and
 * running quick searches. WMSBookingHandlerFactory returns WMSBookingHandlerImpl as the
 * implementation, and that class hands most calls to helper classes.
 */
package com.lannezo.wms.booking.performer.handler;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.booking.performer.data.BookingContactComposite;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.data.search.SearchVO;
import com.lannezo.wms.casehandling.data.cases.BookableCase;

import java.util.Calendar;
import java.util.Collection;
import java.util.Set;

public interface WMSBookingHandler {
	
	void doBooking(ReservationData reservation, Set slots) throws ApplicationException;

	void clearBooking(String caseId) throws ApplicationException;

	/**
	 * WMSBookingHandlerImpl reads the second argument as a comment id to set on the case's
	 * timestamp, and ignores it when it is blank.
	 */
	void doCancelBooking(String caseId, String string) throws ApplicationException;

	Collection quickSearch(SearchVO performerSearchVO) throws ApplicationException;

	Collection quickSearch(SearchVO customerSearchVO, SearchVO bookingSearchVO) throws ApplicationException;
	
	/**
	 * WMSBookingHandlerImpl names these parameters reservationId, slots and comment, and passes
	 * them on in this order.
	 */
	BookingContactComposite doBooking(String caseId, String performerId, String slotId, Calendar currentSelectedDate, String[] reservationState, String timeSelected) throws ApplicationException;

	void doBooking(ReservationData reservation) throws ApplicationException;
	
	void clearBooking(ReservationData reservation) throws ApplicationException;

	BookingContactComposite getBookingContactComposite(String caseId) throws ApplicationException;

	void clearPerformer(String caseId, String performerId, String performerResourceId, String slotId, Calendar slotDate_CURRENT) throws ApplicationException;

	/* Reservationer */
	public void createReservation(BookableCase caseData)	throws ApplicationException;
	public void createReservation(BookableCase caseData, TimestampData ts) 	throws ApplicationException;
	public void createReservation(BookableCase caseData, TimestampData ts, int type)	throws ApplicationException;
	public void clearBooking(BookableCase caseData) throws ApplicationException;

}
