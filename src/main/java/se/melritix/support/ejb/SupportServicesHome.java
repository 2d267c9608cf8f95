package se.melritix.support.ejb;

/**
 * Home for Support Services
 *
 */
public interface SupportServicesHome extends javax.ejb.EJBHome 
{
	/**
	 * JNDI name
	 */
	public static final String JNDI_NAME = "ejb/support/SupportServices";
	/**
	 * The var name in the calling application.xml
	 */
	public static final String COMP_NAME = "java:comp/env/ejb/SupportServicesBean";
	
	/**
	 * Creates a SupportServices Bean
	 * @return A reference to the bean.
	 */
	public se.melritix.support.ejb.SupportServices create()
			throws java.rmi.RemoteException, javax.ejb.CreateException;

}
