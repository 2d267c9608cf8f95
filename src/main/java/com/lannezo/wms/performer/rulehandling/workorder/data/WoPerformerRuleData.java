/*
 * Holds one row of performer rule configuration as strings: the case type and work order case type
 * it applies to, the rule implementation name, a default performer id, a performer list and a sort
 * order. It extends KSSSerializer and implements CacheItem, so an instance can be serialized and
 * stored in a cache under the key from getCacheId.
 */
package com.lannezo.wms.performer.rulehandling.workorder.data;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.CacheItem;

import java.io.Serializable;

/**
 * Used for repsrenting he information in the WoPerformerRule table
 *
 */
public class WoPerformerRuleData extends KSSSerializer implements Serializable, CacheItem {

    /**
     * Every field starts as an empty string rather than null, so a getter returns "" until its
     * setter is called. The setters store whatever they are given, including null.
     */
    private String caseTypeId = "";
    private String woCaseTypeId = "";
    private String performerRuleImpl = "";
    private String defaultPerformerId = "";
    private String performerList = "";
    private String sortOrder = "";

    /**
     * The cache key joins the two case type ids with "#". For example, caseTypeId "A" and
     * woCaseTypeId "B" give "A#B". Two rows with the same pair produce the same key.
     */
    public String getCacheId() {
        return caseTypeId + "#" + woCaseTypeId;
    }

    public String getCaseTypeId() {
        return caseTypeId;
    }

    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public String getWoCaseTypeId() {
        return woCaseTypeId;
    }

    public void setWoCaseTypeId(String woCaseTypeId) {
        this.woCaseTypeId = woCaseTypeId;
    }

    public String getPerformerRuleImpl() {
        return performerRuleImpl;
    }

    public void setPerformerRuleImpl(String performerRuleImpl) {
        this.performerRuleImpl = performerRuleImpl;
    }

    public String getDefaultPerformerId() {
        return defaultPerformerId;
    }

    public void setDefaultPerformerId(String defaultPerformerId) {
        this.defaultPerformerId = defaultPerformerId;
    }

    public String getPerformerList() {
        return performerList;
    }

    public void setPerformerList(String performerList) {
        this.performerList = performerList;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }
}
