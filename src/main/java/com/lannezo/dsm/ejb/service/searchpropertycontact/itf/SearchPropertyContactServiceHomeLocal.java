/*
 * Local EJB home whose create() returns a SearchPropertyContactServiceLocal without
 * RemoteException. The constants give its component-environment and JNDI lookup names.
 */
package com.lannezo.dsm.ejb.service.searchpropertycontact.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SearchPropertyContactServiceHomeLocal extends EJBLocalHome {

	String COMP_NAME="java:comp/env/ejb/SearchPropertyContactServiceBeanLocal";
	String JNDI_NAME="ejb/service/searchpropertycontact/SearchPropertyContactServiceLocal";

    SearchPropertyContactServiceLocal create() throws CreateException;
}
