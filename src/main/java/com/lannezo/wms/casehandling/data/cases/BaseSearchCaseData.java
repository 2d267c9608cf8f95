package com.lannezo.wms.casehandling.data.cases;

import com.lannezo.wms.casehandling.data.timestamp.TimestampSearchData;

import java.util.Collection;
import java.util.Map;

/**
 * Search criteria for cases; comma-separated "IN"-style strings are passed as raw SQL fragments.
 */
public interface BaseSearchCaseData extends SimpleCaseData
{
  /**
   * Add timestamps to enable timestamp search within SQL
   * @param timestampSearchData
   */
  public void addTimestampSearchData(TimestampSearchData timestampSearchData);
  /**
   * Return a map with timestamp search data, keyed on timestampId
   * @return
   */
  public Map getTimestampSearchDataMap();

  /**
   * Set an order by clause.
   * @param orderBySQL
   */
  public void setOrderBySQL(String orderBySQL);

  /**
   * Returns the order by used for the SELECT, if used.
   * @return order by sql statement
   */
  public String getOrderBySQL();

  /**
   * If the search data is set with CaseStatus it performs a NOT CaseStatus IN ("xx","xy") search.
   * @param caseStatusNotIn
   */
  public void setCaseStatusNotIn(String caseStatusNotIn);
  /**
   * Holds the list of case statuses to exclude, in the same string form as the setter.
   */
  public String getCaseStatusNotIn();

  /**
   * If the search data is set with CaseStatusIn it performs a CaseStatus IN ("xx","xy") search.
   * @param caseStatusIn
   */
  public void setCaseStatusIn(String caseStatusIn);

  /**
   * Returns the string used for CaseStatus in
   * @return the CaseStatusIn string
   */
  public String getCaseStatusIn();

  /**
   * Case type group ids to exclude, given as one string like the other NOT IN filters.
   */
  public void setCaseTypeGroupIdNotIn(String caseTypeGroupIdNotIn);
  public String getCaseTypeGroupIdNotIn();

  /**
   * The max number of results returned from the select.
   */
  public int getMaxResultCount();
  /**
   * Defaults to 0 in the implementation; how 0 limits the select is up to the query builder.
   */
  public void setMaxResultCount(int maxResultCount);

  public String getGrandParentCaseId();
  public void setGrandParentCaseId(String grandParentCaseId);

  public SubRelationSearchData getSubRelationSearchData();
  public void setSubRelationSearchData(SubRelationSearchData subRelationSearchData);


  public String getCaseIdNotIn();
  public void setCaseIdNotIn(String caseIdNotIn);

  /**
   * includeDate tells whether the boundary date itself counts as a match.
   */
  public void setCaseDateBefore(String caseDate,boolean includeDate);
  public void setCaseDateAfter(String caseDate,boolean includeDate);

  public String getCaseDateBefore();
  public String getCaseDateAfter();
  public boolean isCaseDateBeforeIncludedInSearch();
  public boolean isCaseDateAfterIncludedInSearch();

  /**
   * Search-parameter: Set of installationIds to find cases for
   * @param c
   */
  public void setInstallationIds(Collection c);
  public Collection getInstallationIds();

  /**
   * Sets and returns the workorder group that the workcase should belong to
   * @param workOrderGroupId
   */
  public void setWorkOrderGroupId(long workOrderGroupId);
  /**
   * Returns null when no group was set; the setter takes a primitive, so null can never be set
   * back.
   */
  public Long getWorkOrderGroupId();

}
