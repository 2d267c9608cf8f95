/*
 * Holds one performer's booked slot as a search row: the performer's username and names, a main
 * case id and a case id, the slot's start, end, status, id and group id, and the customer and
 * installation the slot serves. getSlotDate is the one derived value, building a display string
 * from the start and end dates through KSSUtil; every other member just stores or returns a field.
 * The two case ids are boxed Longs that start as null, whereas the slot, customer and installation
 * ids are primitives that read 0 until set.
 */
package com.lannezo.wms.booking.performer.data.search;

import com.lannezo.exception.NotValidDateException;

import java.util.Date;

import se.melritix.kss.util.KSSUtil;

public class PerformerBookingSearchDataVO implements SearchVO {

    private String performerUsername;
    private String performerFirstname;
    private String performerLastname;
    /**
     * Boxed so a row can carry no case at all; auto-unboxing either case id into a long while it
     * is null throws a NullPointerException, so callers must check first.
     */
    private Long mainCaseId = null;
    private Long caseId = null;
    private Date slotStartDate;
    private Date slotEndDate;
    /**
     * slotStatus is a plain int code with no range check.
     */
    private int slotStatus;
    private long slotId;
    private long slotGroupId;
    private String customerFirstname;
    private String customerLastname;
    private long customerId;
    private long installationId;    
    /**
     * installationAdress is one string, where the other customer search beans split the address
     * into street and post parts.
     */
    private String installationAdress;

    /**
     * Joins KSSUtil.formatDate of the start, a space, the start time with pattern HH:mm, a dash
     * and the end time with the same pattern; a slot from 08:00 to 10:30 thus ends in 08:00-10:30.
     * The day part comes from slotStartDate only, so a slot that runs past midnight still shows
     * its start day. A NotValidDateException from KSSUtil passes straight through to the caller.
     */
    public String getSlotDate() throws NotValidDateException{        
        String dateStr=KSSUtil.formatDate(slotStartDate)+" "+KSSUtil.formatDateToStringByPattern(slotStartDate, "HH:mm")+"-"+KSSUtil.formatDateToStringByPattern(slotEndDate, "HH:mm");
        return dateStr;
    }    
    
    public long getSlotGroupId() {
        return slotGroupId;
    }

    public void setSlotGroupId(long slotGroupId) {
        this.slotGroupId = slotGroupId;
    }
    
    public long getSlotId() {
        return slotId;
    }

    public void setSlotId(long slotId) {
        this.slotId = slotId;
    }        

    public int getSlotStatus() {
        return slotStatus;
    }

    public void setSlotStatus(int slotStatus) {
        this.slotStatus = slotStatus;
    }
        
    public String getPerformerFirstname() {
        return performerFirstname;
    }

    public void setPerformerFirstname(String performerFirstname) {
        this.performerFirstname = performerFirstname;
    }

    public String getPerformerLastname() {
        return performerLastname;
    }

    public void setPerformerLastname(String performerLastname) {
        this.performerLastname = performerLastname;
    }

    public String getPerformerUsername() {
        return performerUsername;
    }

    public void setPerformerUsername(String performerUsername) {
        this.performerUsername = performerUsername;
    }

    public Long getMainCaseId() {
        return mainCaseId;
    }

    public void setMainCaseId(Long mainCaseId) {
        this.mainCaseId = mainCaseId;
    }

    public Date getSlotStartDate() {
        return slotStartDate;
    }

    public void setSlotStartDate(Date slotStartDate) {
        this.slotStartDate = slotStartDate;
    }

    public Date getSlotEndDate() {
        return slotEndDate;
    }

    public void setSlotEndDate(Date slotEndDate) {
        this.slotEndDate = slotEndDate;
    }
            
    public Long getCaseId() {
        return caseId;
    }

    public void setCaseId(Long caseId) {
        this.caseId = caseId;
    }
    
    public long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(long customerId) {
        this.customerId = customerId;
    }

    public long getInstallationId() {
        return installationId;
    }

    public void setInstallationId(long installationId) {
        this.installationId = installationId;
    }

    public String getInstallationAdress() {
        return installationAdress;
    }

    public void setInstallationAdress(String installationAdress) {
        this.installationAdress = installationAdress;
    }
    
    public String getCustomerFirstname() {
        return customerFirstname;
    }

    public void setCustomerFirstname(String customerFirstname) {
        this.customerFirstname = customerFirstname;
    }

    public String getCustomerLastname() {
        return customerLastname;
    }

    public void setCustomerLastname(String customerLastname) {
        this.customerLastname = customerLastname;
    }
}
