/*
 * Loads time division codes for a cache. OracleProductTimeDivisionDAO receives the caller's user
 * and application and is searched with an unfilled TimeDivisionCodeData, and its collection is
 * returned unchanged.
 */
package com.lannezo.wms.casehandling.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.administration.producttimedivision.dao.OracleProductTimeDivisionDAO;
import com.lannezo.wms.administration.producttimedivision.data.TimeDivisionCodeData;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

public class TimeDivisionCodeCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable {

    public TimeDivisionCodeCacheLoader() {
        super();
    }

    /**
     * Runs on the caller's connection; the DAO is configured before the search.
     */
    public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {
        TimeDivisionCodeData data = new TimeDivisionCodeData();
        OracleProductTimeDivisionDAO dao = new OracleProductTimeDivisionDAO();
        dao.setApplication(application);
        dao.setUser(user);
        // No criteria field is set, so nothing here restricts the query.
        return dao.findTimeDivisionCodeByData(data, conn);
    }

}
