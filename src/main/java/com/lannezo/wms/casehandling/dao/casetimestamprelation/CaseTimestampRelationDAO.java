package com.lannezo.wms.casehandling.dao.casetimestamprelation;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.casetimestamprelation.CaseTimestampRelationData;

import java.sql.Connection;
import java.util.List;

/**
 * Interface for CaseTimestampRelation persistence
 */
public interface CaseTimestampRelationDAO {

    /**
     * Creates a CaseTimestampRelationData in the database.
     * @param caseTimestampRelation - the CaseTimestampRelationData that should be written
     * @param connection the connection to the database
     * @throws DAOException
     * @throws LogicException
     * @return the created CaseTimestampRealtionData with PK.
     */
    public CaseTimestampRelationData createCaseTimestampRelation
            (CaseTimestampRelationData caseTimestampRelation, Connection connection)
            throws DAOException,
            LogicException;

    /**
     * Updates a CaseTimestampRelationData in the database.
     * @param caseTimestampRelation - the CaseTimestampRelationData to update
     * @param connection the connection to the database
     * @return resulting CaseTimestampRelationData.
     * @throws DAOException
     * @throws LogicException
     */
    public CaseTimestampRelationData updateCaseTimestampRelation
            (CaseTimestampRelationData caseTimestampRelation, Connection connection)
            throws DAOException,
            LogicException;

    /**
     * Find a single CaseTimestampRelationData based on supplied primary key (id).
     * @param id the id to find on
     * @param connection the connection to the database
     * @return resulting CaseTimestampRelationData.
     * @throws ParameterException
     * @throws DAOException
     * @throws DataNotFoundException
     */
    public CaseTimestampRelationData findCaseTimestampRelationByPrimaryKey
            (String id, Connection connection)
            throws ParameterException,
            DAOException,
            DataNotFoundException;

    /**
     * Find a list of CaseTimestampRelationDatas based on search criterias specified in the parameter.
     * @param caseTimestampRelation - used to search for specified CaseTimestampRelationDatas
     * @param fetchDeleted flag to indicate if it is ok to fetch marked as deleted
     * @param connection the connection to the database
     * @return resulting list with search hits.
     * @throws ParameterException
     * @throws DAOException
     * @throws DataNotFoundException
     */
    public List<CaseTimestampRelationData> findCaseTimestampRelationsByData
            (CaseTimestampRelationData caseTimestampRelation, boolean fetchDeleted, Connection connection)
            throws ParameterException,
            DAOException,
            DataNotFoundException;

/**
 * Find a list of CaseTimestampRelationDatas based on search criterias specified in the parameter.
 * @param caseTimestampRelation - used to search for specified CaseTimestampRelationDatas
 * @param fetchDeleted flag to indicate if it is ok to fetch marked as deleted
 * @param maxRows - number of rows to fetch
 * @param connection the connection to the database
 * @return resulting list with search hits, maximum maxRows items
 * @throws ParameterException
 * @throws DAOException
 * @throws DataNotFoundException
 */
public List<CaseTimestampRelationData> findCaseTimestampRelationsByData
        (CaseTimestampRelationData caseTimestampRelation, boolean fetchDeleted, int maxRows, Connection connection)
        throws ParameterException,
        DAOException,
        DataNotFoundException;

    /**
     * Remove a CaseTimestampRelationData, i.e. marking it as deleted.
     * @param caseTimestampRelation - the CaseTimestampRelationData to remove
     * @param connection the connection to the database
     * @throws ParameterException
     * @throws DAOException
     * @throws DataNotFoundException
     */
    public void removeCaseTimestampRelation
            (CaseTimestampRelationData caseTimestampRelation, Connection connection)
            throws ParameterException,
            DAOException,
            DataNotFoundException;


}
