package com.norlelor.wms.core.service.internal.dao.additional;

import com.norlelor.wms.core.model.workorder.WorkorderResultListItem;

import java.util.Collection;

import javax.ejb.Local;

/**
 * WorkorderResultListItemDAO
 */

@Local
public interface WorkorderResultListDAO {

	/**
	 * Create new entity
	 * 
	 * @param entity
	 *            A reference to the source
	 * @return the created entity
	 */
	WorkorderResultListItem create(WorkorderResultListItem entity);

	/**
	 * Lookup Entities by case Id
	 * 
	 * @param id
	 *            case id
	 * @return entities belonging to the case
	 */
	Collection<WorkorderResultListItem> findByCaseId(Long id);

	/**
	 * Lookup the entity by example
	 * 
	 * @param o
	 *            The value to lookup by
	 * @return found WorkorderResultListItem
	 */
	WorkorderResultListItem find(WorkorderResultListItem o);

	/**
	 * Lookup all entities
	 * 
	 * @return Collection of all WorkorderResultListItem
	 */
	Collection<WorkorderResultListItem> findAll();

	/**
	 * Returns WorkorderResultListItem for provided id
	 * 
	 * @param id
	 *            referenced by Entity
	 * @return WorkorderResultListItem, if exist
	 */
	WorkorderResultListItem find(Long id);

	/**
	 * Removes instance of WorkorderResultListItem if exist
	 * 
	 * @param entity
	 *            A reference to the source
	 */
	void remove(WorkorderResultListItem entity);
	
	/**
	 * Removes instances of WorkorderResultListItem for given Case if exist
	 * 
	 * @param caseId
	 *            A reference to the source
	 *            
	 * @return int number of removed entities
	 */
	int removeByCaseId(Long caseId);

}
