/*
 * Holds one CaseDistrictHandlerGrp row for the cache, keyed by case type and district. It also
 * gives a natural ordering that puts records marked as the default handling group first. Apart
 * from getCacheId and compareTo, the members are plain getter and setter properties over five
 * string fields.
 */
package com.lannezo.wms.casehandling.data.casedistricthandlinggroup;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.NamedCacheItem;

import java.io.Serializable;

/**
 * Data class for CaseDistrictHandlerGrp. Used in the cache.
 */
public class CaseDistrictHandlingGrpData extends KSSSerializer implements
        Serializable, NamedCacheItem, Comparable {
    private String handlingGroupId = "";
    private String caseTypeId = "";
    private String districtId = "";
    private String defaultHandlingGroup = "";
    private String name = "";

    public CaseDistrictHandlingGrpData() {
    }

    /**
     * Returns the cache id as a String The cacheId is a composite of the key
     * fields fields #-separated
     *
     * @see NamedCacheItem#getCacheId()
     */
    public String getCacheId() {
        // For example, caseTypeId "3" and districtId "12" give "3#12". handlingGroupId,
        // defaultHandlingGroup and name are not part of the key.
        return caseTypeId + "#" + districtId;
    }

    /**
     * A record counts as default when defaultHandlingGroup is non-null, non-empty and not "0".
     * This returns -1 when this record is default, whatever the argument holds, 1 when only the
     * argument is default, and 0 when neither is. For example, this record "0" and argument "1"
     * give 1, so a sort places the argument first. An argument of another class fails the cast
     * with ClassCastException.
     */
    public int compareTo(Object arg) {
        CaseDistrictHandlingGrpData compareTo = (CaseDistrictHandlingGrpData) arg;
        if (this.defaultHandlingGroup != null
                && !this.defaultHandlingGroup.equals("")
                && !this.defaultHandlingGroup.equals("0")) {
            return -1;
        } else if (compareTo.defaultHandlingGroup != null
                && !compareTo.defaultHandlingGroup.equals("")
                && !compareTo.defaultHandlingGroup.equals("0")) {
            return 1;
        }

        return 0;
    }

    public String getHandlingGroupId() {
        return this.handlingGroupId;
    }

    public void setHandlingGroupId(String handlingGroupId) {
        this.handlingGroupId = handlingGroupId;
    }

    public String getCaseTypeId() {
        return this.caseTypeId;
    }

    public void setCaseTypeId(String caseTypeId) {
        this.caseTypeId = caseTypeId;
    }

    public String getDistrictId() {
        return this.districtId;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public String getDefaultHandlingGroup() {
        return defaultHandlingGroup;
    }

    public void setDefaultHandlingGroup(String defaultHandlingGroup) {
        this.defaultHandlingGroup = defaultHandlingGroup;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
