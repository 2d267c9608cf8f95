/*
 * Remote EJB home for EdielIntegrationService, holding its component-environment and global JNDI
 * lookup names. Its create() returns a new remote business interface.
 */
package com.lannezo.wms.integration.ediel.impl.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EdielIntegrationServiceHome extends EJBHome {
    public static final String COMP_NAME = "java:comp/env/ejb/EdielIntegrationServiceBean";
    public static final String JNDI_NAME = "service/integration/ediel/EdielIntegrationService";

    public EdielIntegrationService create() throws CreateException, RemoteException;
}
