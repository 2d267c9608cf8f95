/*
 * Declares the persistence operations for links between cases and search criteria. Each operation
 * runs on a Connection that the caller supplies and manages. OracleSearchesOnCaseDAO implements
 * them with parameterised SQL against an Oracle table and sequence.
 */
package com.lannezo.wms.planrollout.dao;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.planrollout.data.searchcriterias.SearchesOnCaseData;

import java.sql.Connection;
import java.util.List;

public interface SearchesOnCaseDAO {

	public SearchesOnCaseData createSearchesOnCase(SearchesOnCaseData data,
			Connection conn) throws DAOException, LogicException;

	public SearchesOnCaseData updateSearchesOnCase(SearchesOnCaseData data,
			Connection conn) throws DAOException, LogicException;

	public SearchesOnCaseData findSearchesOnCaseByPrimaryKey(String id,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException;

	public List findSearchesOnCasesByData(SearchesOnCaseData data,
			Connection conn) throws ParameterException, DAOException,
			DataNotFoundException;

	public void removeSearchesOnCase(SearchesOnCaseData data, Connection conn)
			throws ParameterException, DAOException, DataNotFoundException;
}
