package com.lannezo.casehandling.data;

/**
 * A document attached to a case.
 */
public interface DocumentData {

    public String getDocumentId();

    /**
     * _updateOrCreateDocument creates the document when this id is blank and updates it otherwise.
     */
    public void setDocumentId(String documentId);

    public String getCaseId();

    public void setCaseId(String caseId);

    public byte[] getDocumentBytes();

    public void setDocumentBytes(byte[] documentBytes);

    public int getDocumentSize();

    /**
     * Where the document content is kept.
     */
    public String getStorage();

    public void setStorage(String storage);

    public String getContentType();

    /**
     * The name the document is shown and downloaded under.
     */
    public String getLinkName();
}
