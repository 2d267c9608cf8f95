package se.melritix.kss.ejb.service.notificationaddress.itf;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;

import javax.ejb.EJBLocalObject;

import se.melritix.kss.ejb.service.notificationaddress.NotificationAddressVO;

/**
 * Local view of NotificationAddressService. It has the same three operations without
 * RemoteException, and objects are passed by reference rather than copied.
 */
public interface NotificationAddressServiceLocal
	extends EJBLocalObject
{

	/**
	 * Create or update an notification info
	 *
	 * @param notificationAddressData
	 * @return the stored notification address
	 */
	public NotificationAddressVO createOrUpdateNotificationAddress(
		NotificationAddressVO notificationAddressData)
		throws ApplicationException;

	/**
	 * Delete the address data with the primary key

	 * @param notificationAddressId
	 * @throws ClientException
	 */
	public void deleteNotificationAddress(
		String notificationAddressId)
		throws ClientException;

	/**
	 * Get the address data with the owner id
	 * and with the address type

	 * @param ownerId
	 * @param addressType
	 * @return NotificationAddressVO
	 * @throws ClientException
	 */
	public NotificationAddressVO getNotificationAddress(
		String ownerId,
		String addressType)
		throws ClientException;
}
