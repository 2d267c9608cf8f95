/*
 * Declares create, update, find-by-key, find-by-example and remove operations for case
 * installation records. Each takes the caller's Connection, so related calls can run inside one
 * transaction the caller controls.
 */
package com.lannezo.wms.casehandling.dao.caseinstallationinfo;

import com.lannezo.wms.casehandling.data.caseinstallationinfo.CaseInstallationInfoData;

import java.sql.Connection;
import java.util.List;

public interface CaseInstallationInfoDAO {

    public CaseInstallationInfoData createCaseInstallationInfo(CaseInstallationInfoData data,Connection con) throws com.lannezo.exception.DAOException,com.lannezo.exception.LogicException;
    
    public CaseInstallationInfoData updateCaseInstallationInfo(CaseInstallationInfoData data,Connection con) throws com.lannezo.exception.DAOException,com.lannezo.exception.LogicException;
    
    /**
     * Lookups declare ParameterException and DataNotFoundException, while create and update
     * declare LogicException instead, so callers handle different failures per operation.
     */
    public CaseInstallationInfoData findCaseInstallationInfoByPrimaryKey(String id,Connection con) throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;
        
    /**
     * Typed List of CaseInstallationInfoData, so results need no casts.
     */
    public List<CaseInstallationInfoData> findCaseInstallationInfosByData(CaseInstallationInfoData data,Connection con) throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;
    
    public void removeCaseInstallationInfo(CaseInstallationInfoData data,Connection con) throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;
     
}
