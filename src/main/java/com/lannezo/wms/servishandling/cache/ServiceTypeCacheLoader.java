/*
 * Supplies a cache with service types by running the Oracle DAO cable type query, the same query
 * CableTypeCacheLoader runs, on a database connection that the cache framework hands to
 * reloadInContainer.
 */
package com.lannezo.wms.servishandling.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.DSMCacheLoader;
import com.lannezo.wms.servishandling.dao.OracleServisListManagementDAO;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

/**
 * SDS-ejb Lazy Cache loader for service types (loads the cable types).
 */
public class ServiceTypeCacheLoader extends DSMCacheLoader implements CacheLoader, Serializable {
    @Override
    public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {
        // A fresh DAO per call is given this caller's user and application before the query runs.
        OracleServisListManagementDAO listManagementDAO = new OracleServisListManagementDAO();
        listManagementDAO.setUser( user );
        listManagementDAO.setApplication( application );
        return listManagementDAO.getCableTypes(conn);
    }

}
