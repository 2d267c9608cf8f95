/*
 * Remote home whose no-argument create() hands clients a new AmmMeterReadingFailureService
 * reference.
 */
package com.lannezo.edms.integration.ejb.service.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AmmMeterReadingFailureServiceHome extends EJBHome {

  /**
   * COMP_NAME is the component environment reference name; JNDI_NAME is the global binding name.
   */
  static final String COMP_NAME="java:comp/env/ejb/AmmMeterReadingFailureServiceBean";
  static final String JNDI_NAME = "ejb/service/ammmeterreadingfailure/AmmMeterReadingFailureService";

  public AmmMeterReadingFailureService create() throws RemoteException,CreateException;;
}
