/*
 * Carries one reservation: its id, sub case, booking info id, case timestamp, the set of slot ids
 * it holds, a slot booking state and a reservation lifecycle state. Objects sort by sub case id in
 * descending order. Two reservations are equal when sub case id, slot state and case timestamp
 * match; reservationId, bookingInfoId and slotIds play no part in equality.
 */
package com.lannezo.wms.booking.performer.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Set;

public class ReservationData extends KSSSerializer implements Serializable, Comparable {
    // slot state constants
    public static final int STATE_BOOKED_FIXED = 1;
    public static final int STATE_BOOKED_FLEXIBLE = 2;
    public static final int STATE_UNBOOKED = 3;

    // reservation state constants
    public static final int RESERVATION_STATE_ACTIVE = 1;
    public static final int RESERVATION_STATE_ACTIVE_BOOKED = 2;
    public static final int RESERVATION_STATE_ACTIVE_UNBOOKED = 3;
    public static final int RESERVATION_STATE_CANCELED = 0;

    private int reservationId;
    /**
     * Holds one of the STATE_ values declared here, 1 to 3. These numbers differ from SlotData's
     * slot states, where booked fixed is 4 and booked flexible is 5.
     */
    private int slotState;
    private String subCaseId;
    private int bookingInfoId;
    private long caseTimestampId;
    /**
     * Holds one of the RESERVATION_STATE_ values, where 0 means canceled and 1 to 3 are active
     * variants.
     */
    private int reservationState;
    private Set slotIds;

    /**
     * Starts each new reservation as active (1); without this, the int default 0 would read as
     * RESERVATION_STATE_CANCELED.
     */
    public ReservationData() {
        this.reservationState = RESERVATION_STATE_ACTIVE;
    }

    public int getReservationId() {
        return reservationId;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }

    public int getSlotState() {
        return slotState;
    }

    public void setSlotState(int slotState) {
        this.slotState = slotState;
    }

    public String getSubCaseId() {
        return subCaseId;
    }

    public void setSubCaseId(String subCaseId) {
        this.subCaseId = subCaseId;
    }

    public int getBookingInfoId() {
        return bookingInfoId;
    }

    public void setBookingInfoId(int bookingInfoId) {
        this.bookingInfoId = bookingInfoId;
    }

    public Set getSlotIds() {
        return slotIds;
    }

    public void setSlotIds(Set slotIds) {
        this.slotIds = slotIds;
    }

    public long getCaseTimestampId() {
        return caseTimestampId;
    }

    public void setCaseTimestampId(long caseTimestampId) {
        this.caseTimestampId = caseTimestampId;
    }

    public int getReservationState() {
        return reservationState;
    }

    public void setReservationState(int reservationState) {
        this.reservationState = reservationState;
    }

    /**
     * Compares the other object's sub case id to this one's, so sorting runs from the highest id
     * down; for example, "B" sorts before "A". Both ids must be non-null.
     */
    public int compareTo(Object o) {
        ReservationData other = (ReservationData) o;
        return other.getSubCaseId().compareTo(this.getSubCaseId());
    }

    /**
     * subCaseId must be non-null on this object. An argument that is not a ReservationData,
     * including null, gives false.
     */
    public boolean equals(Object o) {
        if (o instanceof ReservationData) {
            ReservationData res = (ReservationData) o;
            if (this.subCaseId.equals(res.subCaseId)
                    && this.slotState == res.slotState
                    && this.caseTimestampId == res.caseTimestampId) {
                return true;
            }
        }
        return false;
    }
}
