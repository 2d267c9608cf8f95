/*
 * Models one time slot of a performer resource: its start and end time, the reservations on it, a
 * lifecycle status, a group, an availability code and the ids of flexible slots. Slots sort in
 * descending order of a text key made from the resource id and the formatted start time. They are
 * equal by slot id alone, and id 0 never matches. isBookable picks out the status values that
 * count as bookable.
 */
package com.lannezo.wms.booking.performer.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Set;
import java.util.TreeSet;

import se.melritix.kss.util.KSSUtil;

public class SlotData extends KSSSerializer implements Serializable, Comparable {

    /**
     * STATE_ values, 1 to 5, are the ones isBookable tests in status. The BOOKING_ values, 0 to 5,
     * form a separate range.
     */
    static public final int STATE_CREATED = 1;


    static public final int STATE_NOT_AVAILABLE = 2;


    static public final int STATE_AVAILABLE = 3;

    static public final int STATE_BOOKED_FIXED = 4;

    static public final int STATE_BOOKED_FLEXIBLE = 5;

    public static final int BOOKING_AVAILABLE = 0;

    public static final int BOOKING_NOTAVAILABLE = 1;

    public static final int BOOKING_NOTAVAILABLE_FIXED = 2;

    public static final int BOOKING_NOTAVAILABLE_FLEXIBLE_SLOTSIZE = 3;

    public static final int BOOKING_NOTAVAILABLE_FLEXIBLE_SLOTNOTSAME = 4;

    public static final int BOOKING_NOTAVAILABLE_FLEXIBLE_SLOTSFULL = 5;

    /**
     * Integer.MIN_VALUE marks a slot whose group was never set, since the constructor assigns it;
     * any other value came through setSlotGroupId.
     */
    public static final int SLOT_GROUP_DEFAULT = Integer.MIN_VALUE;

    private int slotId, performerResourceId;
    private Date startTime, endTime;
    private Set reservationIds;
    private int status;

    private int slotGroupId;
    private int availableStatus;

    /**
     * Stays null until one of the two setSlotsFlexible overloads runs.
     */
    private int[] slotsFlexible = null;


    /**
     * Starts with an empty TreeSet of reservation ids, so getReservationIds returns a set unless
     * setReservationIds replaces it. Elements added to this set must be mutually comparable.
     */
    public SlotData() {
        this.reservationIds = new TreeSet();
        this.slotGroupId = SLOT_GROUP_DEFAULT;
    }

    public int[] getSlotsFlexible() {
        return this.slotsFlexible;

    }

    public void setSlotsFlexible(int[] slotsFlexible) {
        this.slotsFlexible = slotsFlexible;


    }

    public int getSlotGroupId() {
        return slotGroupId;
    }

    public void setSlotGroupId(int slotGroupId) {
        this.slotGroupId = slotGroupId;

    }


    public int getAvailableStatus() {
        return availableStatus;
    }

    public void setAvailableStatus(int availableStatus) {
        this.availableStatus = availableStatus;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public int getSlotId() {
        return slotId;
    }

    public void setSlotId(int slotId) {
        this.slotId = slotId;
    }

    public int getPerformerResourceId() {
        return performerResourceId;
    }

    public void setPerformerResourceId(int performerResourceId) {
        this.performerResourceId = performerResourceId;
    }

    public Date getStartTime() {
        return startTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public Set getReservationIds() {
        return reservationIds;
    }

    public void setReservationIds(Set reservationIds) {
        this.reservationIds = reservationIds;
    }

    /**
     * Keys are the resource id, a dash and the formatted start time, compared as text with the
     * other key first, so higher keys sort first. Ids compare character by character: resource 9
     * gives "9-..." and resource 10 gives "10-...", and since '9' is greater than '1', the slot of
     * resource 9 sorts ahead.
     */
    public int compareTo(Object o) {
        SlotData sd = (SlotData) o;
        String one = sd.getPerformerResourceId() + "-" + KSSUtil.formatDateToDateTime(sd.getStartTime());
        String two = this.getPerformerResourceId() + "-" + KSSUtil.formatDateToDateTime(this.getStartTime());
        return two.compareTo(one);
    }

    /**
     * Returns true for status 3, 4 or 5 and false for created (1), not available (2) or any other
     * value.
     */
    public boolean isBookable() {
        return status == SlotData.STATE_AVAILABLE || status == SlotData.STATE_BOOKED_FIXED || status == SlotData.STATE_BOOKED_FLEXIBLE;
    }

    /**
     * Only the argument's slot id is checked against 0, so a slot with id 0 equals no slot, not
     * even itself. All fields other than slotId are ignored.
     */
    public boolean equals(Object o) {
        if (o instanceof SlotData) {
            SlotData data = (SlotData) o;
            if (data.slotId == 0) {
                return false;
            }

            if (data.slotId == this.slotId) {
                return true;
            }

        }
        return false;
    }


    /**
     * Copies the collection into a new int array, in the order its toArray returns the elements.
     * Every element must be a non-null Integer, or a ClassCastException or NullPointerException is
     * thrown. An empty collection gives an empty array, not null.
     */
    public void setSlotsFlexible(Collection slotIds) {
        this.slotsFlexible = new int[slotIds.size()];
        Object[] slotsArray = slotIds.toArray();
        int size = slotIds.size();

        for (int i = 0; i < size; i++) {
            Integer id = (Integer) slotsArray[i];
            this.slotsFlexible[i] = id.intValue();

        }


    }


}
