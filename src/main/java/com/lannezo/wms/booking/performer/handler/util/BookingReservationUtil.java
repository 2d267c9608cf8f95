/*
 * Creates a reservation for a sub case: it reads the booking info id from the main case, links the
 * reservation to the given case timestamp, sets the passed reservation state and slot state 3, and
 * returns what the booking service's createReservation gives back.
 */
package com.lannezo.wms.booking.performer.handler.util;

import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.ejb.service.itf.BookingServiceLocal;
import com.lannezo.wms.casehandling.data.cases.BookableCase;
import com.lannezo.wms.casehandling.data.cases.MainBookableCase;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.sql.Connection;

public class BookingReservationUtil {
	
	BookingServiceLocal bookingService = null;
	CaseHandlingServiceLocal caseHandlingService = null;
	Connection conn = null;
	
	public BookingReservationUtil(BookingServiceLocal bookingService, CaseHandlingServiceLocal caseHandlingService, Connection conn ) {
		
		this.bookingService = bookingService;
		this.caseHandlingService = caseHandlingService;
		this.conn = conn;
		
	}
	
	public ReservationData createReservation(BookableCase caseData,TimestampData ts,int reservationState) throws ApplicationException {
		
		// The full main case is loaded by the sub case's main case id; the cast fails if it is not
		// a MainBookableCase.
		MainBookableCase mainCase = (MainBookableCase)caseHandlingService.getCaseDataAll(caseData.getMainCaseId());
		ReservationData rdata = new ReservationData();
		rdata.setBookingInfoId (Integer.parseInt(mainCase.getBookingInfoId()));
		rdata.setSubCaseId(caseData.getCaseId());
		// The case timestamp id is parsed as an int; a non-numeric id throws
		// NumberFormatException.
		int caseTSId = Integer.parseInt(ts.getCaseTimestampId());
		rdata.setCaseTimestampId(caseTSId);
		rdata.setReservationState(reservationState);
		rdata.setSlotState(3);
		return bookingService.createReservation(rdata);		
	}

}
