package com.norlelor.wms.core.model.casehandling.template;

import com.norlelor.wms.core.model.PersistentEntityBase;

/**
 * A timestamp of a case template with its settings (the flags are "Y"/"N" texts).
 */
public class TemplateTimestampConnection extends PersistentEntityBase {

    private static final long serialVersionUID = 1L;

    private Long templateTimestampConnectionId;
    private Long templateId;
    private String caseTypeId;
    private String timestampId;
    private String caseTimestampGroupId;
    private String comment;
    private String controlNull;
    private String dependentTimestamp;
    private String dynamicCreate;
    private String enableBusinessLogic;
    private String enableChangesAfterClosed;
    private String enableClear;
    private String enableGui;
    private String enableSignatureChange;
    private String lastTimestamp;
    private String prohibitedDependentTimestamp;
    private String runOperationsInNewtransation;
    private String timestampChange;
    private String timestampDynamic;
    private String timestampHidden;
    private String timestampOrder;
    private String timestampReadonly;
    private String updateTimestampInNewTx;

    public Long getId() {
        return templateTimestampConnectionId;
    }

    public void setId(Long id) {
        this.templateTimestampConnectionId = id;
    }

    public Long getTemplateTimestampConnectionId() {
        return templateTimestampConnectionId;
    }

    public void setTemplateTimestampConnectionId(Long templateTimestampConnectionId) {
        this.templateTimestampConnectionId = templateTimestampConnectionId;
    }

    public Long getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public String getTimestampId() {
        return timestampId;
    }

    public void setTimestampId(String timestampId) {
        this.timestampId = timestampId;
    }

    public String getCaseTimestampGroupId() {
        return caseTimestampGroupId;
    }

    public void setCaseTimestampGroupId(String caseTimestampGroupId) {
        this.caseTimestampGroupId = caseTimestampGroupId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getControlNull() {
        return controlNull;
    }

    public void setControlNull(String controlNull) {
        this.controlNull = controlNull;
    }

    public String getDependentTimestamp() {
        return dependentTimestamp;
    }

    public void setDependentTimestamp(String dependentTimestamp) {
        this.dependentTimestamp = dependentTimestamp;
    }

    public String getDynamicCreate() {
        return dynamicCreate;
    }

    public void setDynamicCreate(String dynamicCreate) {
        this.dynamicCreate = dynamicCreate;
    }

    public String getEnableBusinessLogic() {
        return enableBusinessLogic;
    }

    public void setEnableBusinessLogic(String enableBusinessLogic) {
        this.enableBusinessLogic = enableBusinessLogic;
    }

    public String getEnableChangesAfterClosed() {
        return enableChangesAfterClosed;
    }

    public void setEnableChangesAfterClosed(String enableChangesAfterClosed) {
        this.enableChangesAfterClosed = enableChangesAfterClosed;
    }

    public String getEnableClear() {
        return enableClear;
    }

    public void setEnableClear(String enableClear) {
        this.enableClear = enableClear;
    }

    public String getEnableGui() {
        return enableGui;
    }

    public void setEnableGui(String enableGui) {
        this.enableGui = enableGui;
    }

    public String getEnableSignatureChange() {
        return enableSignatureChange;
    }

    public void setEnableSignatureChange(String enableSignatureChange) {
        this.enableSignatureChange = enableSignatureChange;
    }

    public String getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(String lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public String getProhibitedDependentTimestamp() {
        return prohibitedDependentTimestamp;
    }

    public void setProhibitedDependentTimestamp(String prohibitedDependentTimestamp) {
        this.prohibitedDependentTimestamp = prohibitedDependentTimestamp;
    }

    public String getRunOperationsInNewtransation() {
        return runOperationsInNewtransation;
    }

    public void setRunOperationsInNewtransation(String runOperationsInNewtransation) {
        this.runOperationsInNewtransation = runOperationsInNewtransation;
    }

    public String getTimestampChange() {
        return timestampChange;
    }

    public void setTimestampChange(String timestampChange) {
        this.timestampChange = timestampChange;
    }

    public String getTimestampDynamic() {
        return timestampDynamic;
    }

    public void setTimestampDynamic(String timestampDynamic) {
        this.timestampDynamic = timestampDynamic;
    }

    public String getTimestampHidden() {
        return timestampHidden;
    }

    public void setTimestampHidden(String timestampHidden) {
        this.timestampHidden = timestampHidden;
    }

    public String getTimestampOrder() {
        return timestampOrder;
    }

    public void setTimestampOrder(String timestampOrder) {
        this.timestampOrder = timestampOrder;
    }

    public String getTimestampReadonly() {
        return timestampReadonly;
    }

    public void setTimestampReadonly(String timestampReadonly) {
        this.timestampReadonly = timestampReadonly;
    }

    public String getUpdateTimestampInNewTx() {
        return updateTimestampInNewTx;
    }

    public void setUpdateTimestampInNewTx(String updateTimestampInNewTx) {
        this.updateTimestampInNewTx = updateTimestampInNewTx;
    }

}
