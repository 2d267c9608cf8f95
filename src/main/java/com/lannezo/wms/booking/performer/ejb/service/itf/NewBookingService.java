/*
 * Declares the remote view of a second booking service with two pairs of overloads. doBooking
 * either books an existing ReservationData or builds a booking from a case id, company, division,
 * start date, required resources as a String[] and a performer id. quickSearch takes one or two
 * SearchVO criteria objects and returns a raw Collection. Clients get it through
 * NewBookingServiceHome.create(), and each call can throw RemoteException besides
 * ApplicationException.
 */
package com.lannezo.wms.booking.performer.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.booking.performer.data.BookingContactComposite;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.data.search.SearchVO;

import java.util.Calendar;
import java.util.Collection;

import javax.ejb.EJBObject;

public interface NewBookingService extends EJBObject {

	/**
	 * @param reservation
	 * @throws ApplicationException
	 */
	public void doBooking(ReservationData reservation) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

	/**
	 * @param mainBookableCaseId
	 * @param subCompanyId
	 * @param divisionId
	 * @param pStartBookingDate
	 * @param requiredResources
	 * @param performerId
	 */
	public BookingContactComposite doBooking(String mainBookableCaseId, String subCompanyId, String divisionId, Calendar pStartBookingDate, String[] requiredResources, String performerId) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

	/**
	 * @param searchCriteria
	 * @throws ApplicationException
	 */
	public Collection quickSearch(SearchVO searchCriteria) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

	/**
	 * @param searchCriteria
	 * @param additionalCriteria 
	 * @throws ApplicationException
	 */
	public Collection quickSearch(SearchVO searchCriteria, SearchVO additionalCriteria) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

}
