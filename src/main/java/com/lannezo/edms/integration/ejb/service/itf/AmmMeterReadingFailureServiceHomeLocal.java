/*
 * Local home for in-container callers; its create() returns the local service and declares no
 * RemoteException.
 */
package com.lannezo.edms.integration.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AmmMeterReadingFailureServiceHomeLocal extends EJBLocalHome{

  /**
   * These names mirror the remote home's, with a Local suffix added.
   */
  static final String COMP_NAME="java:comp/env/ejb/AmmMeterReadingFailureServiceBeanLocal";
  static final String JNDI_NAME = "ejb/service/ammmeterreadingfailure/AmmMeterReadingFailureServiceLocal";

  public AmmMeterReadingFailureServiceLocal create() throws CreateException;;
}
