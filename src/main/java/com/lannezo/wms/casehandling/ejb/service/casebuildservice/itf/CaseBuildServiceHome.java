/*
 * Remote home of the case build service bean. COMP_NAME is its name in the component environment,
 * JNDI_NAME is its global name, and create() returns a remote CaseBuildService.
 */
package com.lannezo.wms.casehandling.ejb.service.casebuildservice.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Remote Home Interface for CaseBuildService Session Facade Bean
 */
public interface CaseBuildServiceHome extends EJBHome {

	public static final String COMP_NAME="java:comp/env/ejb/CaseBuildServiceBean";
	public static final String JNDI_NAME="ejb/service/casebuildservice/CaseBuildService";

	public CaseBuildService create()
		throws 
			CreateException, 
			RemoteException;
}
