/*
 * Declares the storage contract for case inspection records: create, update, lookup by string key,
 * lookup by example record, and removal. Each method runs on a Connection the caller passes in, so
 * the caller decides which connection and transaction the work shares.
 */
package com.lannezo.wms.casehandling.dao.caseinspectioninfo;

import com.lannezo.wms.casehandling.data.caseinspectioninfo.CaseInspectionInfoData;

import java.sql.Connection;
import java.util.List;

public interface CaseInspectionInfoDAO {

    public CaseInspectionInfoData createCaseInspectionInfo(CaseInspectionInfoData data,Connection con) throws com.lannezo.exception.DAOException,com.lannezo.exception.LogicException;
    
    public CaseInspectionInfoData updateCaseInspectionInfo(CaseInspectionInfoData data,Connection con) throws com.lannezo.exception.DAOException,com.lannezo.exception.LogicException;
    
    public CaseInspectionInfoData findCaseInspectionInfoByPrimaryKey(String id,Connection con) throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;
        
    /**
     * Returns a raw List, so the caller must cast each element to CaseInspectionInfoData itself.
     */
    public List findCaseInspectionInfosByData(CaseInspectionInfoData data,Connection con) throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;
    
    public void removeCaseInspectionInfo(CaseInspectionInfoData data,Connection con) throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;
     
}
