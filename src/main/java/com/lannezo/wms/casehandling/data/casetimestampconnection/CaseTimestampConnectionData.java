/*
 * Holds one configuration record that links a case type to a timestamp: string ids, an order
 * value, a set of string-valued switches, a comment, and three template fields. The object is a
 * plain holder with getters and setters and no validation. The cache reaches it through
 * getCacheId, which keys it by case type id alone. clone, equals and hashCode handle only the
 * twenty-one string fields, so the template id, status and override id never affect a copy or a
 * comparison. String fields start as empty strings rather than null, but any setter may store
 * null, and equals and hashCode handle that case.
 */
package com.lannezo.wms.casehandling.data.casetimestampconnection;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.CacheItem;

import java.io.Serializable;

/**
 * Implements CacheItem, so getCacheId is the only identity the cache sees. Value semantics for
 * collections come from equals and hashCode, which look at far more fields than the cache id.
 */
public class CaseTimestampConnectionData extends KSSSerializer implements Serializable, Cloneable, CacheItem {

    /**
     * These string fields default to empty strings so a freshly built instance returns non-null
     * values from every getter until a setter stores null. The switches are kept as strings, and
     * the accepted values are whatever callers write; nothing here checks them.
     */
    protected String caseTypeId = "";
    protected String timestampId = "";
    protected String timestampOrder = "";
    protected String lastTimestamp = "";
    protected String timestampHidden = "";
    protected String timestampReadonly = "";
    protected String timestampChange = "";
    protected String timestampDynamic = "";
    protected String controlNull = "";
    protected String enableBusinessLogic = "";
    protected String enableGui = "";
    protected String dependentTimestamp = "";
    protected String enableSignatureChange = "";
    protected String enableClear = "";
    protected String caseTimestampGroupId = "";
    protected String dynamicCreate = "";
    protected String enableChangesAfterClosed = "";
    protected String runOperationsInNewtransation = "";
    protected String updateTimestampInNewTx = "";
    protected String prohibitedDependentTimestamp = "";
    protected String comment = "";

    /**
     * Boxed types with no initializer, so all three start null. Callers must check for null before
     * unboxing templateId or templateOverrideId. None of the three takes part in clone, equals or
     * hashCode.
     */
    private Long templateId;
    private String templateStatus;
    private Long templateOverrideId;

    /**
     * Builds the copy with the no-argument constructor instead of super.clone(), so no
     * CloneNotSupportedException can arise and the declared return type stays Object. Callers have
     * to cast the result.
     */
    @Override
    public Object clone() {
        // A new instance starts with every string field set to an empty string and every template
        // field set to null, so any field the copy steps below skip keeps those defaults.
        CaseTimestampConnectionData ctcData = new
                CaseTimestampConnectionData();

        // Copying the references is enough for an independent copy, because String is immutable
        // and a later setter call on either object only rebinds that object's field.
        ctcData.caseTypeId = this.caseTypeId;
        ctcData.timestampId = this.timestampId;
        ctcData.timestampOrder = this.timestampOrder;

        ctcData.lastTimestamp = this.lastTimestamp;
        ctcData.timestampHidden = this.timestampHidden;
        ctcData.timestampReadonly = this.timestampReadonly;
        ctcData.timestampChange = this.timestampChange;
        ctcData.timestampDynamic = this.timestampDynamic;
        ctcData.controlNull = this.controlNull;
        ctcData.enableBusinessLogic = this.enableBusinessLogic;
        ctcData.enableGui = this.enableGui;
        ctcData.dependentTimestamp = this.dependentTimestamp;
        ctcData.enableSignatureChange = this.enableSignatureChange;
        ctcData.enableClear = this.enableClear;
        ctcData.caseTimestampGroupId = this.caseTimestampGroupId;
        ctcData.dynamicCreate = this.dynamicCreate;
        ctcData.enableChangesAfterClosed = this.enableChangesAfterClosed;
        ctcData.runOperationsInNewtransation = this.runOperationsInNewtransation;
        ctcData.updateTimestampInNewTx = this.updateTimestampInNewTx;
        ctcData.prohibitedDependentTimestamp = this.prohibitedDependentTimestamp;
        ctcData.comment = this.comment;

        // The returned copy has null templateId, templateStatus and templateOverrideId, whatever
        // the source held. It still compares equal to the source, because equals also ignores
        // those three fields.
        return ctcData;
    }

    /**
     * Returns the case type id, so two records for the same case type but different timestamp ids
     * report the same cache id. With caseTypeId left at its default, the cache id is an empty
     * string rather than null.
     */
    public String getCacheId() {
        return this.getCaseTypeId();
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


    public String getTimestampOrder() {
        return timestampOrder;
    }

    public void setTimestampOrder(String timestampOrder) {
        this.timestampOrder = timestampOrder;
    }

    public String getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(String lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public String getTimestampHidden() {
        return timestampHidden;
    }

    public void setTimestampHidden(String timestampHidden) {
        this.timestampHidden = timestampHidden;
    }

    public String getTimestampReadonly() {
        return timestampReadonly;
    }

    public void setTimestampReadonly(String timestampReadonly) {
        this.timestampReadonly = timestampReadonly;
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

    public String getControlNull() {
        return controlNull;
    }

    public void setControlNull(String controlNull) {
        this.controlNull = controlNull;
    }

    public String getEnableBusinessLogic() {
        return enableBusinessLogic;
    }

    public void setEnableBusinessLogic(String enableBusinessLogic) {
        this.enableBusinessLogic = enableBusinessLogic;
    }

    public String getEnableGui() {
        return enableGui;
    }

    public void setEnableGui(String enableGui) {
        this.enableGui = enableGui;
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

    public void setEnableSignatureChange(String enableSignatureChange) {
        this.enableSignatureChange = enableSignatureChange;
    }

    public String getEnableClear() {
        return enableClear;
    }

    public void setEnableClear(String enableClear) {
        this.enableClear = enableClear;
    }

    public String getCaseTimestampGroupId() {
        return caseTimestampGroupId;
    }

    public void setCaseTimestampGroupId(String caseTimestampGroupId) {
        this.caseTimestampGroupId = caseTimestampGroupId;
    }

    public String getDynamicCreate() {
        return dynamicCreate;
    }

    public void setDynamicCreate(String dynamicCreate) {
        this.dynamicCreate = dynamicCreate;
    }

    public String getEnableChangesAfterClosed() {
        return enableChangesAfterClosed;
    }

    public void setEnableChangesAfterClosed(String enableChangesAfterClosed) {
        this.enableChangesAfterClosed = enableChangesAfterClosed;
    }

    public String getRunOperationsInNewtransation() {
        return runOperationsInNewtransation;
    }

    public void setRunOperationsInNewtransation(String runOperationsInNewtransation) {
        this.runOperationsInNewtransation = runOperationsInNewtransation;
    }

    public String getProhibitedDependentTimestamp() {
        return prohibitedDependentTimestamp;
    }

    public void setProhibitedDependentTimestamp(String prohibitedDependentTimestamp) {
        this.prohibitedDependentTimestamp = prohibitedDependentTimestamp;
    }

    /**
     * The template accessors hold values outside the copy and equality logic. Setting them on one
     * instance never makes it unequal to another instance and never carries over to a clone.
     */
    public Long getTemplateId() {
        return this.templateId;
    }

    public void setTemplateId(Long templateId) {
        this.templateId = templateId;
    }

    public String getTemplateStatus() {
        return this.templateStatus;
    }

    public void setTemplateStatus(String templateStatus) {
        this.templateStatus = templateStatus;
    }

    public Long getTemplateOverrideId() {
        return templateOverrideId;
    }

    public void setTemplateOverrideId(Long templateOverrideId) {
        this.templateOverrideId = templateOverrideId;
    }

    public String getUpdateTimestampInNewTx() {
        return updateTimestampInNewTx;
    }

    public void setUpdateTimestampInNewTx(String updateTimestampInNewTx) {
        this.updateTimestampInNewTx = updateTimestampInNewTx;
    }

    /**
     * Compares all twenty-one string fields by value and stops at the first difference. The order
     * of the checks changes only how soon it returns false, never the result.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // instance of this class even when every field matches. This keeps the relation symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        CaseTimestampConnectionData that = (CaseTimestampConnectionData) o;

        // Each check treats two nulls as equal and a null against a non-null as different. For
        // example, a field holding null on one side and an empty string on the other makes the
        // objects unequal, because the default empty string and an explicit null are distinct
        // values.
        if (caseTimestampGroupId != null ? !caseTimestampGroupId.equals(that.caseTimestampGroupId) : that.caseTimestampGroupId != null) {
            return false;
        }
        if (caseTypeId != null ? !caseTypeId.equals(that.caseTypeId) : that.caseTypeId != null) {
            return false;
        }
        if (controlNull != null ? !controlNull.equals(that.controlNull) : that.controlNull != null) {
            return false;
        }
        if (dependentTimestamp != null ? !dependentTimestamp.equals(that.dependentTimestamp) : that.dependentTimestamp != null) {
            return false;
        }
        if (enableBusinessLogic != null ? !enableBusinessLogic.equals(that.enableBusinessLogic) : that.enableBusinessLogic != null) {
            return false;
        }
        if (enableClear != null ? !enableClear.equals(that.enableClear) : that.enableClear != null) {
            return false;
        }
        if (enableGui != null ? !enableGui.equals(that.enableGui) : that.enableGui != null) {
            return false;
        }
        if (enableSignatureChange != null ? !enableSignatureChange.equals(that.enableSignatureChange) : that.enableSignatureChange != null) {
            return false;
        }
        if (lastTimestamp != null ? !lastTimestamp.equals(that.lastTimestamp) : that.lastTimestamp != null) {
            return false;
        }
        if (timestampChange != null ? !timestampChange.equals(that.timestampChange) : that.timestampChange != null) {
            return false;
        }
        if (timestampDynamic != null ? !timestampDynamic.equals(that.timestampDynamic) : that.timestampDynamic != null) {
            return false;
        }
        if (timestampHidden != null ? !timestampHidden.equals(that.timestampHidden) : that.timestampHidden != null) {
            return false;
        }
        if (timestampId != null ? !timestampId.equals(that.timestampId) : that.timestampId != null) {
            return false;
        }
        if (timestampOrder != null ? !timestampOrder.equals(that.timestampOrder) : that.timestampOrder != null) {
            return false;
        }
        if (timestampReadonly != null ? !timestampReadonly.equals(that.timestampReadonly) : that.timestampReadonly != null) {
            return false;
        }
        if (dynamicCreate != null ? !dynamicCreate.equals(that.dynamicCreate) : that.dynamicCreate != null) {
            return false;
        }
        if (runOperationsInNewtransation != null ? !runOperationsInNewtransation.equals(that.runOperationsInNewtransation) : that.runOperationsInNewtransation != null) {
            return false;
        }
        if (updateTimestampInNewTx != null ? !updateTimestampInNewTx.equals(that.updateTimestampInNewTx) : that.updateTimestampInNewTx != null) {
            return false;
        }
        if (enableChangesAfterClosed != null ? !enableChangesAfterClosed.equals(that.enableChangesAfterClosed) : that.enableChangesAfterClosed != null) {
            return false;
        }
        if (prohibitedDependentTimestamp != null ? !prohibitedDependentTimestamp.equals(that.prohibitedDependentTimestamp) : that.prohibitedDependentTimestamp != null) {
            return false;
        }
        if (comment != null ? !comment.equals(that.comment) : that.comment != null) {
            return false;
        }
        // Reached only when every compared field matched, including comment, which hashCode leaves
        // out.
        return true;
    }

    /**
     * Combines twenty of the string fields with multiplier 29, leaving out comment. Equal objects
     * still get equal hashes, since equals compares a superset of these fields; records that
     * differ only in comment collide.
     */
    @Override
    public int hashCode() {
        // A null field contributes 0, mirroring the null handling in equals, so the hash never
        // throws on a field that a setter set to null.
        int result = (caseTypeId != null ? caseTypeId.hashCode() : 0);
        // Each step multiplies the running value by 29 and adds the next field's hash. For
        // example, if caseTypeId hashes to 65 and timestampId to 66, the value after this line is
        // 29 * 65 + 66 = 1951. Overflow wraps silently in int arithmetic, which is harmless for a
        // hash.
        result = 29 * result + (timestampId != null ? timestampId.hashCode() : 0);
        result = 29 * result + (timestampOrder != null ? timestampOrder.hashCode() : 0);
        result = 29 * result + (lastTimestamp != null ? lastTimestamp.hashCode() : 0);
        result = 29 * result + (timestampHidden != null ? timestampHidden.hashCode() : 0);
        result = 29 * result + (timestampReadonly != null ? timestampReadonly.hashCode() : 0);
        result = 29 * result + (timestampChange != null ? timestampChange.hashCode() : 0);
        result = 29 * result + (timestampDynamic != null ? timestampDynamic.hashCode() : 0);
        result = 29 * result + (controlNull != null ? controlNull.hashCode() : 0);
        result = 29 * result + (enableBusinessLogic != null ? enableBusinessLogic.hashCode() : 0);
        result = 29 * result + (enableGui != null ? enableGui.hashCode() : 0);
        result = 29 * result + (dependentTimestamp != null ? dependentTimestamp.hashCode() : 0);
        result = 29 * result + (enableSignatureChange != null ? enableSignatureChange.hashCode() : 0);
        result = 29 * result + (enableClear != null ? enableClear.hashCode() : 0);
        result = 29 * result + (caseTimestampGroupId != null ? caseTimestampGroupId.hashCode() : 0);
        result = 29 * result + (dynamicCreate != null ? dynamicCreate.hashCode() : 0);
        result = 29 * result + (runOperationsInNewtransation != null ? runOperationsInNewtransation.hashCode() : 0);
        result = 29 * result + (enableChangesAfterClosed != null ? enableChangesAfterClosed.hashCode() : 0);
        result = 29 * result + (prohibitedDependentTimestamp != null ? prohibitedDependentTimestamp.hashCode() : 0);
        result = 29 * result + (updateTimestampInNewTx != null ? updateTimestampInNewTx.hashCode() : 0);
        // Any field added to the class must be added here and in equals together. Otherwise
        // objects that differ only in the new field would be equal while hashing differently, or
        // the reverse, and hash-based collections would misbehave.
        return result;
    }

    /**
     * comment is copied by clone and compared by equals but excluded from hashCode. Changing it on
     * an instance already stored in a hash set does not move its bucket, though it does change
     * equality.
     */
    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
