package com.norlelor.utility.model;

/**
 * A free typed value attached to an errand.
 */
public class ErrandMiscData extends ChangeItemData {

    private static final long serialVersionUID = 1L;

    /**
     * All fields are wrapper types and start as null, including through the no-argument
     * constructor.
     */
    private Long caseId;
    private Long typeId;
    private String type;
    private String value;

    public ErrandMiscData() {
    }

    /**
     * Leaves type null. Only the type id is given here, so the type text must be set through
     * setType.
     */
    public ErrandMiscData(Long caseId, Long typeId, String value) {
        this.caseId = caseId;
        this.typeId = typeId;
        this.value = value;
    }

    public Long getCaseId() {
        return caseId;
    }

    public void setCaseId(Long caseId) {
        this.caseId = caseId;
    }

    public Long getTypeId() {
        return typeId;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
