package com.lannezo.wms.casehandling.data.casetypecheck;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * A check made when a case of a case type is created: checkType CASE_TYPE with another case type
 * as checkValue, or CASE_DATE.
 */
public class CaseTypeCheckData extends KSSSerializer implements Serializable {

    /**
     * Fields start as "", never null.
     */
    private String caseTypeId = "";
    private String checkType = "";
    /**
     * The meaning of checkValue depends on checkType, e.g. a case type id for CASE_TYPE.
     */
    private String checkValue = "";

    public CaseTypeCheckData() {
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
