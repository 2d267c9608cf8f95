/*
 * Holds one timestamp row of a case as a plain mutable bean: ids, sign, comment, flags, grouping
 * and ordering values, two dates and a work order type, each with a getter and setter. Most text
 * fields start as empty strings. caseTimestampId, the two Dates and workOrderTypeId start as null,
 * so callers must check these four for null. Flags and ordering values are kept as Strings and are
 * not parsed here. The class is Serializable and extends KSSSerializer.
 */
package com.lannezo.wms.casehandling.dao.timestamp;

import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Date;

public class CaseTimestampData extends KSSSerializer implements Serializable {
    /**
     * Starts as null, unlike the id fields below that start empty, so a new object reads as having
     * no id until one is set.
     */
    private String caseTimestampId;

    private String caseId = "";

    private String timestampId = "";

    /**
     * Kept as text, and this class never parses it, so any numeric ordering is up to the code that
     * reads it.
     */
    private String sequence = "";

    private String timestampSign = "";

    /**
     * No default, so getTimestampDate returns null on a fresh object.
     */
    private java.util.Date timestampDate;

    private String timestampComment = "";

    private String caseIdRef = "";

    private String prepared = "";

    private String sysUpdated = "";

    private String performerUnitId = "";

    private String timestampCommentId = "";

    /**
     * Flag-like value stored as a String; like the other enable and hidden fields, no allowed
     * values are enforced here.
     */
    private String enabledBusinessLogic = "";

    private String enabledGui = "";

    private String dependentTimestamp = "";

    private String enableSignatureChange = "";

    private String enableClear = "";

    private String timestampOrder = "";

    private String timestampHidden = "";

    private String header = "";

    private String groupId = "";

    private String groupName = "";

    /**
     * Defaults to empty rather than null as caseTimestampId does, so a test for a parent on a
     * fresh object must check for an empty string.
     */
    private String parentCaseTimestampId = "";

    private Date scheduleDate;
    
    private String prohibitedDependentTimestamp = "";

    /**
     * Boxed Long so it can be null when no work order type is set.
     */
    private Long workOrderTypeId;

    /**
     * Creates a new CaseTimestampData object.
     */
    public CaseTimestampData() {
        super();
    }

    public String getCaseTimestampId() {
        return caseTimestampId;
    }

    public void setCaseTimestampId(String caseTimestampId) {
        this.caseTimestampId = caseTimestampId;
    }

    public String getCaseId() {
        return caseId;
    }

    /**
     * Setters store the argument as given, so passing null replaces the empty default and the
     * getter then returns null.
     */
    public void setCaseId(String id) {
        this.caseId = id;
    }

    public String getTimestampId() {
        return timestampId;
    }

    public void setTimestampId(String id) {
        this.timestampId = id;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String s) {
        this.sequence = s;
    }

    public String getTimestampSign() {
        return timestampSign;
    }

    public void setTimestampSign(String sign) {
        this.timestampSign = sign;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it changes this object too.
     */
    public Date getTimestampDate() {
        return timestampDate;
    }

    /**
     * Keeps the caller's Date instance, so later changes to it show up here.
     */
    public void setTimestampDate(Date date) {
        this.timestampDate = date;
    }

    public String getTimestampComment() {
        return timestampComment;
    }

    public void setTimestampComment(String comment) {
        this.timestampComment = comment;
    }

    public String getCaseIdRef() {
        return caseIdRef;
    }

    public void setCaseIdRef(String id) {
        this.caseIdRef = id;
    }

    public String getPrepared() {
        return prepared;
    }

    public void setPrepared(String p) {
        this.prepared = p;
    }

    public String getSysUpdated() {
        return sysUpdated;
    }

    /**
     * Takes text despite the parameter name date; any formatting is done by the caller.
     */
    public void setSysUpdated(String date) {
        this.sysUpdated = date;
    }

    public String getPerformerUnitId() {
        return performerUnitId;
    }

    public void setPerformerUnitId(String id) {
        this.performerUnitId = id;
    }

    public String getTimestampCommentId() {
        return timestampCommentId;
    }

    public void setTimestampCommentId(String id) {
        this.timestampCommentId = id;
    }

    public String getEnabledBusinessLogic() {
        return enabledBusinessLogic;
    }

    public void setEnabledBusinessLogic(String logic) {
        this.enabledBusinessLogic = logic;
    }

    public String getEnabledGui() {
        return enabledGui;
    }

    public void setEnabledGui(String gui) {
        this.enabledGui = gui;
    }

    public String getDependentTimestamp() {
        return dependentTimestamp;
    }

    public void setDependentTimestamp(String dependentTimestamp) {
        this.dependentTimestamp = dependentTimestamp;
    }

    public String getEnableSignatureChange() {
        return enableSignatureChange;
    }

    public void setEnableSignatureChange(String enableChange) {
        this.enableSignatureChange = enableChange;
    }

    public String getEnableClear() {
        return enableClear;
    }

    public void setEnableClear(String enableClear) {
        this.enableClear = enableClear;
    }

    public String getTimestampOrder() {
        return timestampOrder;
    }

    public void setTimestampOrder(String timestampOrder) {
        this.timestampOrder = timestampOrder;
    }

    public String getTimestampHidden() {
        return timestampHidden;
    }

    public void setTimestampHidden(String timestampHidden) {
        this.timestampHidden = timestampHidden;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getParentCaseTimestampId() {
        return parentCaseTimestampId;
    }

    public void setParentCaseTimestampId(String parentCaseTimestampId) {
        this.parentCaseTimestampId = parentCaseTimestampId;
    }

    public Date getScheduleDate() {
        return scheduleDate;
    }

    public void setScheduleDate(Date date) {
        this.scheduleDate = date;
    }

    public String getProhibitedDependentTimestamp() {
        return prohibitedDependentTimestamp;
    }

    public void setProhibitedDependentTimestamp(String prohibitedDependentTimestamp) {
        this.prohibitedDependentTimestamp = prohibitedDependentTimestamp;
    }

    public Long getWorkOrderTypeId() {
        return workOrderTypeId;
    }

    public void setWorkOrderTypeId(Long workOrderTypeId) {
        this.workOrderTypeId = workOrderTypeId;
    }


}
