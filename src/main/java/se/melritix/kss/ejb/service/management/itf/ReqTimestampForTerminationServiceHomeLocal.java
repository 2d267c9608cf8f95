/*
 * Local home counterpart, looked up by its own local names; its create() yields the in-JVM
 * ReqTimestampForTerminationServiceLocal view and, being local, declares no RemoteException.
 */
package se.melritix.kss.ejb.service.management.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ReqTimestampForTerminationServiceHomeLocal extends EJBLocalHome {

  public static final String COMP_NAME = "java:comp/env/ejb/ReqTimestampForTerminationServiceBeanLocal";
  public static final String JNDI_NAME = "ejb/service/management/ReqTimestampForTerminationServiceLocal";

  public ReqTimestampForTerminationServiceLocal create() throws CreateException;
}
