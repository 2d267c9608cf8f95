/*
 * Holds search criteria in mutable fields. Unset int ids read as 0, and unset String and List
 * criteria read as null. woOverviewPerformer starts at 1 and searchLimit at 0. The list setters
 * keep the caller's list reference rather than copying it, so later changes to that list show
 * through the getters.
 */
package com.lannezo.wms.casehandling.data.caseoverview;

import java.io.Serializable;
import java.util.List;

/**
 * Criteria for a work order overview search.
 */
public class CaseOverviewMobileFilter implements Serializable {
    /**
     * caseId and woId are ints, so 0 is both the default and a value a caller can set explicitly;
     * this class keeps no separate flag for whether an id was given.
     */
    private int caseId;
    private int woId;
    private String deliverySiteId;
    private String meterNo;
    private String deliverySiteAddress;
    /**
     * Single status ids are kept as ints here, while the list forms below hold ids as Strings.
     */
    private int caseStatusId;
    private int workOrderStatusId;
    /**
     * The date bounds are kept as Strings, with no format check and no check that from comes
     * before to.
     */
    private String caseDateFrom;
    private String caseDateTo;
    private String woPerformerName;
    /**
     * The singular ids and these lists can both be set at once; this class gives neither
     * precedence.
     */
    private List<String> caseTypeIds;
    private List<String> workOrderStatusIds;

    // Tab/sub tab the current WO overview search should display records for
    private int woOverviewPerformer = 1;
    /**
     * Defaults to 0; no code in this class gives 0 or any other value a special meaning.
     */
    private int searchLimit = 0;


    public int getCaseId() {
        return caseId;
    }

    public void setCaseId(int caseId) {
        this.caseId = caseId;
    }

    public int getWoId() {
        return woId;
    }

    public void setWoId(int woId) {
        this.woId = woId;
    }

    public String getDeliverySiteId() {
        return deliverySiteId;
    }

    public void setDeliverySiteId(String deliverySiteId) {
        this.deliverySiteId = deliverySiteId;
    }

    public String getMeterNo() {
        return meterNo;
    }

    public void setMeterNo(String meterNo) {
        this.meterNo = meterNo;
    }

    public String getDeliverySiteAddress() {
        return deliverySiteAddress;
    }

    public void setDeliverySiteAddress(String deliverySiteAddress) {
        this.deliverySiteAddress = deliverySiteAddress;
    }

    public int getCaseStatusId() {
        return caseStatusId;
    }

    public void setCaseStatusId(int caseStatusId) {
        this.caseStatusId = caseStatusId;
    }

    public int getWorkOrderStatusId() {
        return workOrderStatusId;
    }

    public void setWorkOrderStatusId(int workOrderStatusId) {
        this.workOrderStatusId = workOrderStatusId;
    }

    public String getCaseDateFrom() {
        return caseDateFrom;
    }

    public void setCaseDateFrom(String caseDateFrom) {
        this.caseDateFrom = caseDateFrom;
    }

    public String getCaseDateTo() {
        return caseDateTo;
    }

    public void setCaseDateTo(String caseDateTo) {
        this.caseDateTo = caseDateTo;
    }

    public String getWoPerformerName() {
        return woPerformerName;
    }

    public void setWoPerformerName(String woPerformerName) {
        this.woPerformerName = woPerformerName;
    }

    public List<String> getCaseTypeIds() {
        return caseTypeIds;
    }

    /**
     * Keeps the given reference, so a later change to the caller's list also changes this filter.
     */
    public void setCaseTypeIds(List<String> caseTypeIds) {
        this.caseTypeIds = caseTypeIds;
    }

    public List<String> getWorkOrderStatusIds() {
        return workOrderStatusIds;
    }

    public void setWorkOrderStatusIds(List<String> workOrderStatusIds) {
        this.workOrderStatusIds = workOrderStatusIds;
    }

    public int getWoOverviewPerformer() {
        return woOverviewPerformer;
    }

    /**
     * Overwrites the default of 1 without any range check.
     */
    public void setWoOverviewPerformer(int woOverviewPerformer) {
        this.woOverviewPerformer = woOverviewPerformer;
    }

    public int getSearchLimit() {
        return searchLimit;
    }

    /**
     * Accepts any int, negatives included.
     */
    public void setSearchLimit(int searchLimit) {
        this.searchLimit = searchLimit;
    }

}
