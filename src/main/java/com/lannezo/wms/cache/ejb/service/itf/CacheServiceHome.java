/*
 * Remote home of the cache service; JNDI_NAME matches the name CacheServiceDelegate looks up, and
 * create returns the remote interface.
 */
package com.lannezo.wms.cache.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CacheServiceHome extends EJBHome {

	public static final String COMP_NAME = "java:comp/env/ejb/CacheServiceBean";

	public static final String JNDI_NAME = "ejb/service/cache/CacheService";

	public CacheService create() throws CreateException, RemoteException;

}
