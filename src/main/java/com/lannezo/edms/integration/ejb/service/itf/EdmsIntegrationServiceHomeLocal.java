/*
 * Local home for in-container callers; create() returns EdmsIntegrationServiceLocal and declares
 * only CreateException.
 */
package com.lannezo.edms.integration.ejb.service.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface EdmsIntegrationServiceHomeLocal extends EJBLocalHome{

  static final String COMP_NAME="java:comp/env/ejb/EdmsIntegrationServiceBeanLocal";
  static final String JNDI_NAME = "ejb/service/integration/EdmsIntegrationServiceLocal";

  public EdmsIntegrationServiceLocal create() throws CreateException;;
}
