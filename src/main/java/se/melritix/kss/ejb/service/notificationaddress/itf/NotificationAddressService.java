package se.melritix.kss.ejb.service.notificationaddress.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.service.notificationaddress.NotificationAddressVO;

/**
 * Remote EJB 2.x view of the notification address service. Every method also throws
 * RemoteException, because calls may cross process boundaries and arguments and results are passed
 * by value.
 */
public interface NotificationAddressService
	extends EJBObject
{

	/**
	 * Create or update an notification info
	 *
	 * @param notificationAddressData
	 * @return the stored notification address
	 */
	public NotificationAddressVO createOrUpdateNotificationAddress(
		NotificationAddressVO notificationAddressData)
		throws ApplicationException,
		RemoteException;

	/**
	 * Delete the address data with the primary key

	 * @param notificationAddressId
	 * @throws ClientException
	 */
	public void deleteNotificationAddress(
		String notificationAddressId)
		throws ClientException,
		RemoteException;

	/**
	 * Get the address data with the primary key
	 * and with the address type

	 * @param ownerId
	 * @param addressType
	 * @return NotificationAddressVO
	 * @throws ClientException
	 */
	public NotificationAddressVO getNotificationAddress(
		String ownerId,
		String addressType)
		throws ClientException,
		RemoteException;
}
