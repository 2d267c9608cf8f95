/*
 * Loads fuse class codes for a cache. OracleFuseClassDAO gets the caller's user and application
 * and is queried by key with an unfilled FuseClassCodeData, and the collection it returns is
 * passed on unchanged.
 */
package com.lannezo.wms.casehandling.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.administration.productpricelist.data.FuseClassCodeData;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.dao.installation.OracleFuseClassDAO;

public class FuseClassCodeClassLoader extends WMSCacheLoader implements CacheLoader, Serializable {

    public FuseClassCodeClassLoader() {
        super();
    }

    /**
     * Uses the caller's connection; no builder wraps the result.
     */
    public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {
        FuseClassCodeData data = new FuseClassCodeData();
        OracleFuseClassDAO dao = new OracleFuseClassDAO();
        dao.setApplication(application);
        dao.setUser(user);
        // The key object carries no values set here.
        return dao.getFuseClassCodeByKey(data, conn);
    }
}
