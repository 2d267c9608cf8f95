/*
 * Loads the performer groups that the group DAO's search returns for a freshly constructed filter
 * bean and wraps each one in a PerformerGroupCacheItem, so the cache can key them by district,
 * case type and performer unit.
 */
package com.lannezo.wms.integration.performer.deliveryhandler.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;

import java.io.Serializable;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import se.melritix.kss.ejb.dao.performer.OraclePerformerGroupDAO;
import se.melritix.kss.ejb.entity.performergroup.PerformerGroupBeanData;

/**
 * Cache loader for PerformerGroups
 */
public class PerformerGroupCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable {

    public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {
        OraclePerformerGroupDAO dao = new OraclePerformerGroupDAO();
        dao.setApplication(application);
        dao.setUser(user);
        PerformerGroupBeanData filter = new PerformerGroupBeanData();
        // The user and application are set on the DAO before this search runs; the raw result
        // holds PerformerGroupBeanData records.
        Collection coll = dao.searchExistingPerformerGroups(filter, conn);
        Collection result = new ArrayList();

        // Items keep the DAO's iteration order, and an empty search result gives an empty list;
        // the cast throws ClassCastException if the collection holds any other type.
        for (Iterator iterator = coll.iterator(); iterator.hasNext();) {
            PerformerGroupBeanData performerGroupBeanData = (PerformerGroupBeanData) iterator.next();
            PerformerGroupCacheItem pgci = new PerformerGroupCacheItem(performerGroupBeanData);
            result.add(pgci);
        }
        return result;
    }
}
