/*
 * Loads case district handling group records for a cache. reloadInContainer runs the Oracle DAO's
 * search with a freshly constructed, unfilled CaseDistrictHandlingGrpData as the criteria, then
 * wraps the DAO result with CacheCollectionItemBuilder before returning it.
 */
package com.lannezo.wms.casehandling.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.CacheCollectionItemBuilder;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;
import com.lannezo.wms.casehandling.dao.casedistricthandlinggroup.OracleCaseDistrictHandlingGrpDAO;
import com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

public class CaseDistrictHandlerGroupCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable {

    public CaseDistrictHandlerGroupCacheLoader() {
        super();
    }

    /**
     * Only the connection is used here; user and application are not passed on to the DAO, unlike
     * the loaders that set them first.
     */
    public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {
        OracleCaseDistrictHandlingGrpDAO dao = new OracleCaseDistrictHandlingGrpDAO();
        CaseDistrictHandlingGrpData data = new CaseDistrictHandlingGrpData();
        // The new data object carries no field values, so nothing set here narrows the search.
        Collection list = dao.findCaseDistrictHandlingGrpsByData(data, conn);
        CacheCollectionItemBuilder builder = new CacheCollectionItemBuilder();
        // The result goes through the builder, so callers receive the builder's cache collection
        // rather than the raw DAO list.
        builder.addCollectionOfCacheItems(list);
        return builder.getCacheCollection();
    }

}
