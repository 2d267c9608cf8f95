package com.lannezo.wms.integration.performer.deliveryhandler.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;
import com.lannezo.wms.integration.performer.deliveryhandler.dao.OraclePerformerDeliveryMethodDAO;
import com.lannezo.wms.integration.performer.deliveryhandler.data.PerformerDeliveryMethodData;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

/**
 * Keeps track of our performer delivery methods
 */
public class PerformerDeliveryMethodCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable {

    /**
     * Load all performer delivery methods from DB
     *
     * @param  conn         Database connection
     * @param  user         The user
     * @param  application  Application
     * @return              Collection of PerformerDeliveryMethodData
     * @throws ApplicationException
     */
    public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException {
        // A new DAO is built on every reload, so user and application come from this call alone.
        OraclePerformerDeliveryMethodDAO dao = new OraclePerformerDeliveryMethodDAO();
        dao.setApplication(application);
        dao.setUser(user);
        // An empty filter adds no conditions to the search, so every delivery method is loaded.
        PerformerDeliveryMethodData filter = new PerformerDeliveryMethodData();
        return dao.findPerformerDeliveryMethodsByData(filter, conn);
    }
}
