package se.melritix.support.ejb.recipientservice;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.acsadmin.acsuser.AcsUserBeanData;
import se.melritix.support.ejb.recipient.RecipientBeanData;

/**
 * Remote interface of the recipient service. Recipient records live in this system, while user
 * details come from the FOCUS source system as AcsUserBeanData.
 */
public interface RecipientServices extends EJBObject {
	/**
	 * Registers a new recipient in the system. 
	 */
	public void addRecipient(RecipientBeanData rbd)
			throws ParameterException, RemoteException;

	/**
	 * Finds the details of the recipient in the source system (FOCUS).
	 */
	public AcsUserBeanData findRecipient(AcsUserBeanData rbd)
			throws ApplicationException, RemoteException;
  
	/**
	 * Finds the recipient in the source system (FOCUS). The input parameter is simply the
   * code of the user.  
	 */
	public AcsUserBeanData findRecipientBySign(String signature)
			throws ApplicationException, RemoteException;
  
	/**
	 * Save subscription information for a recipient (user).  
	 */
	public void saveRecipientSubscriptions(AcsUserBeanData rbd, String[] recipientIds)
			throws ApplicationException, RemoteException;
  
	/**
	 * Searches the source system (FOCUS) for registered users. 
	 */
	public Collection searchRecipients(AcsUserBeanData rbd)
			throws ApplicationException, RemoteException;
	/**
	 * Deletes a recipient from the system.
	 */
	public void removeRecipient(RecipientBeanData rbd)
			throws ParameterException, RemoteException;
  
	/**
	 * Updates information about a recipient in the system. 
	 */
	public void saveRecipient(RecipientBeanData rbd)
			throws ParameterException, RemoteException;
}
