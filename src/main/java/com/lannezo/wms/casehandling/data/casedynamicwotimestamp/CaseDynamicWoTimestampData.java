package com.lannezo.wms.casehandling.data.casedynamicwotimestamp;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.CacheItem;

import java.io.Serializable;

/**
 * Data class for CaseDynamicWoTimestamp. Used in the cache.
 */
public class CaseDynamicWoTimestampData extends KSSSerializer implements
        Serializable, CacheItem {

    /**
     * The CaseType id
     */
    private String caseTypeId = "";

    /**
     * The WO caseType id
     */
    private String woCaseTypeId = "";

    /**
     * Third part of the cache id, after caseTypeId and woCaseTypeId. It defaults to "".
     */
    private String performerUnitGroupId = "";

    /**
     * Timestamp id on the parent case
     */
    private String timestampId = "";

    /**
     * Timestamp id on the child wo/relocation case
     */
    private String woTimestampId = "";

    /**
     * Reason on child wo/relocation case that indicates completed status
     */
    private String reasonId = "";

    /**
     * OQL criteria add on to the search when checking existing w/o or
     * relocation cases
     */
    private String createCriteria = "";

    /**
     * Leaves every field at "". Callers fill the key fields before the object is cached.
     */
    public CaseDynamicWoTimestampData() {
    }

    /**
     * Returns the cache id as a String. The cacheId is a composite of the key
     * fields.
     */
    public String getCacheId() {
        // The key is caseTypeId#woCaseTypeId#performerUnitGroupId, e.g. "3#8#2". An empty field
        // still adds its separator, so an entry with no group gives "3#8#". Changing the field
        // order changes every key.
        return this.caseTypeId + "#" + this.woCaseTypeId + "#"
                + this.performerUnitGroupId;
    }

    public String getCaseTypeId() {
        return this.caseTypeId;
    }

    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public String getWoCaseTypeId() {
        return this.woCaseTypeId;
    }

    public void setWoCaseTypeId(String woCaseTypeId) {
        this.woCaseTypeId = woCaseTypeId;
    }

    public String getTimestampId() {
        return this.timestampId;
    }

    public void setTimestampId(String timestampId) {
        this.timestampId = timestampId;
    }

    public String getWoTimestampId() {
        return this.woTimestampId;
    }

    public void setWoTimestampId(String woTimestampId) {
        this.woTimestampId = woTimestampId;
    }

    public String getReasonId() {
        return this.reasonId;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public String getCreateCriteria() {
        return this.createCriteria;
    }

    public void setCreateCriteria(String createCriteria) {
        this.createCriteria = createCriteria;
    }

    public String getPerformerUnitGroupId() {
        return performerUnitGroupId;
    }

    public void setPerformerUnitGroupId(String performerUnitGroupId) {
        this.performerUnitGroupId = performerUnitGroupId;
    }
}
