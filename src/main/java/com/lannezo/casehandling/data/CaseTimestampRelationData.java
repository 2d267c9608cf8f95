package com.lannezo.casehandling.data;

/**
 * A relation between two cases (case 1 and case 2), created on a timestamp of case 1.
 */
public interface CaseTimestampRelationData {

    /**
     * There is no setter for the id in this interface.
     */
    public String getCaseTimestampRelationId();

    public String getCaseId1();

    public void setCaseId1(String caseId1);

    public String getCaseId2();

    public void setCaseId2(String caseId2);

    public String getCaseRelationTypeId();

    public void setCaseRelationTypeId(String caseRelationTypeId);

    /**
     * The case timestamp id of the timestamp the relation was created on.
     */
    public String getCreatedOnCaseTimestamp();

    /**
     * Takes a case timestamp id, the stored row id, not a timestamp type id.
     */
    public void setCreatedOnCaseTimestamp(String createdOnCaseTimestamp);
}
