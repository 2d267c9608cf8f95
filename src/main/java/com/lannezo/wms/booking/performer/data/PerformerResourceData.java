package com.lannezo.wms.booking.performer.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * A performer booked as resource of a booking: the performer, its unit and district, its working
 * hours before and after noon and the length of its slots.
 */
public class PerformerResourceData extends KSSSerializer implements Serializable, Comparable<PerformerResourceData> {

    /**
     * Numbers default to 0 and texts to "", so a new object has no null fields, although the
     * setters may still store null.
     */
    private int performerResourceId = 0;
    private int bookingInfoId = 0;
    private int performerId = 0;
    private String districtId = "";
    private String performerUnitId = "";
    /**
     * The four times are held as text, and nothing here checks their format.
     */
    private String startTimeAm = "";
    private String endTimeAm = "";
    private String startTimePm = "";
    private String endTimePm = "";
    private int minutesPerSlot = 0;
    private boolean approved = false;

    public PerformerResourceData() {
        super();
    }

    public int getPerformerResourceId() {
        return performerResourceId;
    }

    public void setPerformerResourceId(int performerResourceId) {
        this.performerResourceId = performerResourceId;
    }

    public int getBookingInfoId() {
        return bookingInfoId;
    }

    public void setBookingInfoId(int bookingInfoId) {
        this.bookingInfoId = bookingInfoId;
    }

    public int getPerformerId() {
        return performerId;
    }

    public void setPerformerId(int performerId) {
        this.performerId = performerId;
    }

    public String getDistrictId() {
        return districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getPerformerUnitId() {
        return performerUnitId;
    }

    public void setPerformerUnitId(String performerUnitId) {
        this.performerUnitId = performerUnitId;
    }

    public String getStartTimeAm() {
        return startTimeAm;
    }

    public void setStartTimeAm(String startTimeAm) {
        this.startTimeAm = startTimeAm;
    }

    public String getEndTimeAm() {
        return endTimeAm;
    }

    public void setEndTimeAm(String endTimeAm) {
        this.endTimeAm = endTimeAm;
    }

    public String getStartTimePm() {
        return startTimePm;
    }

    public void setStartTimePm(String startTimePm) {
        this.startTimePm = startTimePm;
    }

    public String getEndTimePm() {
        return endTimePm;
    }

    public void setEndTimePm(String endTimePm) {
        this.endTimePm = endTimePm;
    }

    public int getMinutesPerSlot() {
        return minutesPerSlot;
    }

    public void setMinutesPerSlot(int minutesPerSlot) {
        this.minutesPerSlot = minutesPerSlot;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    /**
     * Orders resources by their id, i.e. in the order they were created.
     */
    public int compareTo(PerformerResourceData other) {
        // This compares explicitly rather than subtracting, because the difference of two ints can
        // overflow; for example, 1 - Integer.MIN_VALUE wraps to a negative number. Equal ids
        // compare as 0 whatever the other fields hold, and a null other throws
        // NullPointerException.
        return performerResourceId < other.performerResourceId ? -1 : (performerResourceId == other.performerResourceId ? 0 : 1);
    }
}
