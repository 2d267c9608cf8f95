/*
 * Remote home whose create() hands out a MasterConversionService. The two constants are the names
 * under which callers look this home up through JNDI.
 */
package se.melritix.kss.ejb.service.management.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface MasterConversionServiceHome extends EJBHome {

	public static final String COMP_NAME = "java:comp/env/ejb/MasterConversionServiceBean";
	public static final String JNDI_NAME = "ejb/service/management/MasterConversionService";
	public MasterConversionService create() throws CreateException, RemoteException;
}
