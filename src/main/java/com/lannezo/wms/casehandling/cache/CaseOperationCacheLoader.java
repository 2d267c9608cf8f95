/*
 * Loads case operation records for a cache. The Oracle case operation DAO gets the caller's user
 * and application and then searches with an unfilled CaseOperationData; its collection is returned
 * as is, without the builder wrapping that some sibling loaders use.
 */
package com.lannezo.wms.casehandling.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;
import com.lannezo.wms.casehandling.dao.operation.OracleCaseOperationDAO;
import com.lannezo.wms.casehandling.data.caseoperation.CaseOperationData;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

public class CaseOperationCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable {

    public CaseOperationCacheLoader() {
        super();
    }

    public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {
        CaseOperationData data = new CaseOperationData();
        OracleCaseOperationDAO dao = new OracleCaseOperationDAO();
        // User and application go onto the DAO before the search runs.
        dao.setApplication(application);
        dao.setUser(user);
        // The empty criteria object leaves the search unrestricted by any field set here.
        return dao.findCaseOperationsByData(data, conn);
    }

}
