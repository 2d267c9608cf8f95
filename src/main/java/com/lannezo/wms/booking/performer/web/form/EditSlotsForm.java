/*
 * Plain bean pairing a case id with a booking info name; unlike BookingInfoForm it does not extend
 * ActionForm and holds no logic.
 */
package com.lannezo.wms.booking.performer.web.form;

public class EditSlotsForm {

    private String caseId;
    private String bookingInfoName;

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
}
