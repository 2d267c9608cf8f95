/*
 * Declares persistence operations for CaseInstNotificationData: create and update return a record,
 * lookups go by string key or by an example record, and removal takes a record. All of them run on
 * a Connection supplied by the caller.
 */
package com.lannezo.wms.casehandling.dao.caseinstnotification;

import com.lannezo.wms.casehandling.data.caseinstnotification.CaseInstNotificationData;

import java.sql.Connection;
import java.util.List;

public interface CaseInstNotificationDAO {

    /**
     * Create and update return the record, and they declare DAOException and LogicException but
     * not ParameterException.
     */
    public CaseInstNotificationData createCaseInstNotification(CaseInstNotificationData data,Connection con) throws com.lannezo.exception.DAOException,com.lannezo.exception.LogicException;
    
    public CaseInstNotificationData updateCaseInstNotification(CaseInstNotificationData data,Connection con) throws com.lannezo.exception.DAOException,com.lannezo.exception.LogicException;
    
    public CaseInstNotificationData findCaseInstNotificationByPrimaryKey(String id,Connection con) throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;
        
    /**
     * Raw List, so elements need casting by the caller.
     */
    public List findCaseInstNotificationsByData(CaseInstNotificationData data,Connection con) throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;
    
    public void removeCaseInstNotification(CaseInstNotificationData data,Connection con) throws com.lannezo.exception.ParameterException,com.lannezo.exception.DAOException,com.lannezo.exception.DataNotFoundException;
     
}
