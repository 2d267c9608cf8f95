/*
 * Local home counterpart: create() returns the in-JVM interface, declares no RemoteException, and
 * both names carry a Local suffix.
 */
package com.lannezo.wms.customercontactcase.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CustomerContactCaseServiceHomeLocal extends EJBLocalHome {
	public static String COMP_NAME = "java:comp/env/ejb/CustomerContactCaseServiceBeanLocal";
	public static String JNDI_NAME = "ejb/service/customercontactcase/CustomerContactCaseServiceLocal";
	public CustomerContactCaseServiceLocal create() throws CreateException;
}
