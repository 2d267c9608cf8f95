/*
 * Local EJB home whose create() yields SyncCaseOverviewServiceLocal; the constants name where to
 * look it up.
 */
package com.lannezo.wms.casehandling.ejb.service.caseservice.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SyncCaseOverviewServiceHomeLocal extends EJBLocalHome {

	String JNDI_NAME = "ejb/service/casehandling/SyncCaseOverviewServiceLocal";

	String COMP_NAME = "java:comp/env/ejb/SyncCaseOverviewServiceBeanLocal";

	public SyncCaseOverviewServiceLocal create() throws CreateException;
}
