/*
 * Base for loaders that read from the installation database. It overrides getConnection, so
 * CacheServiceBean passes reloadInContainer an "InstallationDB" connection instead of the default
 * one.
 */
package com.lannezo.wms.cache.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.sql.Connection;

public abstract class DSMCacheLoader extends WMSCacheLoader {

	public Connection getConnection() throws ApplicationException {
		try {
			return ConnectionFactory.getFactory().getConnection("InstallationDB");
		} catch (ConnectionFactoryException e) {
			throw new ClientException("Kunde inte hämta koppling till anläggningsdatabasen", "", "", "", e);
		}
	}

}
