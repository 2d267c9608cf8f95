/*
 * Session bean behind the cache service. reloadCache borrows a connection from the loader, runs
 * the loader's in-container reload and then closes the connection. getCacheList reads from the
 * Cache singleton.
 */
package com.lannezo.wms.cache.ejb.service;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.cache.Cache;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class CacheServiceBean implements SessionBean {

	// Variables
	private SessionContext objCtxt = null;

	public Collection reloadCache(WMSCacheLoader cacheLoader) throws ApplicationException {
		Connection conn = null;

		try {
			conn = cacheLoader.getConnection();
			// objCtxt comes from setSessionContext, which the container calls before any business
			// method. The caller principal's name becomes the loader's identifier.
			return cacheLoader.reloadInContainer(conn, objCtxt.getCallerPrincipal().getName(), "WMS");
		} finally {
			try {
				// Close errors are ignored so they never hide the reload's result or exception,
				// including a null conn left when getConnection failed.
				conn.close();
			} catch (Exception e) {
			}
		}
	}

	public Collection getCacheList(Class cacheLoader) throws ApplicationException {
		return (Cache.getInstance().getCacheList(cacheLoader));
	}

	public void ejbActivate() throws EJBException, RemoteException {
	}

	public void ejbPassivate() throws EJBException, RemoteException {
	}

	public void ejbRemove() throws EJBException, RemoteException {
	}

	/**
	 * setSessionContext
	 * 
	 * @param objCtxt
	 *          The new sessionContext value
	 */
	public void setSessionContext(SessionContext objCtxt) throws EJBException, RemoteException {
		this.objCtxt = objCtxt;
	}

}
