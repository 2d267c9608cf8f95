/*
 * Remote home whose create() yields a new remote CustomerContactCaseService. JNDI_NAME equals the
 * literal name the delegate looks up.
 */
package com.lannezo.wms.customercontactcase.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CustomerContactCaseServiceHome extends EJBHome {
	public static String COMP_NAME = "java:comp/env/ejb/CustomerContactCaseServiceBean";
	public static String JNDI_NAME = "ejb/service/customercontactcase/CustomerContactCaseService";
	public CustomerContactCaseService create() throws CreateException, RemoteException;
}
