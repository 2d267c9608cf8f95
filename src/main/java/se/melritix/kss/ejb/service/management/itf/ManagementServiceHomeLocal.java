/*
 * Local home: create() returns a ManagementServiceLocal, found through the local component and
 * global JNDI names below.
 */
package se.melritix.kss.ejb.service.management.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ManagementServiceHomeLocal  extends EJBLocalHome
{
  public static final String COMP_NAME="java:comp/env/ejb/ManagementServiceBeanLocal";
  public static final String JNDI_NAME="ejb/service/management/ManagementServiceLocal";
  ManagementServiceLocal create() throws CreateException;
}
