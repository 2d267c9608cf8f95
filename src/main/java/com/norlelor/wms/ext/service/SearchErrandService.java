package com.norlelor.wms.ext.service;

import com.norlelor.wms.casehandling.model.SearchErrandInfo;

import java.util.Collection;

import javax.ejb.Local;

/**
 * This service class is responsible for retrieving errands for search in the UI.
 */
@Local
public interface SearchErrandService {
	/**
	 * Finds cases that fulfill the given filter data.
	 * @param filterData
	 * @param limit
	 */
	public Collection<SearchErrandInfo> findCases(SearchErrandInfo filterData, Long limit);
}
