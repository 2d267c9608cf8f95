package se.melritix.support.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home. Its COMP_NAME and JNDI_NAME differ from those of the remote home, so look up the
 * name that matches the view wanted.
 */
public interface SupportServicesHomeLocal extends EJBLocalHome 
{
	/**
	 * COMP_NAME The var name in the calling application.xml
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/SupportServicesBeanLocal";
	/**
	 * JNDI name
	 */
	public static final String JNDI_NAME = "ejb/support/SupportServicesLocal";
	/**
	 * Creates a Local SupportServices Bean
	 * @return A reference to the bean.
	 */
	public SupportServicesLocal create() throws CreateException;
}
