/*
 * Declares the remote home for InstallationService. Clients find it under the COMP_NAME or
 * JNDI_NAME lookup name, then call create() to get the remote interface.
 */
package se.melritix.kss.ejb.service.installation.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface InstallationServiceHome
  extends EJBHome
{
  public static final String COMP_NAME =
      "java:comp/env/ejb/InstallationServiceBean";

  public static final String JNDI_NAME =
      "ejb/service/installation/InstallationService";

  public InstallationService create()
      throws CreateException, RemoteException;
}
