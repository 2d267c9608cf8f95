package com.lannezo.wms.casehandling.dao.casetimestampconnection;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.casetimestampconnection.CaseTimestampConnectionData;

import java.util.Collection;
import java.util.List;

import javax.ejb.Local;

/**
 * Local EJB view of CaseTimestampConnection persistence. Unlike CaseServisInfoDAO, no method takes
 * a Connection, so connection and transaction handling rest with the implementing bean. The user
 * and application values set through the accessors below are state held on the bean. That state is
 * not passed with each call, so it must be set before the operations that depend on it.
 */
@Local
public interface CaseTimestampConnectionDAO {

    /**
     * Creates a new CaseTimestampConnectionData in the database.
     * @param caseTimestampConnection - the caseTimestampConnection to create
     * @return the created CaseTimestampConnectionData
     * @throws com.lannezo.exception.DAOException
     * @throws com.lannezo.exception.LogicException
     */
    public CaseTimestampConnectionData createCaseTimestampConnection
        (CaseTimestampConnectionData caseTimestampConnection)
            throws
            DAOException,
            LogicException;

    /**
     * Updates a given CaseTimestampConnectionData
     * @param caseTimestampConnection - the CaseTimestampConnectionData to update
     * @return the CaseTimestampConnection updated
     * @throws DAOException
     * @throws LogicException
     */
    public CaseTimestampConnectionData updateCaseTimestampConnection
        (CaseTimestampConnectionData caseTimestampConnection)
            throws
            DAOException,
            LogicException;

    /**
     * Finds a specified CaseTimestampConnectionData by primary key
     * @param caseTimestampConnectionId - the PK of the CaseTimestampConnectionData to load
     * @return the loaded CaseTimestampConnectionData
     * @throws ParameterException
     * @throws DAOException
     * @throws DataNotFoundException
     */
    public CaseTimestampConnectionData findCaseTimestampConnectionByPrimaryKey
        (String caseTimestampConnectionId)
            throws
            ParameterException,
            DAOException,
            DataNotFoundException;

    /**
     * Finds a collection of CaseTimestampConnectionData that meets the search
     * criteria, provided by the CaseTimestampConnectionData that is sent in.
     * @param caseTimestampConnection - a CaseTimestampConnectionData that contains the
     *                                  search criteria
     * @return a collection of CaseTimestampConnectionData
     * @throws ParameterException
     * @throws DAOException
     * @throws DataNotFoundException
     */
    public List<CaseTimestampConnectionData> findCaseTimestampConnectionsByData
        (CaseTimestampConnectionData caseTimestampConnection)
            throws
            ParameterException,
            DAOException,
            DataNotFoundException;

    /**
     * Removes the CaseTimestampConnectionData
     * @param caseTimestampConnection - the CaseTimestampConnectionData to remove
     * @throws ParameterException
     * @throws DAOException
     * @throws DataNotFoundException
     */
    public void removeCaseTimestampConnection
        (CaseTimestampConnectionData caseTimestampConnection)
            throws
            ParameterException,
            DAOException,
            DataNotFoundException;

    /**
     * Gets the case type ids with templates for this cc id.
     * @param ccId
     * @return a collection of case type ids
     * @throws DAOException
     */
     public Collection<String> getCaseTypesWithTemplate(String ccId)
         throws DAOException;
    
    /**
     * Holds the user name on the bean between calls instead of passing it per method. A shared or
     * pooled instance could therefore carry one caller's value into another caller's call unless
     * it is set first.
     */
    public void setUser(String user);

    /**
     * Like setUser, this stores per-caller state on the bean rather than in the arguments of each
     * data access call.
     */
    public void setApplication (String application);
    
    public String getApplication();
    
    public String getUser();

}
