package com.norlelor.wms.casehandling.model.config;

import java.io.Serializable;

/**
 * A relation between two errands created when a timestamp was set.
 */
public class CaseTimestampRelationData  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The pair is ordered: caseId1 goes with caseTypeId1, and caseId2 with caseTypeId2.
     */
    private Long caseId1;
    private Long caseId2;
    private Integer caseTypeId1;
    private Integer caseTypeId2;
    /**
     * Text, the same form as the id of ErrandTimestampInfo.
     */
    private String createdOnCaseTimestamp;
    private RelationType relationType;

    /** Kind of relation. */
    public enum RelationType {
        /**
         * Renaming a constant changes which names getRelationTypeByName accepts.
         */
        AMM_CORRECTION_ERRAND, CREATED_BY, COPY
    }

    /**
     * Returns the relation type with the given name, null when there is none.
     */
    public static RelationType getRelationTypeByName(String name) {
        for (RelationType type : RelationType.values()) {
            // The name is trimmed and compared ignoring case, so " copy " gives COPY. Null or an
            // unknown name gives null.
            if (type.name().equalsIgnoreCase(name == null ? null : name.trim())) {
                return type;
            }
        }
        return null;
    }

    public Long getCaseId1() {
        return caseId1;
    }

    public void setCaseId1(Long caseId1) {
        this.caseId1 = caseId1;
    }

    public Long getCaseId2() {
        return caseId2;
    }

    public void setCaseId2(Long caseId2) {
        this.caseId2 = caseId2;
    }

    public Integer getCaseTypeId1() {
        return caseTypeId1;
    }

    public void setCaseTypeId1(Integer caseTypeId1) {
        this.caseTypeId1 = caseTypeId1;
    }

    public Integer getCaseTypeId2() {
        return caseTypeId2;
    }

    public void setCaseTypeId2(Integer caseTypeId2) {
        this.caseTypeId2 = caseTypeId2;
    }

    /**
     * The id of the case timestamp on which the relation was created.
     */
    public String getCreatedOnCaseTimestamp() {
        return createdOnCaseTimestamp;
    }

    public void setCreatedOnCaseTimestamp(String createdOnCaseTimestamp) {
        this.createdOnCaseTimestamp = createdOnCaseTimestamp;
    }

    public RelationType getRelationType() {
        return relationType;
    }

    public void setRelationType(RelationType relationType) {
        this.relationType = relationType;
    }

}
