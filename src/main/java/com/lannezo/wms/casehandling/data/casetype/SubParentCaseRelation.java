/*
 * Collects the ids of sub case types under one parent case type id, and that parent id is also the
 * cache key. The raw list starts empty, and addSubCaseTypeId appends without checking for
 * duplicates or nulls.
 */
package com.lannezo.wms.casehandling.data.casetype;

import com.lannezo.util.cache.CacheItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubParentCaseRelation implements CacheItem, Serializable {
  private java.lang.String parentCaseTypeId = "";
	private List subCaseTypeIds = new ArrayList();

  public SubParentCaseRelation(String parentCaseTypeId) {
    this.parentCaseTypeId = parentCaseTypeId;
  }

  /**
   * Method needed to be able to use all CacheItem methods
   * @return CacheItemId as String
   */
  public java.lang.String getCacheId() {
    // The key follows setParentCaseTypeId, so changing the parent id changes the key.
    return this.getParentCaseTypeId();
  }

  public java.lang.String getParentCaseTypeId() {
    return parentCaseTypeId;
  }

  public void setParentCaseTypeId(java.lang.String parentCaseTypeId) {
    this.parentCaseTypeId = parentCaseTypeId;
  }

  public void addSubCaseTypeId(String subCaseTypeId){
    subCaseTypeIds.add(subCaseTypeId);
  }
	/**
	 * Returns the internal list itself, so changes made by callers show up in this object.
	 */
	public List getSubCaseTypeIds() {
		return subCaseTypeIds;
	}
}
