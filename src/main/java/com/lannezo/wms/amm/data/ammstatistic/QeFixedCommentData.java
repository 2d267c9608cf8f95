package com.lannezo.wms.amm.data.ammstatistic;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * The number of times a fixed comment was given for a quality exception report row.
 */
public class QeFixedCommentData extends KSSSerializer implements Serializable {

    /**
     * The id and the count start as null, meaning not set, so a count of 0 is a real value.
     */
    private Long exceptionDataId = null;
    /**
     * The comment id and description start as empty strings rather than null.
     */
    private String commentId = "";
    private String commentDescription = "";
    private Integer commentCount = null;

    public QeFixedCommentData() {
        super();
    }

    public Long getExceptionDataId() {
        return exceptionDataId;
    }

    public void setExceptionDataId(Long exceptionDataId) {
        this.exceptionDataId = exceptionDataId;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getCommentDescription() {
        return commentDescription;
    }

    public void setCommentDescription(String commentDescription) {
        this.commentDescription = commentDescription;
    }

    public Integer getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(Integer commentCount) {
        this.commentCount = commentCount;
    }
}
