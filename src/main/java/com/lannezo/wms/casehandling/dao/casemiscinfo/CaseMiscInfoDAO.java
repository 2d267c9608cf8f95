/*
 * Declares persistence for case misc records: single-record create, update, key lookup, example
 * lookup and removal, plus a map-based bulk create-or-update. All of them run on a Connection the
 * caller passes in.
 */
package com.lannezo.wms.casehandling.dao.casemiscinfo;

import com.lannezo.wms.casehandling.data.casemiscinfo.CaseMiscInfoData;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Interface for CaseMiscInfo.
 * @systemObject      CaseMiscInfo
 */
public interface CaseMiscInfoDAO {

	public CaseMiscInfoData createCaseMiscInfo(CaseMiscInfoData data,Connection con)throws com.lannezo.exception.DAOException,com.lannezo.exception.LogicException;	
	
	/**
	 * Takes a raw Map and an operation string and returns a raw Map; unlike createCaseMiscInfo it
	 * declares only DAOException, not LogicException.
	 */
	public Map bulkCreateUpdate(Map metricsChangeDetailsList,String operation,Connection con)throws com.lannezo.exception.DAOException;	
	
    public CaseMiscInfoData updateCaseMiscInfo(CaseMiscInfoData data,Connection con)throws com.lannezo.exception.DAOException,com.lannezo.exception.LogicException;

    public CaseMiscInfoData findCaseMiscInfoByPrimaryKey(String id,Connection con)throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;
     
    /**
     * Raw List result, so the caller must cast each element.
     */
    public List findCaseMiscInfosByData(CaseMiscInfoData data,Connection con)throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;
	
    public void removeCaseMiscInfo(CaseMiscInfoData data,Connection con)throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;   
}
