package com.norlelor.wms.casehandling.model;

import java.io.Serializable;

/**
 * The content of an attached document.
 */
public class Document  implements Serializable {

    private static final long serialVersionUID = 1L;

    private String documentName;
    private String mimeType;
    /**
     * The array is stored and returned as is, not copied, so a caller's later changes show
     * through.
     */
    private byte[] content;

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

    public byte[] getContent() {
        return content;
    }

    public void setContent(byte[] content) {
        this.content = content;
    }

}
