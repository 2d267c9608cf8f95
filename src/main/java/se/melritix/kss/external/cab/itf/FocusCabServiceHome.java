package se.melritix.kss.external.cab.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 *       FocusCabService home interface
 */
public interface FocusCabServiceHome extends EJBHome {
	/**
	 * Name used for lookup through the component's java:comp/env context; JNDI_NAME is the global
	 * binding.
	 */
	public static final String COMP_NAME =
		"java:comp/env/ejb/FocusCabServiceBean";

	/**
	 * The JNDI name which this home object should be bound to.
	 */
	public static final String JNDI_NAME =
		"ejb/service/external/cab/FocusCabService";

	/**
	 * Each create call gives a new remote stub. Its failures show up as CreateException or
	 * RemoteException.
	 */
	FocusCabService create() throws CreateException, java.rmi.RemoteException;
}
