/*
 * Declares create, update, primary-key lookup, search-by-example and remove operations for case
 * reparation records, each run on a JDBC Connection supplied by the caller.
 * OracleCaseReparationDAO implements it; there, create writes the new id into the object it
 * returns.
 */
package com.lannezo.wms.casehandling.dao.casereparation;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.casereparation.CaseReparationData;

import java.sql.Connection;
import java.util.List;

public interface CaseReparationDAO {

    public CaseReparationData createCaseReparation(
			CaseReparationData dataIn, Connection conn)
			throws DAOException, LogicException;

    public CaseReparationData updateCaseReparation(
    		CaseReparationData dataIn, Connection conn)
			throws DAOException, LogicException;

    public CaseReparationData findCaseReparationByPrimaryKey(
            String id, Connection conn) throws ParameterException,
            DAOException, DataNotFoundException;

    /**
     * In the Oracle implementation the raw List holds CaseReparationData objects, and it is empty
     * when nothing matches.
     */
    public List findCaseReparationsByData(CaseReparationData dataIn,
            Connection conn) throws ParameterException, DAOException,
            DataNotFoundException;

    public void removeCaseReparation(CaseReparationData dataIn,
            Connection conn) throws ParameterException, DAOException,
            DataNotFoundException;
}
