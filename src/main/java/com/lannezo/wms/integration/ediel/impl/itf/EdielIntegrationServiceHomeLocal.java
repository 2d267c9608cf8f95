/*
 * Local-home counterpart with in-container JNDI names. Its create() returns
 * EdielIntegrationServiceLocal and throws no RemoteException.
 */
package com.lannezo.wms.integration.ediel.impl.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface EdielIntegrationServiceHomeLocal extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/EdielIntegrationServiceBeanLocal";
    public static final String JNDI_NAME = "service/integration/ediel/EdielIntegrationServiceLocal";

    public EdielIntegrationServiceLocal create() throws CreateException;
}
