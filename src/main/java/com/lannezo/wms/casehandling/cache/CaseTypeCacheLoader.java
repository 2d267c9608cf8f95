/*
 * Loads case type records for a cache. The Oracle case type DAO is given the caller's user and
 * application, searched with an unfilled CaseTypeData, and its collection is returned directly.
 */
package com.lannezo.wms.casehandling.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;
import com.lannezo.wms.casehandling.dao.casetype.OracleCaseTypeDAO;
import com.lannezo.wms.casehandling.data.casetype.CaseTypeData;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

public class CaseTypeCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable {

    public CaseTypeCacheLoader() {
        super();
    }

    /**
     * The connection comes from the caller; the DAO is configured before the search.
     */
    public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {
        CaseTypeData data = new CaseTypeData();
        OracleCaseTypeDAO dao = new OracleCaseTypeDAO();
        dao.setApplication(application);
        dao.setUser(user);
        // No criteria field is set, so nothing set here narrows the search.
        return dao.findCaseTypesByData(data, conn);
    }


}
