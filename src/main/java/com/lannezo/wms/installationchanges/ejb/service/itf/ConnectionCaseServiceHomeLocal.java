/*
 * Local home for callers in the same JVM, found under COMP_NAME or JNDI_NAME. create() returns a
 * ConnectionCaseServiceLocal, which needs no RemoteException handling.
 */
package com.lannezo.wms.installationchanges.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ConnectionCaseServiceHomeLocal extends EJBLocalHome {

    public final static String COMP_NAME = "java:comp/env/ejb/ConnectionCaseServiceBeanLocal";

    public final static String JNDI_NAME = "ejb/service/installationchange/ConnectionCaseServiceLocal";

    public ConnectionCaseServiceLocal create() throws CreateException;
}
