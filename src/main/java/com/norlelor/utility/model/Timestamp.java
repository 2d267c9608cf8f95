package com.norlelor.utility.model;

/**
 * A case timestamp as carried on searched errands.
 */
public class Timestamp extends ChangeItemData {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, so null means no id has been set yet.
     */
    private Integer timestampId;
    /**
     * Written out as java.sql.Timestamp because this class is itself named Timestamp, so the
     * simple name would mean this class.
     */
    private java.sql.Timestamp timestampDate;
    private java.sql.Timestamp scheduleDate;
    /**
     * Signature and comment id are plain strings; nothing here checks them.
     */
    private String timestampSignature;
    private String timestampCommentId;
    private String comment;

    public Integer getTimestampId() {
        return timestampId;
    }

    public void setTimestampId(Integer timestampId) {
        this.timestampId = timestampId;
    }

    public java.sql.Timestamp getTimestampDate() {
        return timestampDate;
    }

    public void setTimestampDate(java.sql.Timestamp timestampDate) {
        this.timestampDate = timestampDate;
    }

    public java.sql.Timestamp getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(java.sql.Timestamp scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public String getTimestampSignature() {
        return timestampSignature;
    }

    public void setTimestampSignature(String timestampSignature) {
        this.timestampSignature = timestampSignature;
    }

    public String getTimestampCommentId() {
        return timestampCommentId;
    }

    public void setTimestampCommentId(String timestampCommentId) {
        this.timestampCommentId = timestampCommentId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

}
