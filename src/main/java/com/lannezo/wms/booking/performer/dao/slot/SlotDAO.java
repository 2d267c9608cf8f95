/*
 * Declares the data access contract for slots: create, read, update and delete, bulk removal by
 * performer resource, counts per booking info or resource, finders by resource, date, time,
 * booking info and reservation, and an availability check over a set of slots for a reservation.
 * Each method runs on a Connection that the caller supplies.
 */
package com.lannezo.wms.booking.performer.dao.slot;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.booking.performer.data.PerformerResourceData;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.data.SlotData;

import java.sql.Connection;
import java.util.List;
import java.util.Set;

public interface SlotDAO 
{
	
	/**
	 * Named result codes: BOOKING_OK is 0 and each failure reason has its own value from 1 to 5.
	 * Code comparing a result should use these names, and a new reason needs a value that is not
	 * already taken.
	 */
	public static final int BOOKING_OK = 0;
	public static final int BOOKING_FAILED = 1;
	public static final int BOOKING_FAILED_FIXED = 2;
	public static final int BOOKING_FAILED_FLEXIBLE_SLOTSIZE = 3;
	public static final int BOOKING_FAILED_FLEXIBLE_SLOTNOTSAME = 4;
	public static final int BOOKING_FAILED_FLEXIBLE_SLOTSFULL = 5;
	
	/*
	 * CRUD
	 */
	public SlotData createSlot( SlotData slot, Connection con ) throws DAOException, LogicException;
	public SlotData updateSlot( SlotData slot , Connection con ) throws DAOException, LogicException;
	public SlotData findSlotByPrimaryKey( int slotId , Connection con ) throws ParameterException, DAOException, DataNotFoundException;
	public void removeSlot(  SlotData slot , Connection con ) throws ParameterException, DAOException, DataNotFoundException;
	
	/*
	 * Tool methods
	 */
	public void removeSlotsByPerfomerId(PerformerResourceData resource, Connection con) throws ParameterException, DAOException, DataNotFoundException;
	public int countSlotsForBookingInfo(BookingInfoData bookingInfo, Connection con) throws DAOException;
	public int countSlotsForPerformerResource(PerformerResourceData performerResource, Connection con) throws DAOException;
	public int countBookableSlotsForBookingInfo(BookingInfoData bookingInfo, Connection con) throws DAOException;
	/**
	 * The finders differ in collection type: the List results keep an order the implementation
	 * chooses, while the Set results hold no duplicate elements.
	 */
	public List findSlotsByPerformerResourceId(int resourceId, Connection con) throws DAOException;
	public List findSlotsByPerformerResourceIdAndDateStr( int resourceId, String dateStr, Connection con ) throws DAOException;
	public Set findSlotsByBookingInfoId( int bookingInfoId, Connection con ) throws DAOException;
	public List findBookableSlotsByPerformerResourceIdAndDateTimeStr(int resourceId, String dateStr, String timeStr, Connection con) throws DAOException;
	public int isAvailable(Set slots, ReservationData reservationData, Connection con) throws DAOException;
	/**
	 * This overload takes an explicit oldStyleFlexibleBooking flag; the three-argument form leaves
	 * that choice to the implementation.
	 */
	public int isAvailable(Set slots, ReservationData reservationData, Connection con, boolean oldStyleFlexibleBooking) throws DAOException;
	public Set findSlotsByReservationId(int id, Connection con) throws DAOException;
	
	 
}
