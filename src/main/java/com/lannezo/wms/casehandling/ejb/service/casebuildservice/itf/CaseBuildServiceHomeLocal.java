/*
 * Local home of the case build service bean, with a naming pair like the remote home's. Its
 * create() returns a CaseBuildServiceLocal and throws no RemoteException.
 */
package com.lannezo.wms.casehandling.ejb.service.casebuildservice.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local Home Interface for CaseBuildService Session Facade Bean
 */
public interface CaseBuildServiceHomeLocal extends EJBLocalHome {

	public static final String COMP_NAME="java:comp/env/ejb/CaseBuildServiceBeanLocal";
	public static final String JNDI_NAME="ejb/service/casebuildservice/CaseBuildServiceLocal";

	public CaseBuildServiceLocal create()
		throws 
			CreateException;
}
