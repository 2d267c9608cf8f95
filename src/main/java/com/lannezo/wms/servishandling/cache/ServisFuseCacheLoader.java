/*
 * Supplies a cache with the fuse list by running the Oracle list-management DAO query on a
 * database connection that the cache framework hands to reloadInContainer.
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
 * SDS_ejb cache loader for fuses.
 */
public class ServisFuseCacheLoader extends DSMCacheLoader implements CacheLoader,Serializable {

    @Override
    public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {
        // A new DAO on each call carries this caller's user and application, so none of these
        // settings are shared between reloads.
        OracleServisListManagementDAO listManagementDAO = new OracleServisListManagementDAO();
        listManagementDAO.setUser( user );
        listManagementDAO.setApplication( application );
        return listManagementDAO.getServisFuses(conn);
    }
}
