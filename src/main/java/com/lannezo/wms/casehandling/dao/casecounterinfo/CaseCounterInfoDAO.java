package com.lannezo.wms.casehandling.dao.casecounterinfo;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.casecounterinfo.CaseCounterInfoData;

import java.sql.Connection;
import java.util.List;

/**
 * The interface for the CaseCounterInfoDAO.
 */
public interface CaseCounterInfoDAO {

    /**
     * Adds a new CaseCounterInfoData object and returns 
     * the complete data object with db generated values.
     * 
     * @param caseCounterInfoData the CaseCounterInfoData object to add to the database.
     * @param conn the db connection to use
     * @exception DAOException if a technical error occurred.
     * @exception LogicException if the given CaseCounterInfoData object already exists 
     * @return the added CaseCounterInfoData object.
     */
    public CaseCounterInfoData createCaseCounterInfo( CaseCounterInfoData caseCounterInfoData, Connection conn )
        throws DAOException, LogicException;

    /**
     * Updates an existing CaseCounterInfoData object.
     * 
     * @param caseCounterInfoData the CaseCounterInfoData object to update.
     * @param conn the db connection to use
     * @exception DAOException if a technical error occurred.
     * @exception LogicException if the given CaseCounterInfoData object already exists 
     * @return the updated CaseCounterInfoData object.
     */
    public CaseCounterInfoData updateCaseCounterInfo( CaseCounterInfoData caseCounterInfoData, Connection conn )
        throws DAOException, LogicException;

    /** 
     * Finds the CaseCounterInfoData object for the given primary key.
     * 
     * @param caseCounterInfoId the CaseCounterInfo id to find data for.
     * @param conn the db connection to use
     * @exception ParameterException if no or bad caseCounterInfoId was supplied.
     * @exception DAOException if a technical error occurs.
     * @exception DataNotFoundException if no CaseCounterInfo with the supplied
     * id was found.
     * @return the search result CaseCounterInfoData object.
     */
    public CaseCounterInfoData findCaseCounterInfoByPrimaryKey( String caseCounterInfoId, Connection conn )
        throws ParameterException, DAOException, DataNotFoundException;

    /** 
     * Finds a List of CaseCounterInfoData objects for the values set in the input parameter CaseCounterInfoData.
     * 
     * @param caseCounterInfoData the CaseCounterInfoData object containing the data to search for.
     * @param conn the db connection to use
     * @exception ParameterException if no caseCounterInfoData was supplied.
     * @exception DAOException if a technical error occurs.
     * @exception DataNotFoundException if no CaseCounterInfos matching the supplied CaseCounterInfoData data were found.
     * @return a List with the search result.
     */
    public List<CaseCounterInfoData> findCaseCounterInfosByData( CaseCounterInfoData caseCounterInfoData, Connection conn )
        throws ParameterException, DAOException, DataNotFoundException;

    /** 
     * Removes the CaseCounterInfo with the primary key of the given data object.
     * 
     * @param caseCounterInfoData the CaseCounterInfoData object holding the id to remove.
     * @param conn the db connection to use
     * @exception ParameterException if no or bad caseCounterInfoId was supplied.
     * @exception DAOException if a technical error occurs.
     * @exception DataNotFoundException if no CaseCounterInfo with the supplied
     * id was found.
     */
    public void removeCaseCounterInfo( CaseCounterInfoData caseCounterInfoData, Connection conn )
        throws ParameterException, DAOException, DataNotFoundException;

}
