/*
 * Describes one case type as a cacheable item: its id, names, descriptive text, external and case
 * type codes, a URL, a parent type id, work order grouping, a utility type group, a case handling
 * version and a date-check flag. getCacheId hands the case type id to the cache interface as the
 * item's key. All other members are plain get/set pairs without checks.
 */
package com.lannezo.wms.casehandling.data.casetype;

import com.lannezo.util.KSSSerializer;
import com.lannezo.util.cache.NamedCacheItem;

import java.io.Serializable;

public class CaseTypeData extends KSSSerializer implements NamedCacheItem, Serializable {
	private java.lang.String caseTypeId = "";
	private java.lang.String name = "";
	private java.lang.String information = "";
	private java.lang.String shortName = "";
	private java.lang.String externalType = "";
	private java.lang.String typeOfCase = "";
	private java.lang.String url = "";
  private java.lang.String parentCaseTypeId = "";
	/**
	 * This is a boxed Long and stays null until set, while the string fields above default to an
	 * empty string.
	 */
	private Long workOrderGroupId;
	private String workOrderCode;
	private boolean caseDateCheck;
	
	/**
	 * workOrderCode is set to "" here rather than at its declaration. The other boxed fields
	 * (workOrderGroupId, utilityTypeGroup, caseHandlingVersion) stay null, and caseDateCheck stays
	 * false.
	 */
	public CaseTypeData(){
		workOrderCode = "";
	}

	/**
	 * Although declared after the constructor, this field is part of the object before the
	 * constructor body runs. It is left null until setUtilityTypeGroup is called.
	 */
	private Integer utilityTypeGroup;	

	private Integer caseHandlingVersion;
	
	/**
	 * The cache key is the case type id itself, so it always equals getCaseTypeId. Two instances
	 * with the same type id give the same key.
	 */
	public java.lang.String getCacheId() {
		return caseTypeId;
	}
	
	public java.lang.String getCaseTypeId() {
		return caseTypeId;
	}
	public void setCaseTypeId(java.lang.String caseTypeId) {
		this.caseTypeId = caseTypeId;
	}
	public java.lang.String getName() {
		return name;
	}
	public void setName(java.lang.String name) {
		this.name = name;
	}
	public java.lang.String getInformation() {
		return information;
	}
	public void setInformation(java.lang.String information) {
		this.information = information;
	}
	public java.lang.String getShortName() {
		return shortName;
	}
	public void setShortName(java.lang.String shortName) {
		this.shortName = shortName;
	}
	public java.lang.String getExternalType() {
		return externalType;
	}
	public void setExternalType(java.lang.String externalType) {
		this.externalType = externalType;
	}
	public java.lang.String getTypeOfCase() {
		return typeOfCase;
	}
	public void setTypeOfCase(java.lang.String typeOfCase) {
		this.typeOfCase = typeOfCase;
	}
	public java.lang.String getUrl() {
		return url;
	}
	public void setUrl(java.lang.String url) {
		this.url = url;
	}

  public java.lang.String getParentCaseTypeId() {
    return parentCaseTypeId;
  }
  public void setParentCaseTypeId(java.lang.String parentCaseTypeId) {
    this.parentCaseTypeId = parentCaseTypeId;
  }

  public Long getWorkOrderGroupId() {
    return this.workOrderGroupId;
  }

  public void setWorkOrderGroupId(Long workOrderGroupId) {
    this.workOrderGroupId = workOrderGroupId;
  }
  
  public String getWorkOrderCode() {
   return workOrderCode;
  }
  
  public void setWorkOrderCode(String workOrderCode) {
    this.workOrderCode = workOrderCode;
  }

  public Integer getUtilityTypeGroup() {
    return utilityTypeGroup;
  }

  public void setUtilityTypeGroup(Integer utilityTypeGroup) {
    this.utilityTypeGroup = utilityTypeGroup;
  }

	public Integer getCaseHandlingVersion() {
		return caseHandlingVersion;
	}

	public void setCaseHandlingVersion(Integer caseHandlingVersion) {
		this.caseHandlingVersion = caseHandlingVersion;
	}
	
	public boolean isCaseDateCheck() {
	  	return caseDateCheck;
	}
	
	public void setCaseDateCheck(boolean caseDateCheck) {
	  	this.caseDateCheck = caseDateCheck;
	}
}
