/*
 * Remote home for the case overview service: create returns the remote CaseOverviewService, and
 * the constants hold its component-environment and global JNDI names.
 */
package com.lannezo.wms.casehandling.ejb.service.caseservice;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CaseOverviewServiceHome extends EJBHome 
{

  public static final String COMP_NAME = "java:comp/env/ejb/CaseOverviewServiceBean";	
  public static final String JNDI_NAME = "ejb/service/caseservice/CaseOverviewService";
	
	public abstract CaseOverviewService create()	
			throws CreateException, RemoteException;

}
