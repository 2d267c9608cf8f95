/*
 * Holds search data for a booking batch: its number, name and area, a date range, counts of
 * reservations and booked reservations, and a three-state customerBooked flag. The nullable
 * Boolean lets a caller tell "not set" from false, while getCustomerBooked folds null into false
 * for a plain yes or no. isEmpty decides whether any batch text criterion was given.
 */
package com.lannezo.wms.booking.performer.data.search;

import com.lannezo.util.StringUtil;

import java.util.Date;

public class BookingSearchDataVO implements SearchVO {

    private String batchNr = null;
    private String batchName = null;
    private String batchArea = null;
    private Date fromDate = null;
    private Date toDate = null;
    private int nrOfReservations = 0;
    private int nrOfBookedReservations = 0;
    private Boolean customerBooked = null;

    /**
     * Unboxes customerBooked with null read as false, so a flag that was never set and an explicit
     * false give the same answer here.
     */
    public boolean getCustomerBooked() {
        if (customerBooked==null) return false;
        else return customerBooked;
    }

    /**
     * Returns the raw customerBooked value, null included, with no mapping.
     */
    public Boolean getFindOnlyUnbooked() {
        return customerBooked;
    }
    
    public void setCustomerBooked(Boolean customerBooked) {
        this.customerBooked = customerBooked;
    }

    public int getNrOfReservations() {
        return nrOfReservations;
    }

    public void setNrOfReservations(int nrOfReservations) {
        this.nrOfReservations = nrOfReservations;
    }

    public String getBatchNr() {
        return batchNr;
    }

    public void setBatchNr(String batchNr) {
        this.batchNr = batchNr;
    }

    public String getBatchName() {
        return batchName;
    }

    public void setBatchName(String batchName) {
        this.batchName = batchName;
    }

    public String getBatchArea() {
        return batchArea;
    }

    public void setBatchArea(String batchArea) {
        this.batchArea = batchArea;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public int getNrOfBookedReservations() {
        return nrOfBookedReservations;
    }

    public void setNrOfBookedReservations(int nrOfBookedReservations) {
        this.nrOfBookedReservations = nrOfBookedReservations;
    }
    
    /**
     * True only when all three batch text fields are blank as judged by StringUtil.isBlank; the
     * dates, both counts and customerBooked never affect the result, so a search with only a date
     * range still counts as empty.
     */
    public boolean isEmpty() {
        if(StringUtil.isBlank(batchNr) && 
                StringUtil.isBlank(batchName) &&
                StringUtil.isBlank(batchArea))
            return true;
        else
            return false;
    }
}
