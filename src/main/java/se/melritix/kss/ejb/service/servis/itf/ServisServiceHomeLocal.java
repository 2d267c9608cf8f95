/*
 * Local home whose create() yields ServisServiceLocal; unlike the sendmail homes, its JNDI_NAME
 * differs from the remote home's by ending in Local.
 */
package se.melritix.kss.ejb.service.servis.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ServisServiceHomeLocal extends EJBLocalHome {
	
	public static final java.lang.String COMP_NAME = "java:comp/env/ejb/ServisServiceBeanLocal";
	public static final java.lang.String JNDI_NAME = "ejb/service/servis/ServisServiceLocal";
	ServisServiceLocal create() throws CreateException;
}
