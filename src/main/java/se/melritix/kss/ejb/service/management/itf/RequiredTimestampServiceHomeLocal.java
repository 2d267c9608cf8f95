/*
 * Local home for the required timestamp service, bound under separate local names; create()
 * returns the local view and throws only CreateException.
 */
package se.melritix.kss.ejb.service.management.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface RequiredTimestampServiceHomeLocal extends EJBLocalHome {

   public final static String COMP_NAME = "java:comp/env/ejb/RequiredTimestampServiceBeanLocal";
   public final static String JNDI_NAME = "ejb/service/management/RequiredTimestampServiceLocal";

   public RequiredTimestampServiceLocal create()
          throws CreateException;
}
