package com.norlelor.wms.core.service.internal.dao.additional;

import com.norlelor.wms.core.model.additional.RestrictionFilter;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

/**
 * RestrictionFilterDAO
 */
@Local
public interface RestrictionFilterDAO {
	/**
	 * Get restriction filter by primary key 
	 * @param id restriction filter identifier
	 * @return restriction filter identified by given primary key
	 */
    RestrictionFilter findById(Long id);
	/**
	 * Get restriction filters based on provided form values
	 * @param filter restriction filter used as example
	 * @return list of filters 
	 */
	List<RestrictionFilter> find(RestrictionFilter filter);
	
	/**
	 * Get all possible restiction filter values
	 * @return get all possible filter types values (see restriction_filter)
	 */
	Collection<RestrictionFilter> findAll();
	
	/**
	 * Create restriction filter
	 * @param restictionFilter restriction filter value, restriction has to be set  
	 * @return inserted restriction filter object
	 */
	RestrictionFilter create(RestrictionFilter restictionFilter);

	/**
	 * Update restriction filter
	 * @param restrictionFilter restriction filter to be updated, restriction has to be set
	 * @return updated restriction filter
	 */
	RestrictionFilter update(RestrictionFilter restrictionFilter);

	/**
	 * Delete restriction filter
	 * @param restrictionFilterId indentified of restriction filter to be deleted
	 */
	void delete(Long restrictionFilterId);
	
	/**
	 * Delete restriction filters based on list
	 * @param restrictionFilters list of restrictions that has to be deleted
	 */
	void bulkDelete(List<RestrictionFilter> restrictionFilters);
	
	/**
	 * Delete all restriction filters for certain restriction 
	 * @param restrictionId restriction identifier
	 */
	void deleteByRestriction(Long restrictionId);
}
