/*
 * Remote home for the exclude reason service. create() returns an ExcludeReasonService reference,
 * COMP_NAME names it in the component environment and JNDI_NAME globally.
 */
package com.lannezo.dsm.ejb.service.excludelisthandling.itf;

import javax.ejb.CreateException;

public interface ExcludeReasonServiceHome extends
		javax.ejb.EJBHome {

	public static final String COMP_NAME = "java:comp/env/ejb/ExcludeReasonServiceBean";

	public static final String JNDI_NAME = "ejb/service/excludelisthandling/ExcludeReasonService";

	public ExcludeReasonService create() throws CreateException,
			java.rmi.RemoteException;

}
