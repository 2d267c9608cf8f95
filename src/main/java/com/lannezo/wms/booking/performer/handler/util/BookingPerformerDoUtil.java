/*
 * Books a set of slots onto a reservation for a bookable case, persisting through Oracle DAOs on
 * the supplied connection and through the case handling service. doReservation checks its inputs
 * and the case's booking timestamp, then asks the slot DAO whether the slots are available. Only
 * after that does it link slots to the reservation, set slot and reservation statuses, and copy
 * the first slot's start time and performer unit onto the case. Here slots are SlotData objects,
 * unlike the Integer id sets held in ReservationData.
 */
package com.lannezo.wms.booking.performer.handler.util;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.LogicException;
import com.lannezo.wms.booking.performer.dao.performerresource.OraclePerformerResourceDAO;
import com.lannezo.wms.booking.performer.dao.performerresource.PerformerResourceDAO;
import com.lannezo.wms.booking.performer.dao.reservation.OracleReservationDAO;
import com.lannezo.wms.booking.performer.dao.reservation.ReservationDAO;
import com.lannezo.wms.booking.performer.dao.slot.OracleSlotDAO;
import com.lannezo.wms.booking.performer.dao.slot.SlotDAO;
import com.lannezo.wms.booking.performer.data.PerformerResourceData;
import com.lannezo.wms.booking.performer.data.ReservationData;
import com.lannezo.wms.booking.performer.data.SlotData;
import com.lannezo.wms.casehandling.data.cases.BookableCase;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.casehandling.ejb.service.caseservice.itf.CaseHandlingServiceLocal;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Set;

public class BookingPerformerDoUtil {

        CaseHandlingServiceLocal caseHandlingService = null;
        BookingPerformerFunction booking = null;
        Connection conn = null;
        ReservationDAO rdao = new OracleReservationDAO();
        SlotDAO sdao = new OracleSlotDAO();
        PerformerResourceDAO pdao = new OraclePerformerResourceDAO();

        public BookingPerformerDoUtil(CaseHandlingServiceLocal caseHandlingService,
                                                                BookingPerformerFunction booking,
                                                                Connection conn) {
                this.caseHandlingService = caseHandlingService;
                this.booking = booking;
                this.conn = conn;
        }

        /**
         * Passes forcedOverBooking as false to the availability check.
         */
        protected BookingPerformerFunction.BookingHolder doReservation(BookingPerformerFunction.BookingHolder booking, Set slots) throws ApplicationException, LogicException {
                return doReservation(booking, slots, false);
        }

        /**
         * Same as doReservation, but lets the availability check book over other reservations.
         */
        protected BookingPerformerFunction.BookingHolder doReservationForceBooknig(BookingPerformerFunction.BookingHolder booking, Set slots) throws ApplicationException, LogicException{
                return doReservation(booking, slots, true);
        }

        /**
         *
         * @param booking BookingHolder
         * @param slots Set
         * @throws ApplicationException
         * @throws LogicException
         * @return Updated Bookingholder
         */
        protected BookingPerformerFunction.BookingHolder doReservation(BookingPerformerFunction.BookingHolder booking, Set slots, boolean forcedOverBooking) throws ApplicationException, LogicException {
                // Null input raises an ApplicationException while an empty slot set raises a
                // ConstraintException, so callers can tell the two apart.
                if(slots == null || booking == null )
                        throw new ApplicationException("Input data cannot be null.");
                if(slots.size()==0)
                        throw new ConstraintException("Kan inte boka när antal bokningar är noll");

                BookableCase bookableCase = booking.bookableCase;
                ReservationData reservation = booking.reservationData;

                // A set date on the latest timestamp of type "1141" means the case is already
                // booked, and the call stops before anything is written.
                BaseTimestampData booked = (BaseTimestampData) bookableCase.getTimestampList().getLatestTimestampOfType("1141");
                if(booked.getTimestampDate() != null)
                        throw new LogicException("bookableCase is already booked " + bookableCase.getCaseId());

                // Validation runs before any write, so a rejected set of slots leaves slots,
                // reservation and case unchanged.
                validateSlotsBeforeBooking(slots, reservation, forcedOverBooking);

                // Slots are linked and saved first. Then the reservation's statuses are recomputed
                // from the slot ids just added, and then the case is updated.
                updateBookedSlots(reservation, slots);
                updateReservationStatus(reservation);
                updateCaseWithBookingInfo(slots, bookableCase);

                booking.bookableCase = bookableCase;
                booking.reservationData = reservation;

                return booking;
        }


        /* update bookedCase */
        private BookableCase updateCaseWithBookingInfo(Set slots, BookableCase bookableCase) throws ApplicationException {
                if(slots.size()==0)
                        throw new LogicException("No slots to save");

                // toArray follows the set's iterator order, so when slots differ, which one is
                // used depends on the set implementation.
                SlotData aSlot = (SlotData)slots.toArray()[0]; //assume that time and prs is same on all slots in slots Set

                bookableCase.setCaseDateTime(aSlot.getStartTime());

                // The performer unit comes from this slot's performer resource, looked up by id,
                // and is saved with the case through updateOrCreateCase.
                PerformerResourceData prd = pdao.findBookingPerformerResourceByPrimaryKey(aSlot.getPerformerResourceId(), conn);

                bookableCase.setPerformerUnitId(prd.getPerformerUnitId());
                bookableCase = (BookableCase)caseHandlingService.updateOrCreateCase(bookableCase);
                return bookableCase;
        }



        private void updateReservationStatus(ReservationData reservation) throws ApplicationException  {
                // Reservation state is 2 in every branch, and only the slot state depends on the
                // number of linked slots: 0 gives 3, 1 gives 1 and more gives 2. Example: three
                // slot ids give slot state 2.
                if(reservation.getSlotIds().size() == 0) {
                        reservation.setSlotState(3);
                        reservation.setReservationState(2);
                } else if(reservation.getSlotIds().size() == 1) {
                        reservation.setSlotState(1);
                        reservation.setReservationState(2);
                } else {
                        reservation.setSlotState(2);
                        reservation.setReservationState(2);
                }
                reservation = rdao.updateReservation(reservation, conn);
        }


        private void updateBookedSlots(ReservationData reservation, Set slots) throws ApplicationException {
                // Group ids are assigned before the loop so that updateSlot saves each slot with
                // its group id.
                prepareSlotGroups(slots);
                Iterator slotsIter = (slots).iterator();
                while(slotsIter.hasNext()) {
                        SlotData slot = (SlotData)slotsIter.next();
                        // A slot already linked to this reservation is not linked again, but its
                        // status is still set and saved below.
                        if( !slot.getReservationIds().contains(new Integer(reservation.getReservationId())) ) {
                                rdao.addSlotRelation(reservation, slot, conn);
                                if( !reservation.getSlotIds().contains(new Integer(slot.getSlotId())) )
                                        reservation.getSlotIds().add(new Integer(slot.getSlotId()));
                                if( !slot.getReservationIds().contains(new Integer(reservation.getReservationId())) )
                                        slot.getReservationIds().add(new Integer(reservation.getReservationId()));
                        }
                        // A single slot without a group id, marked by Integer.MIN_VALUE, gets
                        // status 4, and the stored relations of every other reservation to it are
                        // deleted. A single slot that already has a group keeps its status.
                        if(slots.size()==1){
                                if(slot.getSlotGroupId()==Integer.MIN_VALUE){
                                        slot.setStatus(4);
                                        // drop the relations of all other reservations to this slot
                                        Iterator reservationsIter = (slot.getReservationIds()).iterator();
                                        while(reservationsIter.hasNext()) {
                                                int reservationId = ((Integer)reservationsIter.next()).intValue();
                                                if(reservationId != reservation.getReservationId()) {
                                                        // Only the two ids are set on the objects passed to
                                                        // removeSlotRelation.
                                                        ReservationData tmpResData = new ReservationData();
                                                        SlotData tmpSlotData = new SlotData();
                                                        tmpResData.setReservationId(reservationId);
                                                        tmpSlotData.setSlotId(slot.getSlotId());
                                                        rdao.removeSlotRelation(tmpResData, tmpSlotData, conn);
                                                }
                                        }
                                }
                        }else{
                                // With two or more slots, every slot gets status 5.
                                slot.setStatus(5);
                        }

                        // Every slot in the set is saved, whether or not a relation was added.
                        sdao.updateSlot(slot, conn);
                }
        }

        /**
         *
         *Sets a slotGroupId on the slots in the set that have none, if the set holds
         *at least two slots. The slotId of the first such slot in the iterator order
         *is used as slotGroupId.
         *
         */
        private void prepareSlotGroups(Set slots) {

                if(slots.size() < 2)
                        return;
                Iterator slotsIter = (slots).iterator();
                // groupId 0 means no group has been chosen yet. Example: slots 10 (no group), 11
                // (group 4) and 12 (no group), in iteration order, end with groups 10, 4 and 10.
                int groupId = 0;
                while(slotsIter.hasNext()) {
                        SlotData slot = (SlotData)slotsIter.next();
                        if((slot.getSlotGroupId()==Integer.MIN_VALUE) && groupId == 0){
                                groupId = slot.getSlotId();
                                slot.setSlotGroupId(groupId);
                        }else if((slot.getSlotGroupId() == Integer.MIN_VALUE) && groupId != 0){
                                slot.setSlotGroupId(groupId);
                        }
                }
        }

        private void validateSlotsBeforeBooking(Set slots, ReservationData reservation, boolean forcedOverBooking)
                throws DAOException, ConstraintException   {
            // forcedOverBooking allows this particular booking (reservation) to be booked over others
            int slotAvailableState =  sdao.isAvailable(slots, reservation,conn, forcedOverBooking);
            if(slotAvailableState != 0){
                if(slotAvailableState == 4)
                    throw new ConstraintException("Kan inte boka över andra flexibla bokningar som ej har samma start slut tid");
                else if(slotAvailableState == 3)
                    throw new ConstraintException("Kan inte boka över andra flexibla bokningar av olika storlekar");
                else if(slotAvailableState == 5)
                    throw new ConstraintException("Flexible bokning kunde ej skapas, resursen är fullbokad");
                else if(slotAvailableState == 2)
                    throw new ConstraintException("Fast bokning kunde ej skapas, resursen är redan bokad");
                else
                    throw new ConstraintException("Kan inte boka slot när Resursen är upptagen eller fullbokad m.m.");
            }
        }

}
