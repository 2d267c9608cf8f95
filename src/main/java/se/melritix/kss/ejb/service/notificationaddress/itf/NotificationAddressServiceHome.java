/*
 * Remote home for the notification address service, whose create() gives a
 * NotificationAddressService and may fail with CreateException or RemoteException.
 */
package se.melritix.kss.ejb.service.notificationaddress.itf;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface NotificationAddressServiceHome
	extends EJBHome
{

	/**
	 * This name sits under the component environment and resolves through the caller's own
	 * reference mapping, not globally.
	 */
	public static final String COMP_NAME =
		"java:comp/env/ejb/NotificationAddressServiceBean";
	public static final String JNDI_NAME =
		"ejb/service/notificationaddress/NotificationAddressService";

	/**
	 * @throws CreateException 
	 */
	public NotificationAddressService create() throws CreateException, RemoteException;
}
