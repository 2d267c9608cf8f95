/*
 * Remote home: create() returns a ManagementService, found through the component or global JNDI
 * names below.
 */
package se.melritix.kss.ejb.service.management.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ManagementServiceHome  extends EJBHome
{
  public static final String COMP_NAME="java:comp/env/ejb/ManagementServiceBean";
  public static final String JNDI_NAME="ejb/service/management/ManagementService";
  ManagementService create() throws CreateException, java.rmi.RemoteException;
}
