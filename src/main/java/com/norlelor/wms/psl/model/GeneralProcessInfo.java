package com.norlelor.wms.psl.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A general process event on an errand.
 */
public class GeneralProcessInfo  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The errand id and delivery site id are Strings here, while ExtendedShortTextMessage holds
     * its errand id as a Long.
     */
    private String errandId;
    private String deliverySiteId;
    private String errandInfo;
    /**
     * The event type and comment are free strings and are not checked against any list here.
     */
    private String processEventType;
    private String processEventComment;
    /**
     * The errand date is a mutable Date. It is stored and returned without a copy.
     */
    private Date errandDate;

    public String getErrandId() {
        return errandId;
    }

    public void setErrandId(String errandId) {
        this.errandId = errandId;
    }

    public String getDeliverySiteId() {
        return deliverySiteId;
    }

    public void setDeliverySiteId(String deliverySiteId) {
        this.deliverySiteId = deliverySiteId;
    }

    public String getErrandInfo() {
        return errandInfo;
    }

    public void setErrandInfo(String errandInfo) {
        this.errandInfo = errandInfo;
    }

    public String getProcessEventType() {
        return processEventType;
    }

    public void setProcessEventType(String processEventType) {
        this.processEventType = processEventType;
    }

    public String getProcessEventComment() {
        return processEventComment;
    }

    public void setProcessEventComment(String processEventComment) {
        this.processEventComment = processEventComment;
    }

    public Date getErrandDate() {
        return errandDate;
    }

    public void setErrandDate(Date errandDate) {
        this.errandDate = errandDate;
    }

}
