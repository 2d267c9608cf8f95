/*
 * Remote EJB home: create() returns a HandlerAdminService, and COMP_NAME and JNDI_NAME give the
 * component-environment and global names to look it up.
 */
package se.melritix.kss.ejb.service.handleradmin.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface HandlerAdminServiceHome extends EJBHome 
{
	public static final String COMP_NAME = "java:comp/env/ejb/HandlerAdminServiceBean";
	public static final String JNDI_NAME = "ejb/service/handleradmin/HandlerAdminService";
	public HandlerAdminService create() throws CreateException, RemoteException;	
}
