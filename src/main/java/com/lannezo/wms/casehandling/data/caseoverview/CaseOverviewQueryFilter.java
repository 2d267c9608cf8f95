/*
 * Carries the parameters for a case overview query. The first two constructors fill a column and
 * paging group: targetColumnName, filterInfo, singleDistrictSearch, pageToFetch and pageSize. The
 * third takes a mobile filter and a user instead. Each constructor leaves the other group at its
 * field defaults. The isCH5User flag is set only through its setter.
 */
package com.lannezo.wms.casehandling.data.caseoverview;

import java.io.Serializable;

public class CaseOverviewQueryFilter implements Serializable
{
	/**
	 * This initializer runs before every constructor body. Only the mobile-filter constructor
	 * keeps this default; the other two replace it with their argument, even if that is null.
	 */
	private String targetColumnName = "conn_errand_administrator";
	private String user;
	private String filterInfo;
	private boolean singleDistrictSearch;
	private int pageToFetch;
	private int pageSize;
	private boolean isCH5User;
	private CaseOverviewMobileFilter caseOverviewMobileFilter;


    /**
     * user stays null with this constructor.
     */
    public CaseOverviewQueryFilter(String targetColumnName,String filterInfo,boolean singleDistrictSearch,int pageToFetch,int pageSize)
	{
		this.targetColumnName = targetColumnName;
		this.filterInfo = filterInfo;
		this.singleDistrictSearch = singleDistrictSearch;
		this.pageToFetch = pageToFetch;
		this.pageSize = pageSize;
	}
	public CaseOverviewQueryFilter(String targetColumnName,String filterInfo,boolean singleDistrictSearch,int pageToFetch,int pageSize,String user)
	{
		this.targetColumnName = targetColumnName;
		this.filterInfo = filterInfo;
		this.singleDistrictSearch = singleDistrictSearch;
		this.pageToFetch = pageToFetch;
		this.pageSize = pageSize;
		this.user = user;
	}

    /**
     * Constructor for a search by mobile filter criteria.
     * @param caseOverviewMobileFilter
     * @param user
     */
    public CaseOverviewQueryFilter(CaseOverviewMobileFilter caseOverviewMobileFilter ,String user) {
        // Under this constructor, filterInfo is null, paging values are 0 and singleDistrictSearch
        // is false.
        this.caseOverviewMobileFilter = caseOverviewMobileFilter;
        this.user = user;
    }
    public String getTargetColumnName() {
		return targetColumnName;
	}
	public void setTargetColumnName(String columnName) {
		this.targetColumnName = columnName;
	}
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getFilterInfo() {
		return filterInfo;
	}
	public void setFilterInfo(String filterInfo) {
		this.filterInfo = filterInfo;
	}
	public boolean isSingleDistrictSearch() {
		return singleDistrictSearch;
	}
	public void setSingleDistrictSearch(boolean singleDistrictSearch) {
		this.singleDistrictSearch = singleDistrictSearch;
	}
	public int getPageToFetch() {
		return pageToFetch;
	}
	public void setPageToFetch(int pageToFetch) {
		this.pageToFetch = pageToFetch;
	}
	public int getPageSize() {
		return pageSize;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Stays false unless setCH5User is called, because no constructor sets it.
	 */
	public boolean isCH5User() {
		return isCH5User;
	}

	public void setCH5User(boolean CH5User) {
		this.isCH5User = CH5User;
	}

    /**
     * Null for objects built with the first two constructors, unless set afterwards.
     */
    public CaseOverviewMobileFilter getCaseOverviewMobileFilter() {
        return caseOverviewMobileFilter;
    }

    public void setCaseOverviewMobileFilter(CaseOverviewMobileFilter caseOverviewMobileFilter) {
        this.caseOverviewMobileFilter = caseOverviewMobileFilter;
    }
}
