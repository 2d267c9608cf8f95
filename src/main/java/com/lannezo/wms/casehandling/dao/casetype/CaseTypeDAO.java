/*
 * Declares the local EJB contract for case type persistence. It covers creating, updating, looking
 * up by name, searching by example, removing, and several collection queries. Every method runs on
 * a Connection that the caller supplies and reports failures through the package's checked
 * exceptions.
 */
package com.lannezo.wms.casehandling.dao.casetype;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.sql.Connection;
import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

@Local
public interface CaseTypeDAO {

	/**
	 * Creates a new caseType
	 */
	public CaseTypeData createCaseType(CaseTypeData caseType, Connection conn) throws DAOException,
			LogicException;

	public CaseTypeData updateCaseType(CaseTypeData caseType, Connection conn) throws DAOException,
			LogicException;

	public CaseTypeData findCaseTypeByPrimaryKey(String caseTypeName, Connection conn) throws ParameterException,
			DAOException, DataNotFoundException;
	
	/**
	 * Overload of the single-name lookup that adds an isCheck flag; what the flag changes is left
	 * to the implementing class.
	 */
	public CaseTypeData findCaseTypeByPrimaryKey(String caseTypeName, boolean isCheck, Connection conn) throws ParameterException,
			DAOException, DataNotFoundException;

	public List findCaseTypesByData(CaseTypeData data, Connection conn) throws ParameterException,
			DAOException, DataNotFoundException;

	public void removeCaseType(CaseTypeData data, Connection conn) throws ParameterException,
			DAOException, DataNotFoundException;

	public Collection getCaseTypeListAll(Connection conn) throws ParameterException,
			DAOException, DataNotFoundException;

	public Collection getCaseTypeUrlList(Connection conn) throws ParameterException, DAOException, DataNotFoundException;

	public Collection getCaseTypeWMSCase(Connection conn) throws ParameterException, DAOException, DataNotFoundException;

	public Collection getCaseTypeInCheckList(String caseTypeCode, Connection conn) throws ParameterException, DAOException, DataNotFoundException;

}
