/*
 * Struts form bean carrying booking info for a case as plain properties, with no validate or reset
 * override, so Struts fills them from request parameters of the same names. The case count is held
 * as a String, so any numeric conversion falls to the caller, while state is an int that stays 0
 * until set.
 */
package com.lannezo.wms.booking.performer.web.form;

import java.io.Serializable;

import org.apache.struts.action.ActionForm;

public class BookingInfoForm extends ActionForm implements Serializable {
    private String bookingInfoName;
    private String caseId;
    private String caseCount;
    private String bookingStrategy;
    private int state;


    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getBookingStrategy() {
        return bookingStrategy;
    }

    public void setBookingStrategy(String bookingStrategy) {
        this.bookingStrategy = bookingStrategy;
    }


    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getCaseCount() {
        return caseCount;
    }

    public void setCaseCount(String caseCount) {
        this.caseCount = caseCount;
    }


    public String getBookingInfoName() {
        return bookingInfoName;
    }

    public void setBookingInfoName(String bookingInfoName) {
        this.bookingInfoName = bookingInfoName;
    }
}
