/*
 * Declares persistence for case meter reading records in two parallel sets. The current set covers
 * create, update, key lookup, example lookup and removal, and the Old variants cover create,
 * update and example lookup. Every method runs on a Connection the caller supplies, so current and
 * Old calls can share one transaction.
 */
package com.lannezo.wms.casehandling.dao.casemeterreadinginfo;

import com.lannezo.wms.casehandling.data.casemeterreadinginfo.CaseMeterReadingInfoData;

import java.sql.Connection;
import java.util.List;

/**
 * Interface for CaseMeterReadingInfo.
 * @systemObject      CaseMeterReadingInfo
 */
public interface CaseMeterReadingInfoDAO {

	public CaseMeterReadingInfoData createCaseMeterReadingInfo(CaseMeterReadingInfoData data,Connection con)throws com.lannezo.exception.DAOException,com.lannezo.exception.LogicException;
	
	public CaseMeterReadingInfoData updateCaseMeterReadingInfo(CaseMeterReadingInfoData data,Connection con)throws com.lannezo.exception.DAOException,com.lannezo.exception.LogicException;

    public CaseMeterReadingInfoData findCaseMeterReadingInfoByPrimaryKey(String id,Connection con)throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;
	
    public List<CaseMeterReadingInfoData> findCaseMeterReadingInfosByData(CaseMeterReadingInfoData data,Connection con)throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;
	
    public void removeCaseMeterReadingInfo(CaseMeterReadingInfoData data,Connection con)throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;
	
    /**
     * The Old set offers create, update and find-by-example, but this interface gives it no key
     * lookup or removal.
     */
    public CaseMeterReadingInfoData createOldCaseMeterReadingInfo(CaseMeterReadingInfoData data,Connection con)throws com.lannezo.exception.DAOException,com.lannezo.exception.LogicException;
	
    public CaseMeterReadingInfoData updateOldCaseMeterReadingInfo(CaseMeterReadingInfoData data,Connection con)throws com.lannezo.exception.DAOException,com.lannezo.exception.LogicException;
    
    /**
     * Returns a typed CaseMeterReadingInfoData list like the current finder and declares the same
     * exceptions, so callers can treat both result lists alike.
     */
    public List<CaseMeterReadingInfoData> findOldCaseMeterReadingInfosByData(CaseMeterReadingInfoData data,Connection con)throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;
}
