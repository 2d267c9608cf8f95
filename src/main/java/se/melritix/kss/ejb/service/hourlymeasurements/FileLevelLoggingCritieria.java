/*
 * Carries the filter values for a file-level log search: a sender id, a status id, and a send time
 * and a receive time, each paired with a boolean flag. All four filter values are kept as plain
 * strings and are never parsed or checked here. toString renders every field for logging.
 */
package se.melritix.kss.ejb.service.hourlymeasurements;

import java.io.Serializable;

public class FileLevelLoggingCritieria implements Serializable {
    private String senderId;
    private String statusId;
    private String sendTime;
    private String receiveTime;
    /**
     * Each flag is stored beside its time string and is only stored and reported, never
     * interpreted, in this class.
     */
    private boolean sendTimeBefore;
    private boolean receiveTimeBefore;

    // Initialize class
    public FileLevelLoggingCritieria()
    {
        // The no-argument form starts with empty strings and both flags true. For that state,
        // toString gives "CRITERIA->[senderId=] [statusId=] [sendTime=] [before?=true]
        // [receiveTime=] [before=true]".
        senderId = "";
        statusId = "";
        receiveTimeBefore = true;
        receiveTime = "";
        sendTimeBefore = true;
        sendTime = "";
    }

    /**
     * In the argument order, each flag comes just before its own time, as in (sender, status,
     * sendBefore, sendTime, receiveBefore, receiveTime). Swapping a flag and a time will not
     * compile, but swapping the two time strings will.
     */
    public FileLevelLoggingCritieria(String senderId, String statusId, boolean sendTimeBefore, String sendTime, boolean receiveTimeBefore, String receiveTime) {
        this.senderId = senderId;
        this.statusId = statusId;
        this.receiveTimeBefore = receiveTimeBefore;
        this.receiveTime = receiveTime;
        this.sendTimeBefore = sendTimeBefore;
        this.sendTime = sendTime;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(String receiveTime) {
        this.receiveTime = receiveTime;
    }

    public boolean isSendTimeBefore() {
        return sendTimeBefore;
    }

    public void setSendTimeBefore(boolean sendTimeBefore) {
        this.sendTimeBefore = sendTimeBefore;
    }

    public boolean isReceiveTimeBefore() {
        return receiveTimeBefore;
    }

    public void setReceiveTimeBefore(boolean receiveTimeBefore) {
        this.receiveTimeBefore = receiveTimeBefore;
    }

    public String toString() {
        // The capacity of 60 is only an initial size; the buffer grows when the values make the
        // text longer.
        StringBuffer sb = new StringBuffer(60);
        sb.append("CRITERIA->[senderId=");
        sb.append(getSenderId());
        sb.append("] [statusId=");
        sb.append(getStatusId());
        sb.append("] [sendTime=");
        sb.append(getSendTime());
        sb.append("] [before?=");
        sb.append(isSendTimeBefore());
        sb.append("] [receiveTime=");
        sb.append(getReceiveTime());
        sb.append("] [before=");
        sb.append(isReceiveTimeBefore() + "]");
        return sb.toString();
    }
}
