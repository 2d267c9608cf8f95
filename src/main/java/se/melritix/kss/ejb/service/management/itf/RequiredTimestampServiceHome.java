/*
 * Remote home for the required timestamp service; clients look it up under COMP_NAME or JNDI_NAME
 * and call create() to get a RequiredTimestampService reference.
 */
package se.melritix.kss.ejb.service.management.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface RequiredTimestampServiceHome extends EJBHome {

   public final static String COMP_NAME = "java:comp/env/ejb/RequiredTimestampServiceBean";
   public final static String JNDI_NAME = "ejb/service/management/RequiredTimestampService";

   public RequiredTimestampService create()
          throws CreateException, RemoteException;
}
