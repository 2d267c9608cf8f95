/*
 * Declares the data-access operations for a booking's performer resource records: create, update,
 * lookup by key, by performer and booking, or by booking, and delete. In the Oracle
 * implementation, each method closes only its own statements and result sets, leaving the caller's
 * Connection open.
 */
package com.lannezo.wms.booking.performer.dao.performerresource;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.booking.performer.data.PerformerResourceData;

import java.sql.Connection;
import java.util.Collection;
import java.util.Set;

/**
 * Interface for accessor objects mapping {@link PerformerResourceData} objects
 * to the data store.
 */
public interface PerformerResourceDAO {

	/**
	 * In the Oracle implementation the new id comes from a database sequence and is written into
	 * the passed object, which is returned; a duplicate key raises LogicException.
	 */
	public PerformerResourceData createBookingPerformerResource(PerformerResourceData value, Connection conn) throws DAOException,
			LogicException;

	public PerformerResourceData updateBookingPerformerResource(PerformerResourceData value, Connection conn) throws DAOException,
			LogicException;

	/**
	 * A negative id raises ParameterException, and a missing row raises DataNotFoundException.
	 */
	public PerformerResourceData findBookingPerformerResourceByPrimaryKey(int id, Connection conn) throws ParameterException, DAOException,
			DataNotFoundException;

	public Collection findBookingPerformerResourceByPerformerIdAndBooking(int performerId, int bookingInfoId, Connection conn)
			throws DAOException;

	public void removeBookingPerformerResource(PerformerResourceData value, Connection conn) throws ParameterException, DAOException,
			DataNotFoundException;

	/**
	 * Results are held in a TreeSet, so PerformerResourceData must be Comparable.
	 */
	public Set findPerformerResourceDatas(int id, Connection conn) throws DAOException;
	
	/**
	 * Returns the distinct performer unit ids stored for the booking's id, in sorted order.
	 */
	public Set getPerformerUnitIdsForBookingInfo(BookingInfoData data, Connection conn)throws DAOException;
}
