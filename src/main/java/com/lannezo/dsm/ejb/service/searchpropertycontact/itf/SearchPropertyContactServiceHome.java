/*
 * Remote EJB home interface whose create() returns a SearchPropertyContactService remote object.
 * The two constants hold the component-environment name and the global JNDI name for looking this
 * home up.
 */
package com.lannezo.dsm.ejb.service.searchpropertycontact.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SearchPropertyContactServiceHome extends EJBHome {

	String COMP_NAME="java:comp/env/ejb/SearchPropertyContactServiceBean";
	String JNDI_NAME="ejb/service/searchpropertycontact/SearchPropertyContactService";

    SearchPropertyContactService create() throws CreateException, RemoteException;
}
