/*
 * Local home counterpart: create() yields an ExcludeReasonServiceLocal and declares no
 * RemoteException, since local homes are called inside the same JVM.
 */
package com.lannezo.dsm.ejb.service.excludelisthandling.itf;

import javax.ejb.CreateException;

public interface ExcludeReasonServiceHomeLocal extends
		javax.ejb.EJBLocalHome {

	public static final String COMP_NAME = "java:comp/env/ejb/ExcludeReasonServiceBeanLocal";

	public static final String JNDI_NAME = "ejb/service/excludelisthandling/ExcludeReasonServiceLocal";

	public ExcludeReasonServiceLocal create() throws CreateException;

}
