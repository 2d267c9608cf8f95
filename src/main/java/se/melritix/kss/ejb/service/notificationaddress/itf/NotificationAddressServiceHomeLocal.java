/*
 * Local home whose create() gives a NotificationAddressServiceLocal; as a local view it declares
 * only CreateException, not RemoteException.
 */
package se.melritix.kss.ejb.service.notificationaddress.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface NotificationAddressServiceHomeLocal
	extends EJBLocalHome
{

	public static final String COMP_NAME =
		"java:comp/env/ejb/NotificationAddressServiceBeanLocal";
	/**
	 * This global name differs from COMP_NAME, which resolves only inside a component's
	 * java:comp/env.
	 */
	public static final String JNDI_NAME =
		"ejb/service/notificationaddress/NotificationAddressServiceLocal";

	/**
	 * @throws CreateException 
	 */
	public NotificationAddressServiceLocal create() throws CreateException;
}
