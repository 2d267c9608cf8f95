/*
 * Wraps one performer group record so a cache can hold it, keyed by the record's district, case
 * type and performer unit ids joined with "*"; the record is kept as given and handed back by its
 * getter.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.cache;

import com.lannezo.util.cache.CacheItem;

import java.io.Serializable;

import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;

/**
 * PerformerGroupCacheItem
 */
public class PerformerGroupCacheItem implements CacheItem, Serializable {

    private PerformerGroupBeanData performerGroupBeanData;

    private static final String idSeparator = "*";

    public PerformerGroupCacheItem(PerformerGroupBeanData performerGroupBeanData) {
        this.performerGroupBeanData = performerGroupBeanData;
    }

    public String getCacheId() {
        // For district 5, case type 12 and unit 7 the id is "5*12*7"; a null part appears as the
        // text "null" under Java string concatenation.
        return performerGroupBeanData.getDistrictId() + idSeparator
                + performerGroupBeanData.getCaseTypeId() + idSeparator
                + performerGroupBeanData.getPerformerUnitId();
    }

    public PerformerGroupBeanData getPerformerGroupBeanData() {
        return performerGroupBeanData;
    }
}
