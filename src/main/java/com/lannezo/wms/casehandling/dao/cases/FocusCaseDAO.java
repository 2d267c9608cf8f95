package com.lannezo.wms.casehandling.dao.cases;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.cases.BaseSearchCaseData;

import java.sql.Connection;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import se.melritix.kss.ejb.dao.BaseDAOItf;

/**
 * Methods needed when updating the Focus cases
 */

public interface FocusCaseDAO extends BaseDAOItf {

    /**
     * Method that creates a new case in the database
     * @param theCaseData The case to save
     * @param theConn Database connection used
     * @return Returns the saved case
     * @throws DAOException Throws exception if something goes wrong when saving
     * the case
     */
    public OracleCaseData create(OracleCaseData theCaseData, Connection theConn)
            throws DAOException, ParameterException;

    /**
     * Method that gets a case from the database
     * @param theCaseId The id of case to get
     * @param theConn Database connection used
     * @return The case data
     * @throws DAOException Throws exception when something goes wrong.
     */
    public OracleCaseData getBaseCaseData(String theCaseId, Connection theConn)
            throws DAOException;

    /**
     * This method is for updating a case in the database.
     * @param theCase The case to be updated.
     * @param theConn Database connection used.
     * @throws DAOException Throws a DAO exception if something goes wrong.
     */
    public void updateCase(OracleCaseData theCase, Connection theConn)
            throws DAOException, ParameterException;

    /**
     * This method is for deleting a case.
     * @param theCaseId The id of the case to be removed.
     * @param theConn Database connection used.
     * @throws DAOException Throws exception if something goes wrong.
     */
    public void deleteCase(String theCaseId, Connection theConn)
            throws DAOException;

    /**
     * Update a changed field in the database.
     * This method is used for immediate storing on DB.
     * @throws DAOException Throws exception if something goes wrong.
     */
    public void updateChangedCaseData(Map theErrandData, String theErrandId,
            Connection theConn) throws DAOException;

    /**
     * This method is used to get cases that are
     * related to the wanted case.
     * @param caseId Id of the wanted case.
     * @param relationIds Relational id:s.
     * @param conn Database connection used.
     * @return Connected cases or empty collection if non are connected.
     * @throws DAOException Throws exception when something goes wrong.
     */
    public Collection<OracleCaseData> getBaseCaseDataByRelation(String caseId,
            String relationIds, Connection conn) throws DAOException;

    /**
     * Returns a new case id to be used when a new case is created.
     * @return Returns a new case id to be used when a new case is created.
     * @throws DAOException Throws exception when something goes wrong.
     */
    public String getNewCaseId(Connection theConn) throws DAOException;

    /**
     * Get all cases that matches the searchDat.
     * @param theSearchData The search criteria for finding cases
     * @param theUserId The current user
     * @param conn Database connection used.
     * @return A collection which contains the found cases.
     * @throws ParameterException Throws exception when incorrect values was
     * sent
     * @throws DAOException Throws exception when something goes wrong
     */
    public Collection<BaseSearchCaseData> searchCase(BaseSearchCaseData theSearchData,
            String theUserId, Connection conn) throws ParameterException, DAOException;

    /**
     * Update value on case and case param data (immediate update on DB)
     * @param theCaseId To which case the data should be updated
     * @param paramName The parameters name if you are updating a case param
     * @param value The new value
     * @param conn Database connection used
     * @throws DAOException Throws exception when something goes wrong
     */
    public void updateCaseFieldInDB(String theCaseId, String paramName, String value, Connection conn)
            throws DAOException;

    /**
     * This method is for deleting special case data
     * @param caseId Identification for deleted case
     * @param dataNames Indentifications for deleted case params
     * @param theConn Database connection
     * @throws ApplicationException Throws exception when something goes wrong
     */
    public void deleteCaseData(String caseId, List dataNames,
            Connection theConn) throws ApplicationException;

    /**
     * Counts all cases that matches the search criteria
     * @param searchData The search criteria for finding cases
     * @param userId The current user
     * @param conn Database connection used.
     * @return The number of cases
     * @throws ParameterException Throws exception when incorrect values was
     * sent
     * @throws DAOException Throws exception when something goes wrong
     */
    public int countCaseBySearch(BaseSearchCaseData searchData,
            String userId, Connection conn) throws ParameterException, DAOException;
}
