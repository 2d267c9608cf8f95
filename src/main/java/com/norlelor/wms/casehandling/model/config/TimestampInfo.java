package com.norlelor.wms.casehandling.model.config;

import com.norlelor.wms.casehandling.model.ErrandTimestampInfo;

/**
 * A timestamp of an errand together with its configuration for the errand type.
 */
public class TimestampInfo extends ErrandTimestampInfo {

    private static final long serialVersionUID = 1L;

    /**
     * Id of the errand this timestamp belongs to, separate from the inherited timestamp id.
     */
    private Long caseId;
    private String groupName;
    /**
     * Dependencies are kept as raw text and are not parsed here.
     */
    private String dependentTimestamp;
    private String prohibitedDependentTimestamps;
    private String parentCaseTimestampId;
    private String timestampOrder;
    /**
     * All flags read false until set, so a new instance enables none of them.
     */
    private boolean cleared;
    private boolean enableClear;
    private boolean enableSignatureChange;
    private boolean enabledBusinessLogic;
    private boolean enabledGui;
    private boolean runOperationsInNewtransation;
    /**
     * Boxed and null until set, so sorting on them must handle null.
     */
    private Integer sequence;
    private Integer overriddenSortOrder;

    public Long getCaseId() {
        return caseId;
    }

    /**
     * With two overloads, a bare null argument is ambiguous at compile time; cast it to Long or
     * String.
     */
    public void setCaseId(Long caseId) {
        this.caseId = caseId;
    }

    /**
     * Sets the case id from its text form; blank text clears it.
     */
    public void setCaseId(String caseId) {
        // The text is trimmed first, so " 42 " gives 42. Non-numeric text makes Long.valueOf throw
        // NumberFormatException.
        this.caseId = caseId == null || caseId.trim().length() == 0 ? null : Long.valueOf(caseId.trim());
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDependentTimestamp() {
        return dependentTimestamp;
    }

    public void setDependentTimestamp(String dependentTimestamp) {
        this.dependentTimestamp = dependentTimestamp;
    }

    public String getProhibitedDependentTimestamps() {
        return prohibitedDependentTimestamps;
    }

    public void setProhibitedDependentTimestamps(String prohibitedDependentTimestamps) {
        this.prohibitedDependentTimestamps = prohibitedDependentTimestamps;
    }

    public String getParentCaseTimestampId() {
        return parentCaseTimestampId;
    }

    public void setParentCaseTimestampId(String parentCaseTimestampId) {
        this.parentCaseTimestampId = parentCaseTimestampId;
    }

    public String getTimestampOrder() {
        return timestampOrder;
    }

    public void setTimestampOrder(String timestampOrder) {
        this.timestampOrder = timestampOrder;
    }

    public boolean isCleared() {
        return cleared;
    }

    public void setCleared(boolean cleared) {
        this.cleared = cleared;
    }

    public boolean isEnableClear() {
        return enableClear;
    }

    public void setEnableClear(boolean enableClear) {
        this.enableClear = enableClear;
    }

    public boolean isEnableSignatureChange() {
        return enableSignatureChange;
    }

    public void setEnableSignatureChange(boolean enableSignatureChange) {
        this.enableSignatureChange = enableSignatureChange;
    }

    public boolean isEnabledBusinessLogic() {
        return enabledBusinessLogic;
    }

    public void setEnabledBusinessLogic(boolean enabledBusinessLogic) {
        this.enabledBusinessLogic = enabledBusinessLogic;
    }

    public boolean isEnabledGui() {
        return enabledGui;
    }

    public void setEnabledGui(boolean enabledGui) {
        this.enabledGui = enabledGui;
    }

    public boolean isRunOperationsInNewtransation() {
        return runOperationsInNewtransation;
    }

    public void setRunOperationsInNewtransation(boolean runOperationsInNewtransation) {
        this.runOperationsInNewtransation = runOperationsInNewtransation;
    }

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public Integer getOverriddenSortOrder() {
        return overriddenSortOrder;
    }

    public void setOverriddenSortOrder(Integer overriddenSortOrder) {
        this.overriddenSortOrder = overriddenSortOrder;
    }

}
