/*
 * Remote home that clients look up by COMP_NAME in the component environment or by JNDI_NAME. Its
 * create() returns a ConnectionCaseService remote reference.
 */
package com.lannezo.wms.installationchanges.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ConnectionCaseServiceHome extends EJBHome {

    public final static String COMP_NAME = "java:comp/env/ejb/ConnectionCaseServiceBean";

    public final static String JNDI_NAME = "ejb/service/installationchange/ConnectionCaseService";

    public ConnectionCaseService create() throws CreateException, RemoteException;
}
