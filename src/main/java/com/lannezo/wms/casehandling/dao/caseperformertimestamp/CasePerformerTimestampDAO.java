/*
 * Declares the persistence operations for case performer timestamp records: create, update, lookup
 * by primary key, search by example data together with a case id, and removal. Each operation runs
 * on a JDBC Connection supplied by the caller, and failures are reported through the declared
 * checked exceptions.
 */
package com.lannezo.wms.casehandling.dao.caseperformertimestamp;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.caseperformertimestamp.CasePerformerTimestampData;

import java.sql.Connection;
import java.util.List;

public interface CasePerformerTimestampDAO {

    public CasePerformerTimestampData createCasePerformerTimestamp(
            CasePerformerTimestampData dataIn, Connection conn)
            throws DAOException, LogicException;

    public CasePerformerTimestampData updateCasePerformerTimestamp(
            CasePerformerTimestampData dataIn, Connection conn)
            throws DAOException, LogicException;

    public CasePerformerTimestampData findCasePerformerTimestampByPrimaryKey(
            String id, Connection conn) throws ParameterException,
            DAOException, DataNotFoundException;

    /**
     * Unlike the other operations, the search takes a separate caseId string in addition to the
     * criteria object, and it returns a raw List.
     */
    public List findCasePerformerTimestampsByData(CasePerformerTimestampData dataIn, 
    		String caseId, Connection conn)
            throws ParameterException, DAOException, DataNotFoundException;

    public void removeCasePerformerTimestamp(CasePerformerTimestampData dataIn,
            Connection conn) throws ParameterException, DAOException,
            DataNotFoundException;

}
