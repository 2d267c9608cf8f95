package com.lannezo.wms.util;

/**
 * The WMS name of the service locator. Lookups go through
 * com.norlelor.wms.core.service.util.ServiceLocator, whose JNDI name provider WMSStartUp sets;
 * this class adds nothing to it.
 */
public class ServiceLocator extends com.norlelor.wms.core.service.util.ServiceLocator {

	/**
	 * The constructor is private, so no instance can be made from outside this class.
	 */
	private ServiceLocator() {
	}
}
