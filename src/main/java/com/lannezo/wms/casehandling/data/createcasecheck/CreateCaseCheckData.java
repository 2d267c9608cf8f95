package com.lannezo.wms.casehandling.data.createcasecheck;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * A row of CREATE_CASE_CHECK: a check made before a case of the case type is created, e.g.
 * checkType CASE_TYPE with another case type as checkValue, or CASE_DATE.
 */
public class CreateCaseCheckData extends KSSSerializer implements Serializable {

    /**
     * Fields start as "". This is a type of its own, separate from CaseTypeCheckData, so values
     * move between the two field by field.
     */
    private String caseTypeId = "";
    private String checkType = "";
    private String checkValue = "";

    public CreateCaseCheckData() {
        super();
    }

    public String getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getCheckValue() {
        return checkValue;
    }

    public void setCheckValue(String checkValue) {
        this.checkValue = checkValue;
    }
}
