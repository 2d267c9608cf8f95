/*
 * Remote home: create() returns a CaseNameService, looked up under the component or global JNDI
 * name given below.
 */
package se.melritix.kss.ejb.service.management.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CaseNameServiceHome  extends EJBHome
{
  public static final String COMP_NAME="java:comp/env/ejb/CaseNameServiceBean";
  public static final String JNDI_NAME="ejb/service/management/CaseNameService";
  CaseNameService create() throws CreateException, java.rmi.RemoteException;
}
