/*
 * Remote EJB home whose create() hands out CaseHandlingService stubs; JNDI_NAME and COMP_NAME hold
 * its lookup names, the second inside java:comp/env.
 */
package com.lannezo.wms.casehandling.ejb.service.caseservice.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface CaseHandlingServiceHome extends EJBHome {

	String JNDI_NAME = "ejb/service/caseservice/CaseHandlingService";

	String COMP_NAME = "java:comp/env/ejb/CaseHandlingServiceBean";

	public CaseHandlingService create() throws CreateException, RemoteException;
}
