package se.melritix.support.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;

/**
 * Home Interface.
*/
public interface SupportHome extends EJBHome {
	/**
	 * Global JNDI name of the remote home. The deployment binding must use the same string, or
	 * lookups by this name fail.
	 */
	public static final String JNDI_NAME = "ejb/support/Support";

	/** java:comp/env/ jndistring to lookup EJB from EJB within same appserver */
	public static final String COMP_NAME = "java:comp/env/ejb/SupportBean";

	/** Create Support Instance. */
	public Support create(SupportBeanData pSupportBeanData) throws RemoteException, CreateException;

	/** Find Support Instance. */
	public Support findByPrimaryKey(Integer pSupportId) throws RemoteException,FinderException;
}
