/*
 * Declares the data-access operations for booking info records, each taking a JDBC Connection from
 * the caller, so connection and transaction handling stay with the caller.
 */
package com.lannezo.wms.booking.performer.dao.bookinginfo;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;

import java.sql.Connection;
import java.util.Collection;
import java.util.Date;

public interface BookingInfoDAO {
	/**
	 * Create and update return a BookingInfoData instead of void, so implementations can hand back
	 * the stored record.
	 */
	BookingInfoData createBookingInfo(BookingInfoData bookingInfo, Connection conn) throws DAOException, LogicException;
	BookingInfoData updateBookingInfo(BookingInfoData bookingInfo,Connection conn)throws DAOException, LogicException;
	void removeBookingInfo(BookingInfoData bookingInfo,Connection conn)throws ParameterException, DAOException, DataNotFoundException;
	/**
	 * Besides DAOException, callers must handle ParameterException and DataNotFoundException
	 * separately here and in removeBookingInfo.
	 */
	BookingInfoData findBookingInfoByPrimaryKey(int id, Connection conn)throws ParameterException, DAOException, DataNotFoundException;
	/**
	 * Overload taking a criteria object with one connection; the later planId and date overloads
	 * take two connections, planConn and probcaseConn.
	 */
	Collection searchBookingInfoList(PlanRollOutListData criteria,Connection conn)throws DAOException;
	/**
	 * Hämtar bokningar under given plan
	 */
	Collection searchBookingInfoList(int planId,Connection planConn,Connection probcaseConn) throws DAOException;
	/**
	 * Hämtar första infobrev schemat
	 */
	Collection searchFirstLetterList(Date fromDate,Date toDate,Connection planConn,Connection probcaseConn) throws DAOException;
	/**
	 * Search For a booking list in a certain timespan
	 */
	Collection searchBookingInfoList(Date fromDate,Date toDate,Connection planConn,Connection probcaseConn) throws DAOException;
	
	/**
	 * Moves selected bookings to specified performer
	 */
	void saveInstallationMove(String installationIds[], String performer, Connection conn)throws DAOException;
	
	/**
	 * Performer, code range and status are all passed as strings, and the result is an untyped
	 * Collection.
	 */
	Collection getBookingsForPerformer(String performer, String fromCode,String toCode,String statusCode, Connection conn)throws DAOException;
}
