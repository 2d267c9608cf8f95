/*
 * Local home counterpart: create returns CaseOverviewServiceLocal for in-process callers, found
 * under either of the names in the constants.
 */
package com.lannezo.wms.casehandling.ejb.service.caseservice;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CaseOverviewServiceHomeLocal extends EJBLocalHome 
{
  public static final String COMP_NAME = "java:comp/env/ejb/CaseOverviewServiceBeanLocal";	
  public static final String JNDI_NAME = "ejb/service/caseservice/CaseOverviewServiceLocal";

	public CaseOverviewServiceLocal create() throws CreateException;
}
