/*
 * Loads grid price area codes for a cache. OracleGridPriceAreaDAO receives the caller's user and
 * application and is searched with an unfilled GridPriceAreaCodeData, and its collection is
 * returned unchanged.
 */
package com.lannezo.wms.casehandling.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.administration.gridpricearea.dao.OracleGridPriceAreaDAO;
import com.lannezo.wms.administration.gridpricearea.data.GridPriceAreaCodeData;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

public class GridPriceAreaCodeCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable {

    public GridPriceAreaCodeCacheLoader() {
        super();
    }

    /**
     * Runs on the caller's connection; the DAO is set up before the query.
     */
    public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {
        GridPriceAreaCodeData data = new GridPriceAreaCodeData();
        OracleGridPriceAreaDAO dao = new OracleGridPriceAreaDAO();
        dao.setApplication(application);
        dao.setUser(user);
        // No criteria field is set, so nothing here narrows the search.
        return dao.findGridPriceAreaCodeByData(data, conn);
    }
}
