package com.norlelor.wms.core.service.casehandling;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;

import javax.ejb.Local;

import se.melritix.kss.ejb.entity.cases.casetyperelation.CaseTypeRelationBeanData;

/**
 * This class provides access to the CASE_TYPE_RELATION table.
 */
@Local
public interface CaseTypeRelationDAO {

	/**
	 * Finds all CaseTypeRelationData by the CaseTypeRelationData
	 *
	 * @param data
	 * @param conn
	 * @return Collection
	 * @throws ParameterException
	 * @throws DataNotFoundException
	 * @throws DAOException
	 */
	@SuppressWarnings("unchecked")
	public Collection findByData(CaseTypeRelationBeanData data, Connection conn)
			throws ParameterException, DataNotFoundException, DAOException;

}
