package com.lannezo.casehandling.data;

/**
 * A document attached to one timestamp of a case.
 */
public interface TimestampDocumentData extends DocumentData {

    /**
     * The handler accepts documents only as this type; a plain DocumentData is refused with a
     * ParameterException.
     */
    public String getCaseTimestampId();

    public void setCaseTimestampId(String caseTimestampId);

    /**
     * The case timestamp id of a timestamp the document is moved or copied to.
     */
    public String getNewCaseTimestampId();
}
