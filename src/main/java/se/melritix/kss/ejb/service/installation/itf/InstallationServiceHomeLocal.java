/*
 * Declares the local home, with its own lookup names. Its create() returns
 * InstallationServiceLocal and, unlike the remote home, throws no RemoteException.
 */
package se.melritix.kss.ejb.service.installation.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface InstallationServiceHomeLocal
  extends EJBLocalHome
{
  public static final String COMP_NAME =
      "java:comp/env/ejb/InstallationServiceBeanLocal";

  public static final String JNDI_NAME =
      "ejb/service/installation/InstallationServiceLocal";

  public InstallationServiceLocal create()
      throws CreateException;

}
