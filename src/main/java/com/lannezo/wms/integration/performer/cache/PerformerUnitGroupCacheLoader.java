/*
 * Reloads performer unit groups for the cache. It returns the typed collection the DAO finds for a
 * freshly constructed PerformerUnitGroupData filter, queried on the connection the caller
 * supplies.
 */
package com.lannezo.wms.integration.performer.cache;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;
import com.lannezo.wms.integration.performer.dao.performerunitgroup.OraclePerformerUnitGroupDAO;
import com.lannezo.wms.integration.performer.dao.performerunitgroup.PerformerUnitGroupDAO;
import com.lannezo.wms.integration.performer.data.performerunitgroup.PerformerUnitGroupData;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

public class PerformerUnitGroupCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable 
{
	@Override
	public Collection<PerformerUnitGroupData> reloadInContainer(Connection conn, String instance, String region) throws ApplicationException 
	{
		// The variable is typed as the PerformerUnitGroupDAO interface, so only this construction
		// names the Oracle implementation.
		PerformerUnitGroupDAO dao = new OraclePerformerUnitGroupDAO();
		return dao.findPerformerUnitGroupsByData(new PerformerUnitGroupData(), conn);	
	}
}
