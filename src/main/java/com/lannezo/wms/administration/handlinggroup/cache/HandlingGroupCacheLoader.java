/*
 * Supplies the cache with the handling group rows that the DAO's search returns. reloadInContainer
 * builds an OracleHandlingGroupDAO for the caller's user and application, then runs its criteria
 * search on the given connection.
 */
package com.lannezo.wms.administration.handlinggroup.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.administration.handlinggroup.dao.OracleHandlingGroupDAO;
import com.lannezo.wms.administration.handlinggroup.data.HandlingGroupData;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

/**
 * HandlingGroupCacheLoader.java
 */

public class HandlingGroupCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable
{
    public HandlingGroupCacheLoader()
    {
        super();
    }

    

    public Collection reloadInContainer(Connection conn, String user, String application) throws ApplicationException
    {
        OracleHandlingGroupDAO dao = new OracleHandlingGroupDAO();
        dao.setApplication(application);
        dao.setUser(user);

        // A freshly constructed data object is the filter, so only the default values it carries
        // can narrow the search.
        HandlingGroupData filter = new HandlingGroupData();
        return dao.findHandlingGroupsByData(filter, conn);
    }

}
