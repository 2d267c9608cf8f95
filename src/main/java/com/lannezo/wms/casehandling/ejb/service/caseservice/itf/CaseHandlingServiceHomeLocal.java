/*
 * Local EJB home whose create() returns CaseHandlingServiceLocal; the constants give its lookup
 * names, the second under java:comp/env.
 */
package com.lannezo.wms.casehandling.ejb.service.caseservice.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface CaseHandlingServiceHomeLocal
	extends EJBLocalHome {

	String JNDI_NAME = "ejb/service/caseservice/CaseHandlingServiceLocal";

	String COMP_NAME = "java:comp/env/ejb/CaseHandlingServiceBeanLocal";

	CaseHandlingServiceLocal create() throws CreateException;

}
