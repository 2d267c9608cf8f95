package se.melritix.kss.external.cab.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 *       FocusCabService local home interface.
 */
public interface FocusCabServiceHomeLocal extends EJBLocalHome {
	/**
	 * Local component-environment name. It differs from the remote one by the Local suffix.
	 */
	public static final String COMP_NAME =
		"java:comp/env/ejb/FocusCabServiceBeanLocal";

	/**
	 * The JNDI name which this home object should be bound to.
	 */
	public static final String JNDI_NAME =
		"ejb/service/external/cab/FocusCabServiceBeanLocal";

	/**
	 * Returns the local view, which has no RemoteException and can only be used inside the same
	 * container.
	 */
	FocusCabServiceLocal create() throws CreateException;
}
