/*
 * Loads every case operation from the errand database and keeps two in-memory lookups: operations
 * grouped by case handling version, and operations keyed by operation id.
 * getOperationListForVersion and getOperationById go through checkInit, so the first lookup
 * triggers the load, and initObject forces a reload. A load builds fresh maps and assigns them
 * only after all rows are read, so readers see either the old or the new full set.
 */
package com.norlelor.wms.core.casehandling.cache;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.wms.casehandling.dao.operation.CaseOperationDAO;
import com.lannezo.wms.casehandling.dao.operation.OracleCaseOperationDAO;
import com.lannezo.wms.casehandling.data.caseoperation.CaseOperationData;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * This is actually a cache object dedicated to Casehandling
 */
public enum CaseOperationCache {
    INSTANCE;
    
    /**
     * Maps a case handling version to all of its operations, kept in the order the DAO returned
     * them.
     */
    private ConcurrentMap<Integer, List<CaseOperationData>> operationsByVersion;
    private ConcurrentMap<String, CaseOperationData> operations;
    
    private boolean isInitialized = false;

    public void initObject() {
        reLoadCache();    
    }
    
    /**
     * Any failure, including a failed connection, is rethrown unchecked and leaves the previously
     * loaded maps in place. The connection is closed in every case, even when it was never
     * obtained.
     */
    private synchronized void reLoadCache() {
        Connection conn = null;
        try{
            conn = ConnectionFactory.getFactory().getConnection("ArendeDB");
            // An empty CaseOperationData is passed as the search criteria for this full load.
            Collection<CaseOperationData> operationList = getCaseOperationDAO().findCaseOperationsByData(new CaseOperationData(), conn);
            ConcurrentMap<Integer, List<CaseOperationData>> resultOperationsByVersion = new ConcurrentHashMap<>();
            ConcurrentMap<String, CaseOperationData> resultAllOperations = new ConcurrentHashMap<>();
            for(CaseOperationData operationData : operationList){
                // Each operation is appended to its version's list, and the list is created the
                // first time that version appears. For example, operations A and B of version 2
                // give {2 -> [A, B]}.
                List<CaseOperationData> operationsForVersion = resultOperationsByVersion.get(operationData.getCaseHandlingVersion());
                if(operationsForVersion==null){
                    operationsForVersion = new ArrayList<>();
                    resultOperationsByVersion.put(operationData.getCaseHandlingVersion(), operationsForVersion);
                }
                operationsForVersion.add(operationData);
                resultAllOperations.put(operationData.getCaseOperationId(), operationData);
            }
            operations = resultAllOperations;
            operationsByVersion = resultOperationsByVersion;
        } catch (ConnectionFactoryException e) {
            throw new RuntimeException("CaseOperationCache - Unable to get connection to errand database", e);
        } catch (Exception e) {
            throw new RuntimeException("CaseOperationCache - Unable to create the cache", e);
        } finally {
            BaseDAO.closeSocket(conn);
        }
    }
    
    public List<CaseOperationData> getOperationListForVersion(Integer caseHandlingVersion){
        checkInit();
        List<CaseOperationData> operationList = operationsByVersion.get(caseHandlingVersion);
        // A version with no operations yields a new empty list, never null.
        if(operationList==null){
            return new ArrayList<>();
        }
        // Callers get a copy, so adding or removing entries cannot change the cached list.
        return new ArrayList<>(operationList);//return a copy of the list
    }
    
    public CaseOperationData getOperationById(String operationId){
        checkInit();
        CaseOperationData operationData = operations.get(operationId);
        if(operationData==null){
            // An unknown id returns a blank CaseOperationData instead of null, so callers must
            // inspect its fields to notice a miss.
            return new CaseOperationData();
        }
        return operationData;
    }
    
    private void checkInit(){
        // Only the first read triggers a load here; later reads use the held maps until initObject
        // reloads them.
        if(!isInitialized){
            reLoadCache();
            isInitialized = true;
        }
    }
    
    protected CaseOperationDAO getCaseOperationDAO() {
        // A new DAO is built for each load and tagged with the application and user names shown.
        OracleCaseOperationDAO dao = new OracleCaseOperationDAO();
        dao.setApplication("WMS");
        dao.setUser("CaseOperationCache");
        return dao;
    }
}
