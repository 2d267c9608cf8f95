/*
 * Declares the create, update, lookup, search and delete operations on case error log records,
 * each carried out on a Connection the caller passes in, with failures signalled through DAO,
 * logic, parameter and not-found exceptions.
 */
package com.lannezo.wms.casehandling.dao.caseerrorlog;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.caseerrorlog.CaseErrorLogData;

import java.sql.Connection;
import java.util.List;

public interface CaseErrorLogDAO {

    
    public CaseErrorLogData createCaseErrorLog(CaseErrorLogData data, java.sql.Connection conn) throws DAOException, LogicException;

    
    public CaseErrorLogData updateCaseErrorLog(CaseErrorLogData data, java.sql.Connection conn) throws DAOException, LogicException;

    
    public CaseErrorLogData findCaseErrorLogByPrimaryKey(String id, java.sql.Connection conn) throws ParameterException, DAOException, DataNotFoundException;

    
    /**
     * Returns a raw List, so this signature does not fix the element type.
     */
    public List findCaseErrorLogsByData(CaseErrorLogData data, java.sql.Connection conn) throws ParameterException, DAOException, DataNotFoundException;

    
    public void removeCaseErrorLog(CaseErrorLogData data, java.sql.Connection conn) throws ParameterException, DAOException, DataNotFoundException;
}
