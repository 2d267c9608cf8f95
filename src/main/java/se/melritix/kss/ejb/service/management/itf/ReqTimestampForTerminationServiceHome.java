/*
 * Remote home of the termination timestamp service: a client looks it up by either JNDI name
 * constant and calls create() to obtain a remote ReqTimestampForTerminationService.
 */
package se.melritix.kss.ejb.service.management.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ReqTimestampForTerminationServiceHome extends EJBHome {

  public static final String COMP_NAME = "java:comp/env/ejb/ReqTimestampForTerminationServiceBean";
  public static final String JNDI_NAME = "ejb/service/management/ReqTimestampForTerminationService";

  public ReqTimestampForTerminationService create() throws CreateException,
      RemoteException;
}
