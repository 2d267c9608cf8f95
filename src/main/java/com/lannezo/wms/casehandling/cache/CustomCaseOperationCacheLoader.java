/*
 * Loads custom case operations for a cache from a CustomCaseOperationDAO obtained from
 * SimpleContainer, after setting the caller's user and application on it. The DAO's list is
 * returned without the builder wrapping.
 */
package com.lannezo.wms.casehandling.cache;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;
import com.lannezo.wms.casehandling.dao.operation.CustomCaseOperationDAO;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

public class CustomCaseOperationCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable {

    public CustomCaseOperationCacheLoader() {
        super();
    }

    public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {
        // The DAO comes from the container rather than being constructed, and its
        // getCaseOperations takes no connection, so conn plays no part here.
        CustomCaseOperationDAO dao = SimpleContainer.getObject(CustomCaseOperationDAO.class);
        dao.setApplication(application);
        dao.setUser(user);
        // Whatever collection the DAO returns is handed straight to the cache.
        return dao.getCaseOperations();
    }

}
