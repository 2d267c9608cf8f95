/*
 * Holds one CaseDistrictHandlers row for the cache and builds the key it is stored under from
 * three of its six string fields. The remaining members are plain getter and setter properties.
 */
package com.lannezo.wms.casehandling.data.casedistricthandler;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.CacheItem;

import java.io.Serializable;

/**
 * Data class for CaseDistrictHandlers. Used in the cache.
 * 
 */
public class CaseDistrictHandlerData extends KSSSerializer implements
		Serializable, CacheItem {
	/**
	 * All fields default to "", so an unset key part gives an empty segment: "##" when none are
	 * set. A setter given null makes that segment read "null".
	 */
	private String handlingGroupId = "";
	private String userId = "";
	private String caseTypeId = "";
	private String districtId = "";
	private String sortOrder = "";

	private String preferedContactId = "";

	public CaseDistrictHandlerData() {
	}

	/**
	 * Returns the cache id as a String The cacheId is a composite of the key
	 * fields fields #-separated
	 * 
	 * @see CacheItem#getCacheId()
	 */
	public String getCacheId() {
		// For example, caseTypeId "3", districtId "12" and userId "u7" give "3#12#u7".
		// handlingGroupId, sortOrder and preferedContactId are left out, so records differing only
		// in them share a cache id.
		return caseTypeId + "#" + districtId + "#" + userId;
	}

	public String getHandlingGroupId() {
		return this.handlingGroupId;
	}

	public void setHandlingGroupId(String handlingGroupId) {
		this.handlingGroupId = handlingGroupId;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getSortOrder() {
		return this.sortOrder;
	}

	public void setSortOrder(String sortOrder) {
		this.sortOrder = sortOrder;
	}

	public String getPreferedContactId() {
		return this.preferedContactId;
	}

	public void setPreferedContactId(String preferedContactId) {
		this.preferedContactId = preferedContactId;
	}

}
