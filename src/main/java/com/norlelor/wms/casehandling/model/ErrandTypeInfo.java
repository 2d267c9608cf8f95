package com.norlelor.wms.casehandling.model;

import java.io.Serializable;

/**
 * The type of an errand with its group.
 */
public class ErrandTypeInfo  implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both ids are boxed and may be null, so compare them with equals rather than ==.
     */
    private Integer caseTypeId;
    private Integer caseTypeGroupId;
    private String caseTypeName;
    private String caseTypeGroupName;

    public ErrandTypeInfo() {
    }

    /**
     * Only the type id is set; the group id and both names stay null.
     */
    public ErrandTypeInfo(Integer caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public Integer getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(Integer caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public Integer getCaseTypeGroupId() {
        return caseTypeGroupId;
    }

    public void setCaseTypeGroupId(Integer caseTypeGroupId) {
        this.caseTypeGroupId = caseTypeGroupId;
    }

    public String getCaseTypeName() {
        return caseTypeName;
    }

    public void setCaseTypeName(String caseTypeName) {
        this.caseTypeName = caseTypeName;
    }

    public String getCaseTypeGroupName() {
        return caseTypeGroupName;
    }

    public void setCaseTypeGroupName(String caseTypeGroupName) {
        this.caseTypeGroupName = caseTypeGroupName;
    }

}
