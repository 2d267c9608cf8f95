/*
 * Remote EJB home whose create() yields SyncCaseOverviewService; JNDI_NAME and COMP_NAME give its
 * lookup names, the latter under java:comp/env.
 */
package com.lannezo.wms.casehandling.ejb.service.caseservice.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SyncCaseOverviewServiceHome extends EJBHome {

	String JNDI_NAME = "ejb/service/casehandling/SyncCaseOverviewService";

	String COMP_NAME = "java:comp/env/ejb/SyncCaseOverviewServiceBean";

	public SyncCaseOverviewService create() throws CreateException, RemoteException;
}
