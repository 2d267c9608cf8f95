/*
 * Local home for PwServiceLocal; create() throws only CreateException, because local calls stay
 * inside one container and carry no RemoteException.
 */
package se.melritix.kss.ejb.service.pw.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface PwServiceHomeLocal extends EJBLocalHome 
{
	public static final String COMP_NAME = "java:comp/env/ejb/PwServiceBeanLocal";
	public static final String JNDI_NAME = "ejb/service/pw/PwServiceLocal";
	
	public PwServiceLocal create() throws CreateException;
}
