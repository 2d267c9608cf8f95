/*
 * Local home: create() returns a CaseNameServiceLocal, found under the local component and global
 * JNDI names below.
 */
package se.melritix.kss.ejb.service.management.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CaseNameServiceHomeLocal  extends EJBLocalHome
{
  public static final String COMP_NAME="java:comp/env/ejb/CaseNameServiceBeanLocal";
  public static final String JNDI_NAME="ejb/service/management/CaseNameServiceLocal";
  CaseNameServiceLocal create() throws CreateException;
}
