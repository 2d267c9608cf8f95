/*
 * Reloads performer units for the cache by running the OraclePerformerUnitDAO list query with a
 * freshly constructed PerformerUnitBeanData on the caller's connection, then returning that list
 * directly with no wrapping step.
 */
package com.lannezo.wms.integration.performer.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.dao.performer.OraclePerformerUnitDAO;
import se.melritix.kss.ejb.entity.performerunit.PerformerUnitBeanData;

public class PerformerUnitCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable 
{

	@Override
	public Collection reloadInContainer(Connection conn, String instance, String region) throws ApplicationException {
		OraclePerformerUnitDAO dao = new OraclePerformerUnitDAO();
		PerformerUnitBeanData data = new PerformerUnitBeanData();
		// The connection is not closed here and stays owned by the caller.
		Collection list = dao.getPerformerUnitList(data, conn);
		return list;		
	}


}
