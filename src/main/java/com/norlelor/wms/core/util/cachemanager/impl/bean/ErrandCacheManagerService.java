/*
 * Remote EJB contract for the lookup lists behind the errand cache, each returned as list-box
 * entries with id, name and description. Most methods take no arguments. Four take a region id, a
 * case type id, a case type group id, or a district id together with an authorization group
 * string.
 */
package com.norlelor.wms.core.util.cachemanager.impl.bean;

import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;
import java.util.List;

import javax.ejb.Remote;

@Remote
public interface ErrandCacheManagerService 
{
	List<ListBoxBeanData> getCallcenterCaseTypeGroupList();

	List<ListBoxBeanData> getDistrictList();

	List<ListBoxBeanData> getRegionList();

	List<ListBoxBeanData> getDistrictListByRegionId( String regionId );

	List<ListBoxBeanData> getCaseTypeListAll();

	List<ListBoxBeanData> getCaseReasonList();

	/**
	 * Overload of the no-argument getCaseReasonList; Java picks this one when a case type id is
	 * passed.
	 */
	List<ListBoxBeanData> getCaseReasonList( String caseTypeId );
	
	List<ListBoxBeanData> getCaseStatusList();

	List<ListBoxBeanData> getSpecial1CaseTypeList();

	List<ListBoxBeanData> getCaseTypeWMSCase();

	List<ListBoxBeanData> getCaseTypeByGroupId( int caseTypeGroupId );

	List<ListBoxBeanData> getCaseTypeCaseTypeGroup();

	List<ListBoxBeanData> getTimeStampCommentList();
	
	List<ListBoxBeanData> getTimeStampList();

	/**
	 * From here on the return type is Collection, so the contract gives callers no index access or
	 * ordering guarantee.
	 */
	Collection<ListBoxBeanData> getCaseTypeGroupListAll();
	
	Collection<ListBoxBeanData> getCaseTypeGroupList();
	
	Collection<ListBoxBeanData> getCaseTypeList();
	
	Collection<ListBoxBeanData> getCaseTypeUrlList();
	
	Collection<ListBoxBeanData> getPerformerUnitList();
	
	Collection<ListBoxBeanData> getCaseTimestampGroupList();
	
	Collection<ListBoxBeanData> getCustomerCaseTypeList();
	
	Collection<ListBoxBeanData> getSuperviseCaseTypeList();

	Collection<ListBoxBeanData> getCallcenterCustomerCaseTypeList();

	Collection<ListBoxBeanData> getCallcenterCaseTypeList();

	Collection<ListBoxBeanData> getConnectionCaseTypeList( String districtId, String authzCaseGroup );
}
