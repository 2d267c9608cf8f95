/*
 * Local home for same-JVM callers. Its create() returns MasterConversionServiceLocal without
 * RemoteException, and it is looked up by either constant name.
 */
package se.melritix.kss.ejb.service.management.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface MasterConversionServiceHomeLocal extends EJBLocalHome {

	public static final String COMP_NAME = "java:comp/env/ejb/MasterConversionServiceBeanLocal";
	public static final String JNDI_NAME = "ejb/service/management/MasterConversionServiceLocal";
	public MasterConversionServiceLocal create() throws CreateException;
}
