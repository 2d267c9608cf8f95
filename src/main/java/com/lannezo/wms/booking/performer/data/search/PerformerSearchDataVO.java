/*
 * Describes a performer for search: user id and name, first and last name, phone, unit, counts of
 * booked reservations and total slots, and two optional filter flags. Each flag is a nullable
 * Boolean with a raw getter and an is-getter that reads null as false, so code can either tell
 * "not given" apart or simply test whether the filter is on. isEmpty reports whether any of the
 * four name or unit criteria was filled in.
 */
package com.lannezo.wms.booking.performer.data.search;

import com.lannezo.util.StringUtil;

public class PerformerSearchDataVO implements SearchVO {

    private long userId;
    private String userName;
    private String firstName;
    private String lastName;    
    private String phoneNumber;
    private String performerUnit;
    /**
     * Both counts are longs starting at 0; nothing here keeps bookedReservations at or below
     * totalSlots.
     */
    private long bookedReservations;   
    private long totalSlots;
    private Boolean findOnlyUnbooked=null;    
    private Boolean findOnlyActive=null;

    /**
     * Null, meaning the filter was never set, is treated as off; isFindOnlyActive below does the
     * same.
     */
    public boolean isFindOnlyUnbooked() {
        if (findOnlyUnbooked==null) return false;
        else return findOnlyUnbooked;
    }    

    public boolean isFindOnlyActive() {
        if (findOnlyActive==null) return false;
        else return findOnlyActive;
    }
    
    public Boolean getFindOnlyActive() {
        return findOnlyActive;
    }

    public void setFindOnlyActive(Boolean findOnlyActive) {
        this.findOnlyActive = findOnlyActive;
    }

    public Boolean getFindOnlyUnbooked() {
        return findOnlyUnbooked;
    }

    public void setFindOnlyUnbooked(Boolean findOnlyUnbooked) {
        this.findOnlyUnbooked = findOnlyUnbooked;
    }    

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPerformerUnit() {
        return performerUnit;
    }

    public void setPerformerUnit(String performerUnit) {
        this.performerUnit = performerUnit;
    }

    public long getBookedReservations() {
        return bookedReservations;
    }

    public void setBookedReservations(long bookedReservations) {
        this.bookedReservations = bookedReservations;
    }

    public long getTotalSlots() {
        return totalSlots;
    }

    public void setTotalSlots(long totalSlots) {
        this.totalSlots = totalSlots;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * True only when first name, last name, user name and unit are all blank as judged by
     * StringUtil.isBlank; phoneNumber, userId, the counts and both flags are ignored, so a search
     * by phone number alone counts as empty.
     */
    public boolean isEmpty() {
        if(StringUtil.isBlank(firstName) &&
                StringUtil.isBlank(lastName) &&
                StringUtil.isBlank(userName) &&
                StringUtil.isBlank(performerUnit))
            return true;
        else
            return false;
    }
}
