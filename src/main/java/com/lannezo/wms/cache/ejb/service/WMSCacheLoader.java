/*
 * Base for cache loaders. reload hands the loader object itself to a remote legacy cache loader
 * service and returns that service's result. CacheServiceBean.reloadCache runs reloadInContainer
 * on a connection taken from getConnection.
 */
package com.lannezo.wms.cache.ejb.service;

import com.norlelor.wms.core.service.util.ServiceLocator;
import com.norlelor.wms.core.util.cache.legacy.LegacyCacheLoaderServiceRemote;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import com.lannezo.util.cache.Cache;
import com.lannezo.util.cache.CacheLoader;

import java.io.Serializable;
import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.logging.BaseLogHandler;

public abstract class WMSCacheLoader implements CacheLoader, Serializable {

	public long getReloadInterval() throws ApplicationException {
		// The interval is the cache-wide reload time, the same for every loader unless a subclass
		// overrides it.
		return Cache.getInstance().getReloadTime();
	}

	public Collection reload() throws ApplicationException {
		String classname = this.getClass().getName();
		BaseLogHandler.info(classname, "reload", "Reloading cache - Started");
		// Start and done are logged around the remote call; if the call throws, only the start
		// message is written.
		Collection retval = ServiceLocator.getService(LegacyCacheLoaderServiceRemote.class).reloadCache(this);
		BaseLogHandler.info(classname, "reload", "Reloading cache - Done");
		return retval;
	}

	public Connection getConnection() throws ApplicationException {
		try {
			// Default source is "ArendeDB"; DSMCacheLoader overrides this to use "InstallationDB".
			return ConnectionFactory.getFactory().getConnection("ArendeDB");
		} catch (ConnectionFactoryException e) {
			throw new ClientException("Kunde inte hämta koppling till ärendedatabasen");
		}

	}

	/**
	 * The caller owns conn and closes it afterwards. From CacheServiceBean, identifier is the
	 * caller principal's name and application is "WMS".
	 */
	abstract public Collection reloadInContainer(Connection conn, String identifier, String application) throws ApplicationException;

}
