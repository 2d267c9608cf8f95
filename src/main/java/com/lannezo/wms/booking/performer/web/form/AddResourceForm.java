package com.lannezo.wms.booking.performer.web.form;

import org.apache.struts.action.ActionForm;

import java.io.Serializable;

/**
 * Struts form of the page that adds performers as resources of a booking case: the case,
 * the length of a slot in minutes and the working hours before and after noon.
 */
public class AddResourceForm extends ActionForm implements Serializable {

    /**
     * Every value is kept as the posted text. Struts fills the fields through the setters by
     * request parameter name, and a field that is not posted stays null.
     */
    private String caseId;
    private String bookingInfoName;
    private String caseCount;
    /**
     * slotTime and the four times are not parsed or checked here, so a value like "abc" is stored
     * as it is.
     */
    private String slotTime;
    private String amStartTime;
    private String amEndTime;
    private String pmStartTime;
    private String pmEndTime;

    public AddResourceForm() {
        super();
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getBookingInfoName() {
        return bookingInfoName;
    }

    public void setBookingInfoName(String bookingInfoName) {
        this.bookingInfoName = bookingInfoName;
    }

    public String getCaseCount() {
        return caseCount;
    }

    public void setCaseCount(String caseCount) {
        this.caseCount = caseCount;
    }

    public String getSlotTime() {
        return slotTime;
    }

    public void setSlotTime(String slotTime) {
        this.slotTime = slotTime;
    }

    public String getAmStartTime() {
        return amStartTime;
    }

    public void setAmStartTime(String amStartTime) {
        this.amStartTime = amStartTime;
    }

    public String getAmEndTime() {
        return amEndTime;
    }

    public void setAmEndTime(String amEndTime) {
        this.amEndTime = amEndTime;
    }

    public String getPmStartTime() {
        return pmStartTime;
    }

    public void setPmStartTime(String pmStartTime) {
        this.pmStartTime = pmStartTime;
    }

    public String getPmEndTime() {
        return pmEndTime;
    }

    public void setPmEndTime(String pmEndTime) {
        this.pmEndTime = pmEndTime;
    }
}
