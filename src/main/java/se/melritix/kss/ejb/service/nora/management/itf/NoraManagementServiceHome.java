/*
 * Remote home for NoraManagementService: clients look it up under COMP_NAME (component
 * environment) or JNDI_NAME (global name), then call create().
 */
package se.melritix.kss.ejb.service.nora.management.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface NoraManagementServiceHome extends EJBHome {

	public static String COMP_NAME = "java:comp/env/ejb/NoraManagementServiceBean";
	public static String JNDI_NAME = "ejb/service/management/NoraManagementService";
	
	public NoraManagementService create() throws CreateException,RemoteException; 
}
