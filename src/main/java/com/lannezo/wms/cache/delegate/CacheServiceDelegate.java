/*
 * Client-side access to the remote cache service. init looks up the home under a fixed JNDI name,
 * creates the remote object and keeps it. reloadCache then forwards a loader to that object. init
 * must run first, since servicesObj stays null until then.
 */
package com.lannezo.wms.cache.delegate;

import com.lannezo.delegate.BaseDelegate;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.security.FortumGenericPrincipal;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;
import com.lannezo.wms.cache.ejb.service.itf.CacheService;
import com.lannezo.wms.cache.ejb.service.itf.CacheServiceHome;

import java.rmi.RemoteException;
import java.util.Collection;

import se.melritix.kss.logging.BaseLogHandler;

public class CacheServiceDelegate extends BaseDelegate {

	/**
	 * Remote stub set once by init and used by every later reloadCache call.
	 */
	CacheService servicesObj;

	public void init(FortumGenericPrincipal p) throws ClientException {
		try {
			super.init(p);

			Object obj = lookUpHome(CacheServiceHome.class, "ejb/service/cache/CacheService");

			CacheServiceHome csh = (CacheServiceHome) obj;

			servicesObj = csh.create();
		} catch (ClientException ce) {
			throw ce;
		} catch (Exception e) {
			BaseLogHandler.error("se.melritix.kss.delegate.FocusCaseServiceDelegate", true, e);
			throw new ClientException("Exception in FocusCaseServiceDelegate, could not look up CacheService: "
					+ e.getMessage(), "", "", "", e);
		}

	}

	public Collection reloadCache(WMSCacheLoader cacheLoader) throws ApplicationException {
		try {
			return servicesObj.reloadCache(cacheLoader);
		} catch (RemoteException e) {
			// Log the underlying cause unless it is itself a RemoteException
			if (e.getCause() != null && !(e.getCause() instanceof RemoteException)) {
				BaseLogHandler.log(this.getClass().getName(), "reloadCache", "RemoteException", e.getCause());
			}
			// ExceptionParser turns the remote failure into the ApplicationException that callers
			// see.
			throw ExceptionParser.parse(e);
		}
	}

}
