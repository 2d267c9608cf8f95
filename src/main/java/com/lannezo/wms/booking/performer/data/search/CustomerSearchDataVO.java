/*
 * Carries customer search criteria and the matching row: customer id and names, case and
 * installation ids, installation address parts, reservation status, performer, two three-state
 * flags and a returnToCust text. The booked and bookingCleared flags are nullable Booleans, each
 * with a raw getter that keeps null and an is-getter that reads null as false. isEmpty tells
 * whether any of six text criteria was filled in, and ignores the ids, the status, the performer
 * fields, the flags and returnToCust.
 */
package com.lannezo.wms.booking.performer.data.search;

import com.lannezo.util.StringUtil;

public class CustomerSearchDataVO implements SearchVO {

    /**
     * customerId is a String here, unlike the long ids in the other search beans, which is what
     * lets isEmpty blank-check it.
     */
    private String customerId;
    private String customerFirstName;
    private String customerLastName;
    /**
     * caseId and installationId are primitives that read 0 until set and take no part in isEmpty.
     */
    private long caseId;
    private long installationId;
    private String installationStreetAdress = null;
    private String installationPostAdress = null;
    private String installationPostCode = null;
    /**
     * reservationStatus starts at 0 and stores any int as given.
     */
    private int reservationStatus = 0;
    private String performerUsername = null;
    private String performerName = null;
    private Boolean booked = null;
    private Boolean bookingCleared = null;
    private String returnToCust = null;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerFirstName() {
        return customerFirstName;
    }

    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    public String getCustomerLastName() {
        return customerLastName;
    }

    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName;
    }

    /**
     * Maps null to false; use getBooked when "not set" must differ from "not booked".
     */
    public boolean isBooked() {
        if (booked==null) return false;
        else return booked;
    }

    public Boolean getBooked() {
        return booked;
    }

    public void setBooked(Boolean booked) {
        this.booked = booked;
    }

    /**
     * Same null-as-false mapping as isBooked, applied to bookingCleared.
     */
    public boolean isBookingCleared() {
        if (bookingCleared == null)
            return false;
        else
            return bookingCleared;
    }

    public Boolean getBookingCleared() {
        return bookingCleared;
    }

    public void setBookingCleared(Boolean bookingCleared) {
        this.bookingCleared = bookingCleared;
    }

    public long getCaseId() {
        return caseId;
    }

    public void setCaseId(long caseId) {
        this.caseId = caseId;
    }

    public long getInstallationId() {
        return installationId;
    }

    public void setInstallationId(long installationId) {
        this.installationId = installationId;
    }

    public String getInstallationStreetAdress() {
        return installationStreetAdress;
    }

    public void setInstallationStreetAdress(String installationStreetAdress) {
        this.installationStreetAdress = installationStreetAdress;
    }

    public String getInstallationPostAdress() {
        return installationPostAdress;
    }

    public void setInstallationPostAdress(String installationPostAdress) {
        this.installationPostAdress = installationPostAdress;
    }

    public String getInstallationPostCode() {
        return installationPostCode;
    }

    public void setInstallationPostCode(String installationPostCode) {
        this.installationPostCode = installationPostCode;
    }

    public int getReservationStatus() {
        return reservationStatus;
    }

    public void setReservationStatus(int reservationStatus) {
        this.reservationStatus = reservationStatus;
    }

    public String getPerformerUsername() {
        return performerUsername;
    }

    public void setPerformerUsername(String performerUsername) {
        this.performerUsername = performerUsername;
    }

    public String getPerformerName() {
        return performerName;
    }

    public void setPerformerName(String performerName) {
        this.performerName = performerName;
    }

    public String getReturnToCust() {
        return returnToCust;
    }

    public void setReturnToCust(String returnToCust) {
        this.returnToCust = returnToCust;
    }
    
    public boolean isEmpty() {
        // All six blank checks must hold, so a single filled field, for example a post code of
        // 12345 with everything else blank, makes the result false. Blankness is whatever
        // StringUtil.isBlank reports for each getter's value.
        if (StringUtil.isBlank(getCustomerId()) == true && StringUtil.isBlank(getCustomerFirstName()) && StringUtil.isBlank(getCustomerLastName()) && StringUtil.isBlank(getInstallationStreetAdress()) && StringUtil.isBlank(getInstallationPostCode()) && StringUtil.isBlank(getInstallationPostAdress())) {
            return true;
        } else {
            return false;
        }
    }
}
