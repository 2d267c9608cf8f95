/*
 * Defines the storage contract for case meter records, with create, update, key lookup, example
 * lookup and removal. Each is executed on the caller's Connection, so transaction boundaries stay
 * with the caller.
 */
package com.lannezo.wms.casehandling.dao.casemeterinfo;

import com.lannezo.wms.casehandling.data.casemeterinfo.CaseMeterInfoData;

import java.sql.Connection;
import java.util.List;

/**
 * Interface for CaseMeterInfo.
 * @systemObject      CaseMeterInfo
 */
public interface CaseMeterInfoDAO {

    public CaseMeterInfoData createCaseMeterInfo(CaseMeterInfoData data,Connection con)throws com.lannezo.exception.DAOException,com.lannezo.exception.LogicException;
	
    public CaseMeterInfoData updateCaseMeterInfo(CaseMeterInfoData data,Connection con)throws com.lannezo.exception.DAOException,com.lannezo.exception.LogicException;

    /**
     * Declares ParameterException and DataNotFoundException alongside DAOException, which callers
     * must handle or propagate.
     */
    public CaseMeterInfoData findCaseMeterInfoByPrimaryKey(String id,Connection con)throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;
	
     
    public List<CaseMeterInfoData> findCaseMeterInfosByData(CaseMeterInfoData data,Connection con)throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;
	
    /**
     * Removal takes a whole record rather than a key.
     */
    public void removeCaseMeterInfo(CaseMeterInfoData data,Connection con)throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;
   	   
}
