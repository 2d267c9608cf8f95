/*
 * Declares the data access contract for reservations: creating, updating, finding and removing
 * reservation records, linking them to and unlinking them from slots, and lookups by slot,
 * performer, date and case. Every method takes a java.sql.Connection from the caller instead of
 * opening one, so a caller can run several of these calls on the same connection.
 */
package com.lannezo.wms.booking.performer.dao.reservation;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.booking.performer.data.BookingInfoData;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.data.SlotData;

import java.sql.Connection;
import java.util.Collection;
import java.util.Set;

public interface ReservationDAO {

    public ReservationData createReservation( ReservationData reservation, Connection con ) throws DAOException, LogicException;
    public ReservationData updateReservation( ReservationData reservation , Connection con ) throws DAOException, LogicException;
    /**
     * Only this lookup and the remove, slot-relation removal and performer-id search declare
     * DataNotFoundException, so for these methods an absent row is a checked exception that the
     * caller must handle.
     */
    public ReservationData findReservationByPrimaryKey( int reservationId, Connection con ) throws ParameterException, DAOException, DataNotFoundException;
    public void removeReservation( ReservationData reservation, Connection con ) throws ParameterException,DAOException, DataNotFoundException;
    public int countUnbookedReservations( BookingInfoData bookingInfo, Connection con ) throws DAOException;
    
    public void addSlotRelation(ReservationData reservation, SlotData slot, Connection con) throws DAOException, LogicException;
    public void removeSlotRelation(ReservationData reservation, SlotData slot, Connection con) throws ConstraintException, DAOException, DataNotFoundException;
    /**
     * Results come back as raw Set and Collection types, so callers cast each element to the type
     * the implementation puts in.
     */
    public Set searchReservationIdByPerformerId(String type, String id, Connection con) throws ConstraintException, DAOException, DataNotFoundException;
    
    public Collection findActiveReservationsOnSlot( int slotId, Connection con ) throws DAOException;
    public Collection findBookedReservationsForPerformerOnDate( String performerId, String date, Connection con ) throws DAOException;
    public ReservationData findReservationCaseAndTimestamp( String caseId, String timestampType, Connection con ) throws DAOException;
    
}
