/*
 * Loads case dynamic work order timestamp records for a cache. The Oracle DAO is searched with an
 * unfilled CaseDynamicWoTimestampData as criteria, and its collection is wrapped by
 * CacheCollectionItemBuilder before being returned.
 */
package com.lannezo.wms.casehandling.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.CacheCollectionItemBuilder;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;
import com.lannezo.wms.casehandling.dao.casedynamicwotimestamp.OracleCaseDynamicWoTimestampDAO;
import com.lannezo.wms.casehandling.data.casedynamicwotimestamp.CaseDynamicWoTimestampData;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

public class CaseDynamicWoTimestampCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable {

    public CaseDynamicWoTimestampCacheLoader() {
        super();
    }

    /**
     * Only the connection is used; user and application are not handed to the DAO here.
     */
    public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {
        OracleCaseDynamicWoTimestampDAO dao = new OracleCaseDynamicWoTimestampDAO();
        CaseDynamicWoTimestampData data = new CaseDynamicWoTimestampData();
        // An empty criteria object is passed, so no field set here restricts the query.
        Collection list = dao.findCaseDynamicWoTimestampsByData(data, conn);
        CacheCollectionItemBuilder builder = new CacheCollectionItemBuilder();
        // The builder converts the DAO rows into the cache collection that is returned instead of
        // the raw list.
        builder.addCollectionOfCacheItems(list);
        return builder.getCacheCollection();
    }

}
