/*
 * Local home of the cache service, bound under its own local names; create returns the local
 * business interface.
 */
package com.lannezo.wms.cache.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CacheServiceHomeLocal extends EJBLocalHome {

	public static final String COMP_NAME = "java:comp/env/ejb/CacheServiceBeanLocal";

	public static final String JNDI_NAME = "ejb/service/cache/CacheServiceLocal";

	public CacheServiceLocal create() throws CreateException;

}
