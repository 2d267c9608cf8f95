/*
 * Undoes a reservation's hold on its slots and resets the reservation, writing each change through
 * Oracle DAOs on the connection given to the constructor. clearReservation is the entry point: it
 * first updates the status of each linked slot, then sets the reservation's own states and
 * persists it. Slot ids are handled as Integer values.
 */
package com.lannezo.wms.booking.performer.handler.util;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.booking.performer.dao.performerresource.OraclePerformerResourceDAO;
import com.lannezo.wms.booking.performer.dao.performerresource.PerformerResourceDAO;
import com.lannezo.wms.booking.performer.dao.reservation.OracleReservationDAO;
import com.lannezo.wms.booking.performer.dao.reservation.ReservationDAO;
import com.lannezo.wms.booking.performer.dao.slot.OracleSlotDAO;
import com.lannezo.wms.booking.performer.dao.slot.SlotDAO;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.data.SlotData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

public class BookingPerformerClearUtil {

    Connection conn = null;
    CaseHandlingServiceLocal caseHandlingService = null;
    /**
     * Each instance creates its own DAO objects, and each DAO call is passed the shared
     * connection.
     */
    ReservationDAO rdao = new OracleReservationDAO();
    SlotDAO sdao = new OracleSlotDAO();
    PerformerResourceDAO pdao = new OraclePerformerResourceDAO();

    public BookingPerformerClearUtil(CaseHandlingServiceLocal caseHandlingService, Connection conn ) {
        this.caseHandlingService = caseHandlingService;
        this.conn = conn;
    }

    private ReservationData clearSlotRelation(ReservationData reservation, SlotData slot) throws ApplicationException, LogicException {
        Set data = new TreeSet();
        data.add(new Integer(slot.getSlotId()));
        releaseSlotsForReservation(reservation, data);
        reservation = clearReservationState(reservation);
        return updateReservationState(reservation);
    }


    protected ReservationData clearReservation(ReservationData reservation) throws ApplicationException, LogicException {
        // A null reservation is rejected before any slot is touched.
        if(reservation == null){
            throw new ApplicationException("Input data cannot be null.");
        }
        // Slots are processed first, using the reservation's current slot id set; the reset that
        // follows does not change that set.
        releaseSlotsForReservation(reservation);
        return clearReservationState(reservation);
    }

    private ReservationData clearReservationState(ReservationData reservation) throws DAOException, LogicException {
        // Reservation state 0 and slot state 3 are written together in one updateReservation call,
        // and its result replaces the object passed in.
        reservation.setReservationState(0);
        reservation.setSlotState(3);
        reservation = rdao.updateReservation(reservation, conn);
        return reservation;
    }

    private void releaseSlotsForReservation(ReservationData reservation) throws ApplicationException{
        releaseSlotsForReservation(reservation, reservation.getSlotIds());
    }

    private void releaseSlotsForReservation(ReservationData reservation, Set slots) throws ApplicationException{
        SlotData slot = null;
        Integer slotId = null;
        // Iterates over a sorted copy, so slots are read and updated in ascending id order. Every
        // element must be an Integer, as the cast below requires.
        Iterator slotsIter = (new TreeSet(slots)).iterator();
        while(slotsIter.hasNext()) {
            slotId = (Integer)slotsIter.next();
            slot = sdao.findSlotByPrimaryKey(slotId, conn);
            // Slots not linked to this reservation are skipped. Only the slot's status changes
            // here, not its reservation id list. Example: a slot linked to reservations {7} gets
            // status 3 when reservation 7 is released, and one linked to {7, 9} gets status 5.
            if(slot.getReservationIds().contains(new Integer(reservation.getReservationId())))  {
                if(slot.getReservationIds().size() == 1)
                    slot.setStatus(3);
                else
                    slot.setStatus(5);
                sdao.updateSlot(slot, conn);
            }
        }
    }

    private ReservationData updateReservationState(ReservationData reservation) throws ApplicationException   {
        if(reservation.getSlotIds().size() == 0) {
            reservation.setSlotState(3);
        } else if(reservation.getSlotIds().size() == 1) {
            reservation.setSlotState(1);
        } else {
            reservation.setSlotState(2);
        }
        reservation = rdao.updateReservation(reservation, conn);
        return reservation;
    }

    private void removeRelations(ReservationData reservation, SlotData slot) {
        if(reservation.getSlotIds().contains(new Integer(slot.getSlotId())))
            reservation.getSlotIds().remove( new Integer(slot.getSlotId()) );
        if(slot.getReservationIds().contains(new Integer(reservation.getReservationId())))
            slot.getReservationIds().remove(new Integer(reservation.getReservationId())) ;
    }

}
