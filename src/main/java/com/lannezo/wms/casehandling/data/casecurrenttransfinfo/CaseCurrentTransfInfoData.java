/*
 * Carries one CaseCurrentTransfInfo record as ten string properties and one boolean flag, each
 * read and written through a plain getter and setter pair. No method validates, converts or
 * derives anything. Each setter stores exactly the argument it receives, null included, and the
 * matching getter returns it unchanged.
 */
package com.lannezo.wms.casehandling.data.casecurrenttransfinfo;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;

/**
 * Data class for CaseCurrentTransfInfo
 */
public class CaseCurrentTransfInfoData extends KSSSerializer implements
        Serializable {

    /**
     * Every string field starts as "", so a freshly constructed instance returns an empty string
     * rather than null from each string getter until a setter is called.
     */
    private String caseCurrentTransfInfoId = "";
    private String caseId = "";

    private String currentTransfId = "";
    /**
     * The start date is held as an unparsed string, and nothing here checks its format.
     */
    private String startDate = "";
    private String endCurrentTransf = "";
    private String meterNo = "";
    /**
     * This value and the measure constant are held as text like every other value here, so callers
     * that need numbers must parse them.
     */
    private String primaryCurrent = "";
    private String measureConstant = "";
    private String status = "";
    private String beforeChange = "";
    /**
     * Being a primitive, this flag starts as false and can never be null, unlike the string
     * fields.
     */
    private boolean removeFromCase;

    public CaseCurrentTransfInfoData() {
    }

    public String getCaseCurrentTransfInfoId() {
        return caseCurrentTransfInfoId;
    }

    public void setCaseCurrentTransfInfoId(String caseCurrentTransfInfoId) {
        this.caseCurrentTransfInfoId = caseCurrentTransfInfoId;
    }

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public String getCurrentTransfId() {
        return currentTransfId;
    }

    public void setCurrentTransfId(String currentTransfId) {
        this.currentTransfId = currentTransfId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndCurrentTransf() {
        return endCurrentTransf;
    }

    public void setEndCurrentTransf(String endCurrentTransf) {
        this.endCurrentTransf = endCurrentTransf;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public String getPrimaryCurrent() {
        return primaryCurrent;
    }

    public void setPrimaryCurrent(String primaryCurrent) {
        this.primaryCurrent = primaryCurrent;
    }

    public String getMeasureConstant() {
        return measureConstant;
    }

    public void setMeasureConstant(String measureConstant) {
        this.measureConstant = measureConstant;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBeforeChange() {
        return beforeChange;
    }

    public void setBeforeChange(String beforeChange) {
        this.beforeChange = beforeChange;
    }

    public boolean isRemoveFromCase() {
        return removeFromCase;

    }

    public void setRemoveFromCase(boolean removeFromCase) {
        this.removeFromCase = removeFromCase;
    }

}
