/*
 * Declares the data-access operations for performer groups. It covers create, store, lookup by
 * key, delete by key or by case type, and two searches. One search finds existing groups matching
 * a bean. The other filters on district, case type, performer unit, name and description, with a
 * flag that includes expired groups. All but one operation take the case database connection from
 * the caller.
 */
package se.melritix.kss.ejb.dao.performer;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.dao.BaseDAOItf;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupPK;

public interface PerformerGroupDAO extends BaseDAOItf {

	public PerformerGroupBeanData createPerformerGroup(PerformerGroupBeanData pgbd, Connection caseConn) throws LogicException;	
	public void storePerformerGroup(PerformerGroupBeanData pgbd, Connection caseConn) throws DAOException;	
	public PerformerGroupBeanData findPerformerGroupByPK(PerformerGroupPK performerGroupPK, Connection caseConn) 
													 throws DataNotFoundException, ParameterException, DAOException;
	/**
	 * Returns the Void type, whose only value is null, so callers get nothing back from it.
	 */
	public Void deletePerformerGroupByCaseTypeId(String caseTypeId, Connection caseConn) throws ParameterException, DAOException ;
	public void deletePerformerGroup(PerformerGroupPK performerGroupPK, Connection caseConn) throws ParameterException, DAOException ;
	public Collection searchExistingPerformerGroups(PerformerGroupBeanData pgbd, Connection caseConn) throws DAOException ;	
	
	// Search for PerformerGroups
	public Collection searchPerformerGroups(	String districtId, 
														String caseTypeId, 
														String performerUnitId,
														String name,
														String description,
														boolean getExpired,
														Connection conn) throws DAOException ;
	
	// Get a PerformerUnitList for a specific CaseType and District
	public Collection getPerformerUnitListByCaseTypeDistrict(String caseTypeId, String districtId) throws DAOException;	
	
}
