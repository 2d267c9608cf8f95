/*
 * Reloads performed-workorder rules for the cache. The DAO search runs on the caller's connection
 * with a freshly constructed PerformedWorkorderRulesData as its filter, and
 * CacheCollectionItemBuilder wraps the resulting rows; the builder's collection is returned, not
 * the raw list.
 */
package com.lannezo.wms.integration.performer.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.CacheCollectionItemBuilder;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;
import com.lannezo.wms.integration.performer.dao.performedworkorderrules.OraclePerformedWorkorderRulesDAO;
import com.lannezo.wms.integration.performer.data.performedworkorderrules.PerformedWorkorderRulesData;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

public class PerformedWorkorderRulesCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable 
{
	
	@Override
	public Collection reloadInContainer(Connection conn, String instance, String region) throws ApplicationException {
		OraclePerformedWorkorderRulesDAO dao = new OraclePerformedWorkorderRulesDAO();
		PerformedWorkorderRulesData data = new PerformedWorkorderRulesData();
		Collection list = dao.findPerformedWorkorderRulessByData(data, conn);
		CacheCollectionItemBuilder builder = new CacheCollectionItemBuilder();
		// After this call, getCacheCollection hands the cache the builder's wrapped items rather
		// than the DAO's list.
		builder.addCollectionOfCacheItems(list);		
		return builder.getCacheCollection();
	}
}
