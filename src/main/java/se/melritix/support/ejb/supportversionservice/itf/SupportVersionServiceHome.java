/*
 * Remote home for the version service: lookup uses COMP_NAME or JNDI_NAME, then create() returns a
 * SupportVersionService.
 */
package se.melritix.support.ejb.supportversionservice.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface SupportVersionServiceHome extends EJBHome {
	
	public static final String COMP_NAME = "java:comp/env/ejb/SupportVersionServiceBean";
    
	public static String JNDI_NAME = "ejb/service/supportversion/SupportVersionService";
  
    public SupportVersionService create()
        throws CreateException, java.rmi.RemoteException;
}
