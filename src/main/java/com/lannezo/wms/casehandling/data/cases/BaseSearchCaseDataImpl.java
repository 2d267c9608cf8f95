/*
 * Holds case search criteria: timestamp filters keyed by timestamp id, an order by string, case
 * status and case type group exclusion strings, case id exclusions, a grandparent case id,
 * sub-relation criteria, before and after dates with inclusion flags, installation ids, a work
 * order group id and a result limit. Every value is stored as given and returned unchanged; no SQL
 * is built here. Fields that are never set stay null, false or 0.
 */
package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

class BaseSearchCaseDataImpl extends SimpleCaseDataImpl implements BaseSearchCaseData
{
  /**
   * Keyed by getTimestampId, so adding a second filter with the same id replaces the first.
   */
  protected Map searchTimestampMap = new HashMap();
  protected String orderBySQL;
  protected String caseStatusNotIn;
  protected String caseStatusIn;
  protected String caseTypeGroupIdNotIn;
  protected String grandParentCaseId;
  protected SubRelationSearchData subRelationSearchData;
  protected String caseIdNotIn;
  protected int maxResultCount = 0;
  protected boolean includeCaseDateBefore = false;
  protected boolean includeCaseDateAfter = false;
  protected String caseDateBefore = null;
  protected String caseDateAfter = null;
  protected Collection installationIds = null;
  protected Long woGroupId = null;

  public void addTimestampSearchData(TimestampSearchData timestampSearchFilter)
  {
    // The filter must be non-null, because its id is read to form the key.
    searchTimestampMap.put(timestampSearchFilter.getTimestampId(), timestampSearchFilter);
  }

  public Map getTimestampSearchDataMap()
  {
    return searchTimestampMap;
  }

  public void clearTimestampSearchData()
  {
    searchTimestampMap.clear();
  }

  public void removeTimestampSearchData(TimestampSearchData timestampSearchFilter)
  {
    // Removes by the filter's timestamp id, so any stored filter with that id is removed, not only
    // this object.
    searchTimestampMap.remove(timestampSearchFilter.getTimestampId());
  }

  public String getOrderBySQL()
  {
    return orderBySQL;
  }

  public void setOrderBySQL(String orderBySQL)
  {
    this.orderBySQL = orderBySQL;
  }

  /**
   * Returns the same map as getTimestampSearchDataMap; the setter below replaces it for both
   * accessors.
   */
  public Map getSearchTimestampMap()
  {
    return searchTimestampMap;
  }

  public void setSearchTimestampMap(Map searchTimestampMap)
  {
    this.searchTimestampMap = searchTimestampMap;
  }

  public String getCaseStatusNotIn()
  {
    return caseStatusNotIn;
  }

  public void setCaseStatusIn(String caseStatusIn)
  {
    this.caseStatusIn = caseStatusIn;
  }

  public String getCaseStatusIn()
  {
    return caseStatusIn;
  }

  public void setCaseStatusNotIn(String caseStatusNotIn)
  {
    this.caseStatusNotIn = caseStatusNotIn;
  }

  public String getCaseTypeGroupIdNotIn()
  {
    return caseTypeGroupIdNotIn;
  }

  public void setCaseTypeGroupIdNotIn(String caseTypeGroupIdIn)
  {
    this.caseTypeGroupIdNotIn = caseTypeGroupIdIn;
  }

  public int getMaxResultCount()
  {
    return maxResultCount;
  }

  public void setMaxResultCount(int maxResultCount)
  {
    this.maxResultCount = maxResultCount;
  }


  public String getGrandParentCaseId()
  {
    return grandParentCaseId;
  }

  public void setGrandParentCaseId(String grandParentCaseId)
  {
    this.grandParentCaseId = grandParentCaseId;
  }

  public SubRelationSearchData getSubRelationSearchData()
  {
    return subRelationSearchData;
  }

  public void setSubRelationSearchData(SubRelationSearchData subRelationSearchData)
  {
    this.subRelationSearchData = subRelationSearchData;
  }

  public String getCaseIdNotIn()
  {
    return caseIdNotIn;
  }

  public void setCaseIdNotIn(String caseIdNotIn)
  {
    this.caseIdNotIn = caseIdNotIn;
  }

  /**
   * Stores the date and its inclusion flag together, so each call overwrites both.
   */
  public void setCaseDateBefore(String caseDate,boolean includeDate) {
    caseDateBefore = caseDate;
    includeCaseDateBefore = includeDate;
  }

  /**
   * Stores the date and its inclusion flag together, so each call overwrites both.
   */
  public void setCaseDateAfter(String caseDate,boolean includeDate) {
    caseDateAfter = caseDate;
    includeCaseDateAfter = includeDate;
  }

  public String getCaseDateBefore() {
    return caseDateBefore;
  }

  public String getCaseDateAfter() {
    return caseDateAfter;
  }

  public boolean isCaseDateBeforeIncludedInSearch() {
    return includeCaseDateBefore;
  }

  public boolean isCaseDateAfterIncludedInSearch() {
    return includeCaseDateAfter;
  }

  public void setInstallationIds(Collection c)
  {
    this.installationIds = c;
  }

  public Collection getInstallationIds()
  {
    return installationIds;
  }

  public void setWorkOrderGroupId(long woGroupId)
  {
    // The primitive argument is autoboxed into the Long field, so getWorkOrderGroupId returns null
    // only until this is first called.
    this.woGroupId = woGroupId;
  }

  public Long getWorkOrderGroupId()
  {
    return woGroupId;
  }
}
