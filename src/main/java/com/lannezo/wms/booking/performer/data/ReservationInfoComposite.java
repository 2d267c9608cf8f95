/*
 * Holds display details of one reservation: its id, sub case id, start and end times, a performer
 * sign and whether it is flexible. It has no behavior beyond its accessors, so the start and end
 * times are never checked against each other and hold whatever the setters were given.
 */
package com.lannezo.wms.booking.performer.data;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Date;

public class ReservationInfoComposite extends KSSSerializer implements Serializable {
    private String subCaseId;
    private int reservationId;
    private Date reservationStartTime;
    private Date reservationEndTime;
    private boolean flexible;
    private String performerSign;

    /**
     * Sets flexible to false explicitly, which matches the boolean default, so a new object counts
     * as not flexible until setFlexible(true) is called.
     */
    public ReservationInfoComposite() {
        flexible = false;
    }

    public boolean isFlexible() {
        return flexible;
    }

    public void setFlexible(boolean flexible) {
        this.flexible = flexible;
    }

    public int getReservationId() {
        return reservationId;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }

    public String getSubCaseId() {
        return subCaseId;
    }

    public void setSubCaseId(String subCaseId) {
        this.subCaseId = subCaseId;
    }

    public Date getReservationStartTime() {
        return reservationStartTime;
    }

    public void setReservationStartTime(Date reservationStartTime) {
        this.reservationStartTime = reservationStartTime;
    }

    public Date getReservationEndTime() {
        return reservationEndTime;
    }

    public void setReservationEndTime(Date reservationEndTime) {
        this.reservationEndTime = reservationEndTime;
    }

    public String getPerformerSign() {
        return performerSign;
    }

    public void setPerformerSign(String performerSign) {
        this.performerSign = performerSign;
    }
}
