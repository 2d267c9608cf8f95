/*
 * Remote home whose no-argument create() returns a new EdmsIntegrationService reference, with
 * COMP_NAME and JNDI_NAME as its lookup names.
 */
package com.lannezo.edms.integration.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface EdmsIntegrationServiceHome extends EJBHome {

  static final String COMP_NAME="java:comp/env/ejb/EdmsIntegrationServiceBean";
  static final String JNDI_NAME = "ejb/service/integration/EdmsIntegrationService";

  public EdmsIntegrationService create() throws RemoteException,CreateException;;
}
