/*
 * Supplies the cache with the counters list by calling the installation service bean.
 * reloadInContainer ignores its connection, user and application arguments and delegates to
 * getInstallationService. That method looks up the bean's home interface through the factory and
 * creates a new service instance on each call, so nothing is cached in this loader. Lookup and
 * creation failures, and remote call failures, all surface as ClientException.
 */
package se.melritix.kss.ejb.cache;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.util.cache.CacheLoader;
import com.lannezo.wms.cache.ejb.service.WMSCacheLoader;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.util.Collection;

import se.melritix.kss.ejb.entity.counters.CountersBeanData;
import se.melritix.kss.ejb.service.installation.itf.InstallationService;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHome;

public class CountersCacheLoader extends WMSCacheLoader implements CacheLoader, Serializable
{

	/**
	 * Constructor for CountersCacheLoader.
	 */
	public CountersCacheLoader()
	{
		super();
	}

	/**
	 * @see com.lannezo.util.cache.CacheLoader#reloadInContainer(Connection, String, String)
	 */
	public Collection<CountersBeanData> reloadInContainer(Connection conn, String user, String application) throws ApplicationException
	{
		try
		{
			return getInstallationService().getCountersList();
		}
		catch (RemoteException e)
		{
			// The RemoteException is not declared by this method, so it is wrapped in
			// ClientException.
			throw new ClientException(e);
		}
	}

	public InstallationService getInstallationService() throws ApplicationException
	{
		try
		{
			EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			InstallationServiceHome home =
			(InstallationServiceHome) hFact.lookUpHome(
				InstallationServiceHome.class,
				"ejb/service/installation/InstallationService");
			return home.create();
		}
		catch (Exception e)
		{
			// Any exception from the lookup, the cast or create() ends up here, with the cause
			// kept.
			throw new ClientException("Cannot get the InstallationService.", "", "", "", e);
		}
	}

}
