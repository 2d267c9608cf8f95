package com.norlelor.wms.casehandling.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A timestamp (step) of an errand.
 */
public class ErrandTimestampInfo  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is text here; the kind of timestamp is given by timestampId.
     */
    private String id;
    private String groupId;
    private String header;
    private String comment;
    private String timestampCommentId;
    private String timestampSignature;
    /**
     * Held as text, unlike the Long performer unit id on ErrandInfo.
     */
    private String performerUnitId;
    private Integer timestampId;
    private Integer workOrderTypeId;
    /**
     * Null means the timestamp is not set. ErrandInfo.getLatestSetTimestamp relies on this.
     */
    private Date timestampDate;
    private Date scheduleDate;
    private boolean timestampHidden;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTimestampCommentId() {
        return timestampCommentId;
    }

    public void setTimestampCommentId(String timestampCommentId) {
        this.timestampCommentId = timestampCommentId;
    }

    public String getTimestampSignature() {
        return timestampSignature;
    }

    public void setTimestampSignature(String timestampSignature) {
        this.timestampSignature = timestampSignature;
    }

    public String getPerformerUnitId() {
        return performerUnitId;
    }

    public void setPerformerUnitId(String performerUnitId) {
        this.performerUnitId = performerUnitId;
    }

    public Integer getTimestampId() {
        return timestampId;
    }

    /**
     * With two overloads, a bare null argument is ambiguous at compile time; cast it to Integer or
     * String.
     */
    public void setTimestampId(Integer timestampId) {
        this.timestampId = timestampId;
    }

    /**
     * Sets the timestamp id from its text form; blank text clears it.
     */
    public void setTimestampId(String timestampId) {
        // The text is trimmed first, so " 12 " gives 12. Non-numeric text makes Integer.valueOf
        // throw NumberFormatException.
        this.timestampId = timestampId == null || timestampId.trim().length() == 0 ? null : Integer.valueOf(timestampId.trim());
    }

    public Integer getWorkOrderTypeId() {
        return workOrderTypeId;
    }

    public void setWorkOrderTypeId(Integer workOrderTypeId) {
        this.workOrderTypeId = workOrderTypeId;
    }

    public Date getTimestampDate() {
        return timestampDate;
    }

    public void setTimestampDate(Date timestampDate) {
        this.timestampDate = timestampDate;
    }

    public Date getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(Date scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public boolean isTimestampHidden() {
        return timestampHidden;
    }

    public void setTimestampHidden(boolean timestampHidden) {
        this.timestampHidden = timestampHidden;
    }

}
