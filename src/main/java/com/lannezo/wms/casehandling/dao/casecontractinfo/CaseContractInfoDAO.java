package com.lannezo.wms.casehandling.dao.casecontractinfo;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.casecontractinfo.CaseContractInfoData;

import java.sql.Connection;
import java.util.List;

/**
 * Contract for reading and writing case contract info rows; every operation runs on a Connection
 * the caller supplies, so commit, rollback and closing stay with the caller. Search failures are
 * reported through the declared checked exceptions, and callers should treat a
 * DataNotFoundException as a possible outcome of lookups and removals.
 */
public interface CaseContractInfoDAO {

    /**
     * Sets the application name.
     */
    public void setApplication(String value);

    /**
     * Sets the user.
     */
    public void setUser(String value);


    /**
     * Creates a new CaseContractInfo
     * @param data
     * @param conn
     * @return the created CaseContractInfoData
     * @throws DAOException Technical problems.
     * @throws LogicException
     */
    public CaseContractInfoData createCaseContractInfo(CaseContractInfoData data,
        Connection conn) throws DAOException, LogicException ;

    /**
     * Updates the CaseContractInfo data in the persistent storage with the values
     * set in the CaseContractInfoData object passed as parameter.
     * @param data
     * @param conn
     * @return  CaseContractInfoData
     * @throws DAOException Technical problems.
     * @throws LogicException
     */
    public CaseContractInfoData updateCaseContractInfo(CaseContractInfoData data, Connection conn) throws DAOException, LogicException;

    /**
     * Finds the CaseContractInfo data by the primary key specified.
     * @param primaryKey The key of the CaseContractInfo being retrieved.
     * @param conn
     * @return Value object of the type CaseContractInfoData
     * @throws ParameterException Parameter used for search doesen't have a proper value.
     * @throws DAOException Technical problems.
     * @throws DataNotFoundException Data matching the primary key can't be found.
     */
    public CaseContractInfoData findCaseContractInfoByPrimaryKey(String primaryKey, Connection conn)
        throws ParameterException, DAOException, DataNotFoundException;

    /**
     * Finds the CaseContractInfos matching the values set in the data passed as parameter.
     * @param data
     * @param conn
     * @return list of CaseContractInfoData
     * @throws ParameterException
     * @throws DAOException
     * @throws DataNotFoundException
     */

    public List findCaseContractInfosByData(CaseContractInfoData data, Connection conn) throws ParameterException,
        DAOException, DataNotFoundException;

    /**
     * Removes the CaseContractInfo specified by the data passed as parameter.
     * @param data The CaseContractInfo being removed.
     * @param conn
     * @throws ParameterException Parameter used doesen't have a proper value.
     * @throws DAOException Technical problems.
     * @throws DataNotFoundException Matching data can't be found.
     */

    public void removeCaseContractInfo(CaseContractInfoData data, Connection conn)
        throws ParameterException, DAOException, DataNotFoundException;

}
