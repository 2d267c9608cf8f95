/*
 * Local home counterpart: its JNDI_NAME ends in Local, unlike the remote home's, and create()
 * returns a SupportVersionServiceLocal without RemoteException.
 */
package se.melritix.support.ejb.supportversionservice.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface SupportVersionServiceHomeLocal extends EJBLocalHome {
	
	public static final String COMP_NAME = "java:comp/env/ejb/SupportVersionServiceBeanLocal";
    
	public static String JNDI_NAME = "ejb/service/supportversion/SupportVersionServiceLocal";

	public SupportVersionServiceLocal create()
    throws CreateException;
}
