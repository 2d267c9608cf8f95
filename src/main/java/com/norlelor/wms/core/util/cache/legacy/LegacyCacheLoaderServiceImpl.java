/*
 * Stateless bean that reloads a given cache loader inside the container: it takes a connection
 * from that loader, runs reloadInContainer with the caller principal's name and the fixed label
 * "WMS", and returns the loader's collection.
 */
package com.norlelor.wms.core.util.cache.legacy;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;

import java.sql.Connection;
import java.util.Collection;

import javax.annotation.Resource;
import javax.ejb.SessionContext;
import javax.ejb.Stateless;

@Stateless(name = "ejb3/LegacyCacheLoaderServiceRemote")
public class LegacyCacheLoaderServiceImpl implements LegacyCacheLoaderServiceRemote {

	@Resource
	private SessionContext objCtxt;
	
	public Collection reloadCache(WMSCacheLoader cacheLoader) {
		Connection conn = null;		
		try {
			conn = cacheLoader.getConnection();
			return cacheLoader.reloadInContainer(conn, objCtxt.getCallerPrincipal().getName(), "WMS");
		} catch (ApplicationException e) {
			// ApplicationException is rethrown unchecked, so reloadCache declares no checked
			// exception; the finally block still runs before it propagates.
			throw new RuntimeException(e);
		} finally {
			ConnectionFactory.closeConnection(conn);
		}
				
	}

}
