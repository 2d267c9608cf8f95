/*
 * Local home for callers in the same container: create() returns the
 * NoraAdministrationServiceLocal view without RemoteException, found under the Local-suffixed
 * COMP_NAME or JNDI_NAME.
 */
package se.melritix.kss.ejb.service.nora.administration.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface NoraAdministrationServiceHomeLocal extends EJBLocalHome {
  public static final String COMP_NAME = "java:comp/env/ejb/NoraAdministrationServiceBeanLocal";
  public static final String JNDI_NAME = "ejb/service/administration/NoraAdministrationServiceLocal";

  public NoraAdministrationServiceLocal create() throws CreateException;
}
