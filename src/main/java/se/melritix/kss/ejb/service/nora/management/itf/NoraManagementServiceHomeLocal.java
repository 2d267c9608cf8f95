/*
 * Local counterpart of NoraManagementServiceHome: same-container callers look it up by these names
 * and create() a NoraManagementServiceLocal, with no RemoteException since no RMI is involved.
 */
package se.melritix.kss.ejb.service.nora.management.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface NoraManagementServiceHomeLocal extends EJBLocalHome {

	public static String COMP_NAME = "java:comp/env/ejb/NoraManagementServiceBeanLocal";
	public static String JNDI_NAME = "ejb/service/management/NoraManagementServiceLocal";
	
	public NoraManagementServiceLocal create() throws CreateException; 
}
