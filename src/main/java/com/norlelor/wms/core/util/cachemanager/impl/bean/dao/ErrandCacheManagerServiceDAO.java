/*
 * Declares the local EJB view of the lookup-list queries for case handling: districts, regions,
 * case types and their groups, reasons, statuses, timestamps and performer units. Every method
 * returns ListBoxBeanData entries, some as a List and others only as a Collection, so callers of
 * the latter should not rely on index access. getDistrictListByRegionId,
 * getCaseReasonList(String), getCaseTypeByGroupId and getConnectionCaseTypeList take filter
 * arguments; the rest take none.
 */
package com.norlelor.wms.core.util.cachemanager.impl.bean.dao;

import com.lannezo.util.ListBoxBeanData;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

@Local
public interface ErrandCacheManagerServiceDAO {

  List<ListBoxBeanData> getCallcenterCaseTypeGroupList();

  List<ListBoxBeanData> getDistrictList();

  List<ListBoxBeanData> getRegionList();

  List<ListBoxBeanData> getDistrictListByRegionId(String regionId);

  List<ListBoxBeanData> getCaseTypeListAll();

  List<ListBoxBeanData> getCaseReasonList();

  /**
   * Overloads the no-argument version to return only the reasons of one case type id.
   */
  List<ListBoxBeanData> getCaseReasonList(String caseTypeId);

  List<ListBoxBeanData> getCaseStatusList();

  List<ListBoxBeanData> getSpecial1CaseTypeList();

  List<ListBoxBeanData> getCaseTypeWMSCase();

  List<ListBoxBeanData> getCaseTypeByGroupId(int caseTypeGroupId);

  List<ListBoxBeanData> getCaseTypeCaseTypeGroup();

  List<ListBoxBeanData> getCaseTypeGroupList();

  List<ListBoxBeanData> getTimeStampCommentList();

  List<ListBoxBeanData> getTimeStampList();

  Collection<ListBoxBeanData> getCaseTypeGroupListAll();

  Collection<ListBoxBeanData> getCaseTypeList();

  Collection<ListBoxBeanData> getCaseTypeUrlList();

  Collection<ListBoxBeanData> getPerformerUnitList();

  Collection<ListBoxBeanData> getCaseTimestampGroupList();

  Collection<ListBoxBeanData> getCustomerCaseTypeList();

  Collection<ListBoxBeanData> getSuperviseCaseTypeList();

  Collection<ListBoxBeanData> getCallcenterCustomerCaseTypeList();

  Collection<ListBoxBeanData> getCallcenterCaseTypeList();

  /**
   * In the implementation a blank district id drops the district filter.
   */
  Collection<ListBoxBeanData> getConnectionCaseTypeList(String districtId, String caseTypeGroupId);

}
