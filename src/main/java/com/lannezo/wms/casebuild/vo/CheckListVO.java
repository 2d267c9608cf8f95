/*
 * Holds two case type ids and a boolean check flag as a plain mutable value object with getters
 * and setters; nothing is validated, so either id may be null and the flag defaults to false.
 */
package com.lannezo.wms.casebuild.vo;

public class CheckListVO {
    private String caseTypeId;
    private String otherCaseTypeId;
    private boolean caseCheck;


    public boolean isCaseCheck() {
        return caseCheck;
    }

    public void setCaseCheck(boolean caseCheck) {
        this.caseCheck = caseCheck;
    }

    public String getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public String getOtherCaseTypeId() {
        return otherCaseTypeId;
    }

    public void setOtherCaseTypeId(String otherCaseTypeId) {
        this.otherCaseTypeId = otherCaseTypeId;
    }
}
