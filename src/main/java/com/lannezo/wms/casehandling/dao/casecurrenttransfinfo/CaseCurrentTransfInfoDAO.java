package com.lannezo.wms.casehandling.dao.casecurrenttransfinfo;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.casecurrenttransfinfo.CaseCurrentTransfInfoData;

import java.sql.Connection;
import java.util.List;

/**
 * The interface for the CaseCurrentTransfInfoDAO.
 */
public interface CaseCurrentTransfInfoDAO {

    /**
     * Adds a new CaseCurrentTransfInfoData object and returns 
     * the complete data object with db generated values.
     * 
     * @param caseCurrentTransfInfoData the CaseCurrentTransfInfoData object to add to the database.
     * @param conn the db connection to use
     * @exception DAOException if a technical error occurred.
     * @exception LogicException if the given CaseCurrentTransfInfoData object already exists 
     * @return the added CaseCurrentTransfInfoData object.
     */
    public CaseCurrentTransfInfoData createCaseCurrentTransfInfo( CaseCurrentTransfInfoData caseCurrentTransfInfoData, Connection conn )
        throws DAOException, LogicException;

    /**
     * Updates an existing CaseCurrentTransfInfoData object.
     * 
     * @param caseCurrentTransfInfoData the CaseCurrentTransfInfoData object to update.
     * @param conn the db connection to use
     * @exception DAOException if a technical error occurred.
     * @exception LogicException if the given CaseCurrentTransfInfoData object already exists 
     * @return the updated CaseCurrentTransfInfoData object.
     */
    public CaseCurrentTransfInfoData updateCaseCurrentTransfInfo( CaseCurrentTransfInfoData caseCurrentTransfInfoData, Connection conn )
        throws DAOException, LogicException;

    /** 
     * Finds the CaseCurrentTransfInfoData object for the given primary key.
     * 
     * @param caseCurrentTransfInfoId the CaseCurrentTransfInfo id to find data for.
     * @param conn the db connection to use
     * @exception ParameterException if no or bad caseCurrentTransfInfoId was supplied.
     * @exception DAOException if a technical error occurs.
     * @exception DataNotFoundException if no CaseCurrentTransfInfo with the supplied
     * id was found.
     * @return the search result CaseCurrentTransfInfoData object.
     */
    public CaseCurrentTransfInfoData findCaseCurrentTransfInfoByPrimaryKey( String caseCurrentTransfInfoId, Connection conn )
        throws ParameterException, DAOException, DataNotFoundException;

    /** 
     * Finds a List of CaseCurrentTransfInfoData objects for the values set in the input parameter CaseCurrentTransfInfoData.
     * 
     * @param caseCurrentTransfInfoData the CaseCurrentTransfInfoData object containing the data to search for.
     * @param conn the db connection to use
     * @exception ParameterException if no caseCurrentTransfInfoData was supplied.
     * @exception DAOException if a technical error occurs.
     * @exception DataNotFoundException if no CaseCurrentTransfInfos matching the supplied CaseCurrentTransfInfoData data were found.
     * @return a List with the search result.
     */
    public List<CaseCurrentTransfInfoData> findCaseCurrentTransfInfosByData( CaseCurrentTransfInfoData caseCurrentTransfInfoData, Connection conn )
        throws ParameterException, DAOException, DataNotFoundException;

    /** 
     * Removes the CaseCurrentTransfInfo with the primary key of the given data object.
     * 
     * @param caseCurrentTransfInfoData the CaseCurrentTransfInfoData object holding the id to remove.
     * @param conn the db connection to use
     * @exception ParameterException if no or bad caseCurrentTransfInfoId was supplied.
     * @exception DAOException if a technical error occurs.
     * @exception DataNotFoundException if no CaseCurrentTransfInfo with the supplied
     * id was found.
     */
    public void removeCaseCurrentTransfInfo( CaseCurrentTransfInfoData caseCurrentTransfInfoData, Connection conn )
        throws ParameterException, DAOException, DataNotFoundException;

}
