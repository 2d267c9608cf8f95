package com.norlelor.wms.core.service.internal.dao.additional;

import com.norlelor.wms.core.model.additional.Restriction;
import com.lannezo.exception.LogicException;

import java.util.List;

import javax.ejb.Local;

/**
 * RestrictionDAO
 */
@Local
public interface RestrictionDAO {
    /**
     * Return first occurrence of Restriction based on provide id value
     * 
     * @param id desired restrictionID
     * @return first occurrence of Restriction based on id
     */
    Restriction findById(Long id);

    /**
     * Return first occurrence of Restriction, search is made by example
     * 
     * @param example Restriction used as example for seraching
     * @return first occurrence of Restriction
     */
    Restriction find(Restriction example);

    /**
     * Return all occurrence of Restriction
     * 
     * @return all occurrence of Restriction
     */
    List<Restriction> findAll();

    /**
     * Crate new Restriction with new generated ID by data base
     * 
     * @param restriction with same subtypes dates values
     * @return new Restriction object with generated ID
     */
    Restriction create(Restriction restriction);

    /**
     * Update existing Restriction
     * 
     * @param restriction Restriction entity which should be updated
     * @return updated restriction
     */
    Restriction update(Restriction restriction);

    /**
     * Delete restriction that should be deleted
     * 
     * @param restrictionId id of restriction that should be deleted
     */
    void delete(Long restrictionId);

	/**
	 * Get raised counter for restriction
	 * @param restrictionId restriction id
	 * @return raised counter value
	 * @throws LogicException error executing count SQL function
	 */
	Integer getRaisedCounter(Long restrictionId) throws LogicException;
	
	/**
	 * Check if raised counter can be raised
	 * @param restrictionId restriction id
	 * @return true if raised counter can be raised otherwise false
	 * @throws LogicException error executing count SQL function
	 */
	boolean canRaisedCounter(Long restrictionId) throws LogicException;
}
