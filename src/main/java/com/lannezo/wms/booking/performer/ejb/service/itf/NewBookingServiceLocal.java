/*
 * Declares the local view of NewBookingService: the same two doBooking and two quickSearch
 * overloads, callable only inside the container and declaring only ApplicationException. Arguments
 * and results are passed by reference, so a ReservationData, SearchVO or String[] the caller
 * passes is shared with the bean rather than copied. The quickSearch results are raw Collections
 * whose element type the signatures do not fix.
 */
package com.lannezo.wms.booking.performer.ejb.service.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.wms.booking.performer.data.BookingContactComposite;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.data.search.SearchVO;

import java.util.Calendar;
import java.util.Collection;

import javax.ejb.EJBLocalObject;

public interface NewBookingServiceLocal extends EJBLocalObject {

	/**
	 * @param reservation
	 * @throws ApplicationException
	 */
	public void doBooking(ReservationData reservation) throws com.lannezo.exception.ApplicationException;

	/**
	 * @param mainBookableCaseId
	 * @param subCompanyId
	 * @param divisionId
	 * @param pStartBookingDate
	 * @param requiredResources
	 * @param performerId
	 */
	public BookingContactComposite doBooking(String mainBookableCaseId, String subCompanyId, String divisionId, Calendar pStartBookingDate, String[] requiredResources, String performerId) throws com.lannezo.exception.ApplicationException;

	/**
	 * @param searchCriteria
	 * @throws ApplicationException
	 */
	public Collection quickSearch(SearchVO searchCriteria) throws com.lannezo.exception.ApplicationException;

	/**
	 * @param searchCriteria
	 * @param additionalCriteria 
	 * @throws ApplicationException
	 */
	public Collection quickSearch(SearchVO searchCriteria, SearchVO additionalCriteria) throws com.lannezo.exception.ApplicationException;

}
