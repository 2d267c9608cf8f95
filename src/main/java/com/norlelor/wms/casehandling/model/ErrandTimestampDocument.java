package com.norlelor.wms.casehandling.model;

import java.io.Serializable;

/**
 * A document attached to a timestamp of an errand.
 */
public class ErrandTimestampDocument  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All fields start null. Nothing here requires a file id or a name before the document is
     * used.
     */
    private Long fileId;
    private String documentName;
    private String mimeType;
    private String userName;
    /**
     * This field is not transient, so serializing a document also serializes its timestamp.
     */
    private ErrandTimestampInfo timestampInfo;

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public ErrandTimestampInfo getTimestampInfo() {
        return timestampInfo;
    }

    public void setTimestampInfo(ErrandTimestampInfo timestampInfo) {
        this.timestampInfo = timestampInfo;
    }

}
